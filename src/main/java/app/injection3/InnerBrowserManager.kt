package app.injection3

import android.app.Activity
import android.content.Context
import android.content.MutableContextWrapper
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebChromeClient
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.seldanex.CoordinatorFactory
import app.study2.SyncOperationTarget
import app.support.DialogHelper
import app.support.DialogHelper.DialogCallback
import app.zalviria.RecordManager
import com.zalviria.sdk.browser.InnerBrowserView
import logging.Logger
import org.json.JSONException
import org.json.JSONObject

class InnerBrowserManager {

    lateinit var log: Logger

    lateinit var alertUtils: DialogHelper

    lateinit var applicationContext: Context

    lateinit var recordManager: RecordManager

    lateinit var mapper: InnerBrowserMapper

    lateinit var coordinatorFactory: CoordinatorFactory

    var browserView: InnerBrowserView? = null
        private set

    var model: InnerBrowserModel = InnerBrowserModel()
        private set

    var bridgeListener: StringPairCallback? = null

    private var customView: View? = null

    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    private var activity: Activity? = null

    /**
     * Called whenever there's an error in the web browser, so that we can
     * show an alert message to the user letting him know the problem and giving
     * him a way to retry or quit.
     */
    private fun showRetryAlert() {
        val host = coordinatorFactory.selectCoordinator()

        val activity = host?.currentActivity ?: return

        if (activity.isDestroyed || activity.isFinishing) {
            log.error(TAG, "L09E010", "Failed showing request timeout alert")
            return
        }

        log.warn(TAG, "L09E005", "Request timeout. Showing retry alert")

        alertUtils.showDialog(
            activity,
            model.connectionLostTitle,
            model.connectionLostMessage,
            model.connectionLostRetry,
            model.connectionLostQuit,
            object : DialogCallback() {
                override fun onPositive() {
                    browserView?.reload()
                }

                override fun onNegative() {
                    val host = coordinatorFactory.selectCoordinator()
                    host?.finishStudy(true)
                }
            }
        )
    }

    /**
     * Retrieves the web browser instance, creating it if needed.
     *
     * Behind scenes, it sets its inner context wrapper to the context
     * received as a parameter, so that calls which require an
     * existing context can work.
     *
     * @param context Context which will be set as the base context of the WebView.
     * @return An instance of WebView.
     */
    private fun obtainBrowserView(context: Context): InnerBrowserView {
        if (browserView == null) {
            createBrowserView()
        }

        (browserView?.context as? MutableContextWrapper)
            ?.setBaseContext(context)

        return browserView!!
    }

    /** Creates the WebView instance */
    private fun createBrowserView() {
        val contextWrapper = MutableContextWrapper(applicationContext)

        contextWrapper.setBaseContext(activity)

        browserView = InnerBrowserView(contextWrapper)
    }

    /**
     * Set the current context to the saved application context, so that no
     * potential memory leaks can occur.
     */
    private fun refreshBrowserContext() {
        if (browserView != null) {
            obtainBrowserView(applicationContext)
        }
    }

    fun attachActivity(activity: Activity) {
        this.activity = activity
        mapper.fillModel(model)
        val createdNewBrowser = browserView == null
        obtainBrowserView(activity)
        if (createdNewBrowser) {
            val qs = model.url ?: return
            loadUrl(qs)
        }
    }

    fun detachActivity() {
        refreshBrowserContext()
        customViewCallback = null
        activity = null
    }

    /** Call the JS layer to tell that a skip event has occurred */
    fun sendSkipEvent() {
        val js = "javascript:UZ.bridge.vq.on_event({type:'skip'})"
        loadUrl(js)
    }

    /** Call the JS layer to tell that a success event has occurred */
    fun sendSuccessEvent() {
        val js = "javascript:UZ.bridge.vq.on_event({type:'success'})"
        loadUrl(js)
    }

    /**
     * Call the JS layer to tell that there might've been an error due to tech reasons
     *
     * @param errorDesc Error description
     */
    fun sendTechError(errorDesc: String?) {
        val pjson = JSONObject()

        try {
            pjson.put("type", "tech_error")
            pjson.put("desc", errorDesc ?: "no description available")

            val js = "javascript:UZ.bridge.vq.on_event($pjson)"
            loadUrl(js)
        } catch (ex: JSONException) {
            log.debug(TAG, "Exception: " + ex.message)
        }
    }

    fun destroyBrowserView() {
        browserView?.removeFromParent()

        browserView?.destroy()

        browserView = null
    }

    fun createLoadingView(): View {
        return RelativeLayout(activity).apply {
            layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    fun isCommandUrl(url: String?): Boolean {
        return url != null && url.startsWith("command://")
    }

    /**
     * Loads the given URL in the wrapped web browser.
     *
     * @param url Url to be loaded
     */
    fun loadUrl(url: String) {
        browserView?.loadUrl(url)

        if (url.startsWith("javascript:")) {
            val javascript = url.substring(11)

            log.verbose(TAG, "L02E003", "Javascript method call: $javascript")
        }
    }

    fun dispatchCommand(command: String, argument: String) {
        bridgeListener?.onPair(command, argument)
    }

    /**
     * Sets the custom view in the UI
     */
    fun showCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        customViewCallback = callback
        customView = view

        activity?.addContentView(view, LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))

        customView?.invalidate()
    }

    // Removes the custom view from its container and notifies the callback that it was hidden.
    fun removeCustomView() {
        (customView?.parent as? ViewGroup)?.removeView(customView)

        customView = null

        customViewCallback?.onCustomViewHidden()

        customViewCallback = null
    }

    fun handleError(description: String) {
        log.warn(TAG, "L02E018", "Error on inner browser. Reason: $description")

        showRetryAlert()
    }

    /**
     * Calls the method on the bridge.sdk to render_content
     *
     * @param contentType Type of the content to render
     * @param html HTML to render, empty when null
     * @param pjson Extra JSON passed to the bridge
     */
    fun renderContent(contentType: SyncOperationTarget, html: String? = null, pjson: JSONObject? = null) {
        val host = coordinatorFactory.selectCoordinator()
        val activity = host?.currentActivity ?: return

        activity.runOnUiThread {
            val renderMessage = JSONObject()

            try {
                renderMessage.put("html", html ?: "")
                renderMessage.put("contentType", contentType.toString())
                renderMessage.put("pjson", pjson)
                val js = "javascript:UZ.bridge.sdk.render_content(%s)".format(renderMessage.toString())

                loadUrl(js)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun showReadMore(html: String?, buttonText: String) {
        val host = coordinatorFactory.selectCoordinator()
        val activity = host?.currentActivity ?: return

        activity.runOnUiThread {
            val js = "javascript:UZ.bridge.sdk.render_read_more(%s, %s)".format(
                JSONObject.quote(html ?: ""),
                JSONObject.quote(buttonText)
            )
            loadUrl(js)
        }
    }

    /**
     * Clears the references to the browser view, the current Activity
     * and the custom view.
     */
    fun release() {
        browserView?.detachChromeClient()
        browserView = null
        activity = null
        customView = null
        customViewCallback = null
    }

    companion object {

        private const val TAG = "UZInnerBrowserManager"
    }
}
