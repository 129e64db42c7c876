package com.drarano.recorder.px

import android.app.ActivityManager
import android.content.DialogInterface
import android.content.Intent
import android.os.BatteryManager
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.graphql.StringIds
import com.drarano.recorder.execute_study.presession.PreSessionActivity
import com.drarano.recorder.px.deeplink.InviteActivity
import com.drarano.recorder.startup.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import testing.AppTest

class PxInviteTest : AppTest() {
    private val invite = "sampleapp://studyhost.example/invite/1c1c0000-0000-4000-8000-000000000001"

    private fun inviteScreen(): InviteActivity {
        installedFrom(invite)
        val deeplink = open(launcher())
        click(deeplink, StringIds.startTaskButtonText)
        return next() as InviteActivity
    }

    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun screenerPageWithParticipantLeadsToPreSession() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 1_000_000, 1_000_000)
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
        val am = app.getSystemService(ActivityManager::class.java)
        shadowOf(am).setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 4L shl 30 })
        val screen = inviteScreen()
        show(screen)
        val page = webView(screen.window.decorView)!!
        assertEquals("https://studyhost.example/invite/1c1c0000-0000-4000-8000-000000000001", shadowOf(page).lastLoadedUrl)
        shadowOf(page).webViewClient.doUpdateVisitedHistory(page,
            "https://studyhost.example/#/tasks?participantId=9a9a0000-0000-4000-8000-000000000001", false)
        settle()
        val presession = shadowOf(app).nextStartedActivity
        assertEquals(PreSessionActivity::class.java.name, presession.component!!.className)
        assertEquals("9a9a0000-0000-4000-8000-000000000001", presession.getStringExtra("participantId"))
    }

    @Test
    fun lowDiskStopsScreeningAndGoesBackToTheAppStart() {
        val screen = inviteScreen()
        val dialog = ShadowDialog.getShownDialogs().last { it is AlertDialog && it.isShowing } as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertTrue(message.startsWith("The test needs 500 MB free, but you have 0 MB."))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }
}
