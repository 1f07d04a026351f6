/*
 * Inflates fragment_chat by hand in the shape of generated view binding, exposing the layout's
 * root, a ChatView, as both chatView and the binding root.
 */
package app.id247yawatrends.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import app.id247yawatrends.android.R

import fragments.ChatView

/**
 * Written by hand as view binding would generate it for res/layout/fragment_chat.xml.
 */
class FragmentChatBinding private constructor(val chatView: ChatView) : ViewBinding {

    override fun getRoot(): View = chatView

    companion object {
        @JvmStatic
        fun inflate(
            inflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean
        ): FragmentChatBinding {
            // Inflated without attaching, so inflate returns the layout's own root rather than
            // parent; attaching is then done by hand on the next line.
            val root = inflater.inflate(R.layout.fragment_chat, parent, false)
            if (attachToParent) parent?.addView(root)
            return FragmentChatBinding(root as ChatView)
        }
    }
}
