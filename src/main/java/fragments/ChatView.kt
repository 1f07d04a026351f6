/*
 * A WebView whose onBackPressed steps back through its history and does nothing once none remains.
 */
package fragments

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class ChatView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    fun onBackPressed() {
        if (canGoBack()) goBack()
    }
}
