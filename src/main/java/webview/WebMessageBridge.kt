/*
 * Exposes two methods to page JavaScript that log each call, then pass messages to an optional
 * listener and URL changes to a callback.
 */
package webview

import android.webkit.JavascriptInterface
import com.drarano.recorder.logging.Logger

class WebMessageBridge(
    private var messageListener: MessageListener?,
    private val urlChangedCallback: (String) -> Unit,
) {

    @JavascriptInterface
    fun sendMessage(message: String) {
        Logger.info(message)
        // A message is only logged when no listener is set.
        messageListener?.onMessageReceived(message)
    }

    @JavascriptInterface
    fun urlChanged(newURL: String) {
        Logger.info("JavaScriptInterface urlChanged $newURL")
        urlChangedCallback.invoke(newURL)
    }
}
