package com.zalviria.sdk

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.seldanex.StudyCoordinator
import com.zalviria.sdk.presentation.ZalviriaActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import testing.AppTest
import vb.StudySdk

/** Tests of a study the SDK starts from its link (acme://study with the study config). */
abstract class SdkStudyTest : AppTest() {
    /** The SDK keeps its coordinator for the life of the process; each test is a fresh process. */
    @Before
    fun freshSdk() = StudySdk::class.java.getDeclaredField("studyController").run { isAccessible = true; set(null, null) }

    /** Opens the study link carrying [config]; returns the study screen once it shows. */
    protected fun openStudy(config: JSONObject): Activity {
        val link = Uri.parse("acme://study").buildUpon().appendQueryParameter("welcomeUrl", server.url() + "/welcome")
            .appendQueryParameter("validData", JSONArray().put(config).toString()).build()
        val first = open(Intent(Intent.ACTION_VIEW, link).setClassName(app, ZalviriaActivity::class.java.name))
        settle()
        return next() ?: first
    }

    protected fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    /** The study page follows one of its command links (as the page's buttons do). */
    protected fun follow(command: String) {
        val browser = StudyCoordinator.instance()!!.stateMachine().innerBrowserManager.browserView!!
        shadowOf(browser).webViewClient.shouldOverrideUrlLoading(browser, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(command)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
    }

    /** The stand-in server's state at the given path (a test adjusts the study it serves). */
    @Suppress("UNCHECKED_CAST")
    protected fun state(vararg path: String) = path.fold(server.state() as Any) { m, k -> (m as Map<*, *>)[k]!! } as MutableMap<String, Any>

    protected fun stateName() = StudyCoordinator.instance()?.stateMachine()?.getCurrentStateName()
}
