package com.drarano.recorder.userdashboard.views.more

import app.appstart.ApplicationInformation
import app.graphql.StringIds
import com.drarano.recorder.startup.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import testing.AppTest

/** The dashboard's More tab: about, logging out and deleting the account, as the stand-in server sees them. */
class MoreTest : AppTest() {
    private val tester get() = (server.state()["users"] as List<*>)[0] as MutableMap<String, Any?>

    private fun moreTab() = logIn().also { click(it, "More"); until { "Delete account" in texts(it) } }

    @Test
    fun aboutShowsTheVersionAndLogOutEndsTheSession() {
        val dashboard = moreTab()
        tap(dashboard.window.decorView, "About")
        val about = next()!!
        assertEquals(AboutActivity::class.java, about.javaClass)
        assertTrue(show(about).any { ApplicationInformation.versionName() in it })
        tap(dashboard.window.decorView, "Log out")
        until { server.tokens().isEmpty() }
        assertTrue(server.tokens().isEmpty())
        assertEquals(LoginActivity::class.java, next()!!.javaClass)
    }

    @Test
    fun deleteAccountAsksTheServerToDeleteTheTester() {
        tester["pendingPayment"] = 0.0
        tap(moreTab().window.decorView, "Delete account")
        val delete = next()!!
        assertEquals(DeleteAccountActivity::class.java, delete.javaClass)
        tap(delete.window.decorView, "Delete account")
        tap(dialog(app.getString(StringIds.deleteAccountConfirmTitle)), app.getString(StringIds.confirm))
        tap(dialog(app.getString(StringIds.emailSentTitle)), app.getString(StringIds.ok))
        until { server.tokens().isEmpty() }
        assertEquals(true, tester["deletionRequested"])
        assertEquals(LoginActivity::class.java, next()!!.javaClass)
    }

    @Test
    fun pendingPaymentStopsTheDeletion() {
        tap(moreTab().window.decorView, "Delete account")
        val delete = next()!!
        tap(delete.window.decorView, "Delete account")
        tap(dialog(app.getString(StringIds.paymentPendingTitle)), app.getString(StringIds.confirm))
        assertEquals(null, tester["deletionRequested"])
        assertTrue(server.tokens().isNotEmpty())
    }
}
