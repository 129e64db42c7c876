package home

import android.app.ActivityManager
import android.content.Intent
import android.os.BatteryManager
import android.os.Environment
import com.drarano.recorder.execute_study.pre_execution.SessionOnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import testing.AppTest

/** The Home tab's invitations from the stand-in server, and what the tester does with them. */
class InvitationsTest : AppTest() {
    /** A device with the storage, memory and battery a test needs (Robolectric reports none of them by default). */
    private fun healthyDevice() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000)
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 4L shl 30 })
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
    }

    @Test
    fun acceptedInvitationOpensSessionOnboarding() {
        val dashboard = logIn()
        until { "REF-2001" in texts(dashboard) }
        healthyDevice()
        click(dashboard, "View test")
        until { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(SessionOnboardingActivity::class.java, next()!!.javaClass)
    }
}
