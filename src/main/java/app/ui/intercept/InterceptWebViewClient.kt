/*
 * Intercepts WebView navigation so that command links trigger welcome-intercept actions instead of
 * loading a page, while other URLs get the default handling. Both the request-based and the
 * string-based callbacks route commands into handleCommand. interceptManager must be assigned
 * before any command arrives.
 */
package app.ui.intercept

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class InterceptWebViewClient : WebViewClient(){
    lateinit var interceptManager : WelcomeInterceptManager

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Kotlin's nullable equals gives false when the request or its URL is null, so those cases
        // fall through to super.
        if (request?.url?.scheme.equals("command")) {

            val command = request?.url?.toString() ?: ""
            return handleCommand(command)

        } else {
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        //Load the page only if there is no command requested
        if (url.startsWith("command")) {
            // This overload checks only the prefix, so any URL starting with "command" is
            // consumed, not only ones using the command scheme.
            return handleCommand(url)

        } else {
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    private fun handleCommand(command: String) : Boolean {

        when(command.replace("command://", "")){
            "trustePrivacy" -> interceptManager.onTrustPrivacyClick()
            "privacypolicy" -> interceptManager.onPrivacyPolicyClick()
            "no" -> interceptManager.declineWelcome()
            "yes" -> interceptManager.acceptWelcome()
            "close" -> interceptManager.closeWelcome()
        }

        // Returning true stops the WebView from loading the URL.
        return true
    }
}
