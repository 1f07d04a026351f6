// Stand-in for the base library com.appmysite.baselibrary, which is not served: a title bar that
// shows its left button as a word; taps arrive through the click listener.
package com.appmysite.baselibrary.titlebar

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class AMSTitleBar(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    enum class LeftButtonType { NONE, BACK }

    fun setLeftButton(type: LeftButtonType) {
        text = if (type == LeftButtonType.BACK) "Back" else ""
    }
}
