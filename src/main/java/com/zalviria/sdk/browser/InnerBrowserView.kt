/*
 * Full-screen WebView with JavaScript enabled that serves as its own TemplateHost view. The
 * StudyCoordinator component injects its chrome and web clients at the start of init, and they are
 * installed right after. If component() returns null, the lateinit fields are never set, and
 * reading them in init throws.
 */
package com.zalviria.sdk.browser

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.seldanex.StudyCoordinator
import presentation.TemplateHost
import app.injection3.BrowserWebClient
import app.injection3.InnerBrowserChromeClient

@SuppressLint("SetJavaScriptEnabled")
class InnerBrowserView(context: Context) : WebView(context), TemplateHost {

    override val view: View
        get() = this

    init {
        StudyCoordinator.component()?.injectInnerBrowserView(this)
        settings.javaScriptEnabled = true

        // Appends a marker to the existing user agent string rather than replacing it.
        settings.userAgentString += " UZSDK"

        // These reads depend on the injection above having set both fields.
        webChromeClient = chromeClient
        webViewClient = webClient
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    fun removeFromParent() {
        (parent as? ViewGroup)?.removeView(this)
    }

    lateinit var chromeClient: InnerBrowserChromeClient

    lateinit var webClient: BrowserWebClient

    /**
     * Pausing also asks the chrome client to hide its custom view if one is showing.
     */
    override fun onPause() {
        super.onPause()
        chromeClient.hideCustomViewIfShowing()
    }

    /**
     * Clears only the WebView's chrome client; the chromeClient field keeps its reference, so
     * onPause still calls it.
     */
    fun detachChromeClient() {
        webChromeClient = null
    }
}
