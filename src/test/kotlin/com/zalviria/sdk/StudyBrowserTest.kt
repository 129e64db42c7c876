package com.zalviria.sdk

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import browser.di.BrowserSdk
import com.zalviria.uz_survey_app.StartActivityFromDeepLink
import com.zalviria.uz_survey_app.browser.ui.BrowserActivity
import com.zalviria.uz_survey_app.browser.view.multiplebrowser.TaskBrowser
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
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

    /** A browser-hosted (TBM) study opens its task's page in a browser tab; the tab reaching a url the task validates ends the task. */
    @Test
    fun tbmTaskInTheBrowserEndsWhenATabReachesAValidatedUrl() {
        @Suppress("UNCHECKED_CAST")
        val task = ((server.state()["sdkPages"] as Map<String, Any>)["TaskDescription"] as Map<String, Any>)["task"] as Map<String, Any>
        @Suppress("UNCHECKED_CAST")
        (task["rawInfo"] as MutableMap<String, Any>).putAll(mapOf("timeout" to 0, "next_url" to server.url() + "/shop",
            "url_validations" to listOf(listOf(mapOf("id" to "v1", "type" to "contains", "value" to "/shop/shoes")))))
        open(launcher())
        openBrowser("ST11")
        follow("command://nextState")
        until { stateName() == "GdprConsentState" }
        follow("command://nextState")
        val host = BrowserSdk.getSdk().studyListener as BrowserActivity
        until { all(host.window.decorView).any { it is TaskBrowser } }
        assertEquals("OnTaskTypeBottomBarState", stateName())
        val tab = all(host.window.decorView).filterIsInstance<TaskBrowser>().single()
        assertEquals(server.url() + "/shop", shadowOf(tab).lastLoadedUrl)
        val actions = { server.received("participantActions").map { it as Map<*, *> } }
        shadowOf(tab).webViewClient.doUpdateVisitedHistory(tab, server.url() + "/shop/boots", false)
        settle()
        assertEquals(listOf("RESTART_TASK", "START_STUDY", "START_TASK"), actions().map { it["state"] })
        shadowOf(tab).webViewClient.doUpdateVisitedHistory(tab, server.url() + "/shop/shoes", false)
        until { stateName() == "QuestionnaireState" }
        val finish = actions().last()
        assertEquals("FINISH_TASK", finish["state"])
        assertEquals("Validate", (finish["body"] as Map<*, *>)["reason"])
        assertEquals(mapOf("id" to "v1", "url" to server.url() + "/shop/shoes"), (finish["body"] as Map<*, *>)["intercept"])
    }
}
