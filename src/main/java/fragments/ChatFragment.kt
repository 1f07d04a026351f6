/*
 * A BaseFragment that shows fragment_chat's ChatView and builds its ChatViewModel over a fresh
 * UiState, using its own back callback.
 */
package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import app.id247yawatrends.android.databinding.FragmentChatBinding

import core.BackPressCallback
import core.BaseFragment

import state.UiState

import viewmodel.ChatViewModel

class ChatFragment : BaseFragment<ChatViewModel, FragmentChatBinding, UiState>() {

    /**
     * Null until setupViews runs; then the same view as binding.chatView, as AppTest checks.
     */
    var chatView: ChatView? = null

    override fun getViewModelClass() = ChatViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentChatBinding.inflate(inflater, container, false)

    /**
     * A new UiState per call; AppTest finds it as the view model's repository.
     */
    override fun createRepository() = UiState()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Type 3 replaces BaseFragment's type 0; onResume registers it.
        backCallback?.remove()
        backCallback = BackPressCallback(this, 3)
    }

    override fun setupViews() {
        chatView = binding.chatView
    }
}
