/*
 * Shows the model's HTML in a single full-size WebView with JavaScript enabled, tinted with the
 * model's background colour, and fades the whole view in and out for the AnimatedView contract.
 * Dependency injection in init fills interceptWebViewClient before the WebView is built. show and
 * hide only animate alpha, and each calls its onFinish callback from the animation's end action.
 */
package com.zalviria.sdk.intercept

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.seldanex.StudyCoordinator
import app.ui.intercept.InterceptModel
import app.ui.intercept.InterceptWebViewClient
import presentation.AnimatedView

@SuppressLint("ViewConstructor")
class InterceptView(
        context: Context,
        val model: InterceptModel
) : LinearLayout(context), AnimatedView {

    lateinit var interceptWebViewClient: InterceptWebViewClient

    /**
     * Injection has to run before initView, because createWebView assigns interceptWebViewClient,
     * a lateinit field that only injection sets.
     */
    init {
        StudyCoordinator.instance()?.inject(this)
        initView()
    }

    private fun initView() {
        createWebView().also {
            it.requestFocus()
            it.setBackgroundColor(model.backgroundColor)
            addView(it)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun createWebView(): WebView {
        return WebView(context).also {
            it.settings.apply {
                javaScriptEnabled = true
            }
            // Base and history URLs are null, and the model's HTML is read as UTF-8 text/html.
            it.loadDataWithBaseURL(null, model.html, "text/html", "utf-8", null)
            it.webViewClient = interceptWebViewClient
            it.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.CENTER
            }
        }
    }

    override val view: View
        get() = this

    private fun runFadeOutEnd(onFinish: () -> Unit) {
        onFinish()
    }

    private fun runFadeInEnd(onFinish: () -> Unit) {
        onFinish()
    }

    override fun dismiss() {
        super<AnimatedView>.dismiss()
    }

    /**
     * Fades alpha to 0 over animationTime milliseconds and calls onFinish when the fade ends; the
     * view stays attached and keeps its place in the layout.
     */
    override fun hide(animationTime: Long, onFinish: () -> Unit) {
        animate()
            .setDuration(animationTime)
            .alpha(0f)
            .withEndAction { runFadeOutEnd(onFinish) }
    }

    override fun show(animationTime: Long, onFinish: () -> Unit) {
        // Alpha is reset to 0 first, so the fade always starts from fully transparent, even when
        // the view is already visible.
        alpha = 0f
        animate()
            .setDuration(animationTime)
            .alpha(1f)
            .withEndAction { runFadeInEnd(onFinish) }
    }

    /**
     * referenceViewId is ignored, so this view always fills its RelativeLayout parent instead of
     * being placed next to the referenced view.
     */
    override fun createLayoutParams(referenceViewId: Int): RelativeLayout.LayoutParams {
        return RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
