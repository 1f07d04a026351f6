/*
 * Factory that gives ViewModelProvider a ChatViewModel built on its UiState and throws
 * IllegalArgumentException for any other class.
 */
package core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import state.UiState

import viewmodel.ChatViewModel

class RepositoryViewModelFactory(
    val repository: UiState
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also true for supertypes, so create(ViewModel::class.java) returns a ChatViewModel.
        if (modelClass.isAssignableFrom(ChatViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ChatViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
