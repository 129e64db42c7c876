package app.injection3

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The inner browser's WebViewClient: a "command://<command>?<argument>" link from the study page
 * goes to the bridge instead of loading, and a failed page load shows the retry alert.
 */
class BrowserWebClient : WebViewClient() {

    lateinit var innerBrowserManager: InnerBrowserManager

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        if (!innerBrowserManager.isCommandUrl(url)) {
            return false
        }
        val command = url.substring("command://".length)
        innerBrowserManager.dispatchCommand(command.substringBefore('?'), command.substringAfter('?', ""))
        return true
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) {
            innerBrowserManager.handleError(error.description.toString())
        }
    }
}
