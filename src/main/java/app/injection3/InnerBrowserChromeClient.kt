package app.injection3

import android.view.View
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient

class InnerBrowserChromeClient : WebChromeClient() {

    lateinit var innerBrowserManager: InnerBrowserManager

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
        request.grant(request.resources)
    }

    fun hideCustomViewIfShowing() {
        if (customViewShowing) {
            onHideCustomView()
        }
    }
}
