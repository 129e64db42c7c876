package com.zalviria.sdk

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import app.seldanex.StudyCoordinator
import browser.di.BrowserSdk
import com.zalviria.sdk.customviews.LoadingView
import com.zalviria.uz_survey_app.StartActivityFromDeepLink
import com.zalviria.uz_survey_app.browser.ui.BrowserActivity
import com.zalviria.uz_survey_app.browser.view.bottombar.BottomBarView
import com.zalviria.uz_survey_app.browser.view.bottombar.DraggableBottomBarBehavior
import com.zalviria.uz_survey_app.browser.view.multiplebrowser.TaskBrowser
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** The study browser: its link (acme://browser with the study config) opens the browser and starts the study over it. */
class StudyBrowserTest : SdkStudyTest() {
    /** The browser keeps its objects for the life of the process; each test is a fresh process. */
    @Before
    fun freshBrowser() = listOf("component", "sdk").forEach { BrowserSdk::class.java.getDeclaredField(it).run { isAccessible = true; set(null, null) } }

    /** Opens the browser's link with the seed study; returns the last screen it opened. */
    private fun openBrowser(study: String = "ST21"): Activity {
        val config = JSONObject((server.state()["sdkApps"] as Map<*, *>)["demo-token"] as Map<*, *>).put("tstudy", study).put("hwi", 0)
        val link = Uri.parse("acme://browser").buildUpon().appendQueryParameter("welcomeUrl", server.url() + "/welcome")
            .appendQueryParameter("validData", JSONArray().put(config).toString()).build()
        val first = open(Intent(Intent.ACTION_VIEW, link).setClassName(app, StartActivityFromDeepLink::class.java.name))
        settle()
        return next() ?: first
    }

    @Test
    fun browserLinkOpensTheBrowserAndShowsTheStudyWelcome() {
        open(launcher())
        val study = openBrowser()
        until { stateName() == "WelcomeState" }
        assertTrue(BrowserSdk.getSdk().studyListener is BrowserActivity)
        assertEquals("WelcomeState", stateName())
        val welcome = webView(study.window.decorView)!!
        assertTrue(shadowOf(welcome).lastLoadDataWithBaseURL.data.contains("Welcome"))
    }

    @Test
    fun browserWithoutItsBridgeScriptOffersRetryOrClose() {
        open(launcher())
        val url = server.url()
        server.stop()
        val config = JSONObject().put("tstudy", "ST21")
        val link = Uri.parse("acme://browser").buildUpon().appendQueryParameter("welcomeUrl", "$url/welcome")
            .appendQueryParameter("validData", JSONArray().put(config).toString()).build()
        open(Intent(Intent.ACTION_VIEW, link).setClassName(app, StartActivityFromDeepLink::class.java.name))
        until { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Error", shadowOf(dialog).title.toString())
        assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        assertEquals("Close", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
    }

    /** A browser-hosted (TBM) study with the task's [intercepts] reaches its task, whose page opens in a browser tab; returns the tab. */
    private fun tbmTask(intercepts: Map<String, Any>): TaskBrowser {
        @Suppress("UNCHECKED_CAST")
        val task = ((server.state()["sdkPages"] as Map<String, Any>)["TaskDescription"] as Map<String, Any>)["task"] as Map<String, Any>
        @Suppress("UNCHECKED_CAST")
        (task["rawInfo"] as MutableMap<String, Any>).putAll(mapOf("timeout" to 0, "next_url" to server.url() + "/shop") + intercepts)
        open(launcher())
        openBrowser("ST11")
        follow("command://nextState")
        until { stateName() == "GdprConsentState" }
        follow("command://nextState")
        val host = BrowserSdk.getSdk().studyListener as BrowserActivity
        until { all(host.window.decorView).any { it is TaskBrowser } }
        assertEquals("OnTaskTypeBottomBarState", stateName())
        return all(host.window.decorView).filterIsInstance<TaskBrowser>().single()
    }

    @Test
    fun tbmTaskPageIsNotCoveredByTheLoadingViewOnceItHasLoaded() {
        val tab = tbmTask(emptyMap())
        shadowOf(tab).webChromeClient.onProgressChanged(tab, 100)
        settle()
        val host = BrowserSdk.getSdk().studyListener as BrowserActivity
        assertTrue(all(host.window.decorView).filterIsInstance<LoadingView>().none { it.visibility == View.VISIBLE })
    }

    /** One group of conditions, each given as "id type value". */
    private fun group(vararg conditions: String) =
        listOf(conditions.map { it.split(" ").let { (id, type, value) -> mapOf("id" to id, "type" to type, "value" to value) } })

    private val actions get() = server.received("participantActions").map { it as Map<*, *> }

    /** The tab's page is the task's; the tab reaching a url the task validates ends the task. */
    @Test
    fun tbmTaskInTheBrowserEndsWhenATabReachesAValidatedUrl() {
        val tab = tbmTask(mapOf("url_validations" to group("v1 contains /shop/shoes")))
        assertEquals(server.url() + "/shop", shadowOf(tab).lastLoadedUrl)
        shadowOf(tab).webViewClient.doUpdateVisitedHistory(tab, server.url() + "/shop/boots", false)
        settle()
        assertEquals(listOf("RESTART_TASK", "START_STUDY", "START_TASK"), actions.map { it["state"] })
        shadowOf(tab).webViewClient.doUpdateVisitedHistory(tab, server.url() + "/shop/shoes", false)
        until { stateName() == "QuestionnaireState" }
        val finish = actions.last()
        assertEquals("FINISH_TASK", finish["state"])
        assertEquals("Validate", (finish["body"] as Map<*, *>)["reason"])
        assertEquals(mapOf("id" to "v1", "url" to server.url() + "/shop/shoes"), (finish["body"] as Map<*, *>)["intercept"])
    }

    /**
     * The task's question url conditions and intercept questions: a visited url that meets one is told to the server; the
     * server answers a met intercept with its question, which the study shows.
     */
    @Test
    fun tbmTaskTellsTheServerOfMetQuestionConditionsAndShowsTheInterceptQuestion() {
        @Suppress("UNCHECKED_CAST")
        (server.state()["sdkFlow"] as MutableMap<String, Any>)["NOTIFY_INTERCEPT"] = "InterceptQuestion"
        @Suppress("UNCHECKED_CAST")
        (server.state()["sdkPages"] as MutableMap<String, Any>)["InterceptQuestion"] = mapOf("html" to mapOf("standard" to
            "<p>Did you find the boots?</p>"), "questionnaire" to mapOf("type" to "intercept", "rawInfo" to mapOf("id" to 7)))
        val tab = tbmTask(mapOf("intercept_questions" to group("q1 exact ${server.url()}/shop/boots"),
            "question_url_conditions" to group("u1 starts_with ${server.url()}/shop/b")))
        val notified = { actions.filter { it["state"] == "NOTIFY_INTERCEPT" }.map { (it["body"] as Map<*, *>).let { b -> b["type"] to b["intercept"] } } }
        shadowOf(tab).webViewClient.doUpdateVisitedHistory(tab, server.url() + "/shop/bags", false)
        until { notified().isNotEmpty() }
        assertEquals(listOf("ValidateUrlCondition" to mapOf("id" to "u1", "url" to server.url() + "/shop/bags")), notified())
        assertEquals("OnTaskTypeBottomBarState", stateName())
        shadowOf(tab).webViewClient.doUpdateVisitedHistory(tab, server.url() + "/shop/boots", false)
        until { stateName() == "SurveyState" }
        assertEquals("InterceptUrl" to mapOf("id" to "q1", "url" to server.url() + "/shop/boots"), notified().last())
        val page = StudyCoordinator.instance()!!.stateMachine().innerBrowserManager.browserView!!
        assertTrue(shadowOf(page).lastLoadedUrl.contains("Did you find the boots?"))
    }

    /** A click the page's bridge script reports goes to the task's interceptors by its page's url, and to the click stream sent when the task ends. */
    @Test
    fun pageClicksReachTheInterceptorsAndTheClickStream() {
        val tab = tbmTask(mapOf("question_url_conditions" to group("u1 contains /shop/boots"), "url_validations" to group("v1 contains /shop/shoes")))
        shadowOf(tab).webViewClient.doUpdateVisitedHistory(tab, server.url() + "/shop", false)
        val bridge = shadowOf(tab).getJavascriptInterface("Android")
        bridge.javaClass.getMethod("uzbridge", String::class.java).apply { isAccessible = true }.invoke(bridge, JSONObject().put("evt", "click")
            .put("ti", "Boots").put("lc", JSONObject().put("sf", server.url() + "/shop/boots").put("tp", "/shop/boots")).toString())
        until { actions.any { it["state"] == "NOTIFY_INTERCEPT" } }
        assertEquals(mapOf("id" to "u1", "url" to server.url() + "/shop/boots"), (actions.last()["body"] as Map<*, *>)["intercept"])
        shadowOf(tab).webViewClient.doUpdateVisitedHistory(tab, server.url() + "/shop/shoes", false)
        until { server.received("clickstream").isNotEmpty() }
        @Suppress("UNCHECKED_CAST")
        val events = (server.received("clickstream").single() as Map<String, Any>)["events"] as List<Map<String, Any>>
        assertEquals(listOf(mapOf("type" to "click", "url" to server.url() + "/shop/boots", "title" to "Boots")),
            events.filter { it["type"] == "click" }.map { it.filterKeys { k -> k in setOf("type", "url", "title") } })
    }

    /** The task bar shows the task, collapses to its strip after a while and expands again when dragged up. */
    @Test
    fun taskBarCollapsesAndExpandsWhenDraggedUp() {
        tbmTask(emptyMap())
        val host = BrowserSdk.getSdk().studyListener as BrowserActivity
        val bar = all(host.window.decorView).filterIsInstance<DraggableBottomBarBehavior>().single()
        until { bar.state == DraggableBottomBarBehavior.BehaviorState.COLLAPSED }
        assertTrue(bar.getChildAt(0).isShown)
        val at = IntArray(2).also { bar.getChildAt(0).getLocationOnScreen(it) }
        val x = at[0] + bar.width / 2f
        val y = at[1] + 10f
        fun touch(action: Int, dy: Float, time: Long) =
            MotionEvent.obtain(0, time, action, x, y - dy, 0).also { host.window.decorView.dispatchTouchEvent(it); it.recycle() }
        touch(MotionEvent.ACTION_DOWN, 0f, 0)
        (1..5).forEach { touch(MotionEvent.ACTION_MOVE, it * 20f, it * 10L) }
        touch(MotionEvent.ACTION_UP, 100f, 60)
        settle()
        assertEquals(DraggableBottomBarBehavior.BehaviorState.EXPANDED, bar.state)
        assertTrue(texts(host).containsAll(listOf("Done", "Give up"))) // the study resources' txt_success, txt_give_up
    }

    /** A phone held sideways binds its own bar (layout-land), divider included: the task and both buttons show. */
    @Test
    @Config(qualifiers = "land")
    fun landscapeTaskBarShowsTheTaskAndItsButtons() {
        tbmTask(emptyMap())
        val host = BrowserSdk.getSdk().studyListener as BrowserActivity
        until { texts(host).containsAll(listOf("Find a pair of running shoes.", "Done", "Give up")) }
        assertTrue(all(host.window.decorView).filterIsInstance<BottomBarView>().single().isShown)
    }

    /** A tablet binds its own bar (layout-sw600dp): the study's logo, the task and both buttons show. */
    @Test
    @Config(qualifiers = "sw600dp")
    fun tabletTaskBarShowsTheStudyLogoTheTaskAndItsButtons() {
        (server.state()["sdkResources"] as MutableMap<String, Any>)["img_tb_logo"] =
            "image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="
        tbmTask(emptyMap())
        val host = BrowserSdk.getSdk().studyListener as BrowserActivity
        until { texts(host).containsAll(listOf("Find a pair of running shoes.", "Done", "Give up")) }
        val bar = all(host.window.decorView).filterIsInstance<BottomBarView>().single()
        assertTrue(all(bar).any { it is ImageView && it.isShown && it.drawable != null })
    }
}
