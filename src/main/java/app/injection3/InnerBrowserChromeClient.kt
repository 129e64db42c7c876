/*
 * Passes the WebView's full-screen custom view and video-loading view requests to an
 * InnerBrowserManager, and decides page permission requests by origin. innerBrowserManager must be
 * assigned before any callback fires. A flag records whether a custom view is up, so
 * hideCustomViewIfShowing removes it at most once.
 */
package app.injection3

import android.net.Uri
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient

class InnerBrowserChromeClient : WebChromeClient() {

    lateinit var innerBrowserManager: InnerBrowserManager

    /**
     * Set true on show and false on hide, so hideCustomViewIfShowing skips removeCustomView when
     * nothing is on screen.
     */
    private var customViewShowing = false

    override fun getVideoLoadingProgressView(): View {
        return innerBrowserManager.createLoadingView()
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        innerBrowserManager.showCustomView(view, callback)
        customViewShowing = true
    }

    override fun onHideCustomView() = innerBrowserManager.removeCustomView().also {
        customViewShowing = false
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        // Only pages from the study's own origin get the resources they ask for.
        val own = innerBrowserManager.model.url?.let { Uri.parse(it) }
        val origin = request.origin
        // Scheme, host and port must all equal those of the model's url. When the model has no
        // url, own is null and every request is denied.
        if (own != null && origin.scheme == own.scheme && origin.host == own.host && origin.port == own.port) {
            request.grant(request.resources)
        } else {
            request.deny()
        }
    }

    fun hideCustomViewIfShowing() {
        if (customViewShowing) {
            onHideCustomView()
        }
    }
}
