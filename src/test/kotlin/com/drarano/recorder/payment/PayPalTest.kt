package com.drarano.recorder.payment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.graphql.StringIds
import com.drarano.recorder.userdashboard.views.more.ContributorPayPalEmailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import resources.StringResources
import testing.AppTest

/** Connecting PayPal: an applicant's connect code, and a contributor's emailed code and the PayPal redirect. */
class PayPalTest : AppTest() {
    private val tester get() = (server.state()["users"] as List<*>)[0] as MutableMap<String, Any?>
    private val paypal get() = tester["testerProfile"] as Map<*, *>

    /** PayPal sends the browser back to the app through a redirect link, to the activity the system resolves for it. */
    private fun redirect(link: String): Activity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        return open(intent.setClassName(target.packageName, target.name))
    }

    @Test
    fun aConnectCodeConnectsAnApplicantsPayPal() {
        tester["applicantUnapproved"] = true
        tester["requireVerifiedPaypal"] = true
        logIn()
        assertEquals(SetUpPaymentsActivity::class.java, redirect("acme://paypal/connect_participant?code=PP-APPLICANT").javaClass)
        assertEquals(true, paypal["connectedWithPaypalSuccessfully"])
    }

    private lateinit var email: Activity

    /** More > Payments asks for the emailed code and the password, opens PayPal, and takes PayPal's redirect back. */
    private fun connectAsContributor(otp: () -> String): Activity {
        val dashboard = logIn()
        click(dashboard, "More")
        until { "Payments" in texts(dashboard) }
        tap(dashboard.window.decorView, "Payments")
        email = next()!!
        assertEquals(ContributorPayPalEmailActivity::class.java, email.javaClass)
        tap(email.window.decorView, app.getString(StringIds.connectButtonText))
        type(email, app.getString(StringResources.EMAIL_VERIFICATION_CODE_EDIT_TEXT), otp())
        type(email, app.getString(StringResources.PASSWORD), "secret-pass")
        tap(email.window.decorView, app.getString(StringResources.EMAIL_CONNECT_PP_ACCOUNT_BUTTON))
        val browser = shadowOf(app).nextStartedActivity
        assertEquals("acme://paypal/connect_contributor", browser.data!!.getQueryParameter("redirect_uri"))
        return redirect("acme://paypal/connect_contributor?code=PP-CONTRIBUTOR")
    }

    @Test
    fun aContributorConnectsPayPalWithTheEmailedCode() {
        val back = connectAsContributor { tester["otp"] as String }
        until { app.getString(StringIds.connectedButtonText) in texts(back) }
        assertTrue(app.getString(StringIds.connectedButtonText) in show(back))
        assertEquals(true, paypal["connectedWithPaypalSuccessfully"])
    }

    @Test
    fun aWrongEmailedCodeShowsTheConnectionError() {
        val back = connectAsContributor { if (tester["otp"] == "000000") "111111" else "000000" }
        until { app.getString(StringIds.connectErrorBannerText) in texts(back) }
        assertTrue(app.getString(StringIds.connectErrorBannerText) in show(back))
        assertEquals(false, paypal["connectedWithPaypalSuccessfully"])
        // The code and password are still filled in, so the tester can connect again at once.
        assertTrue(tap(email.window.decorView, app.getString(StringResources.EMAIL_CONNECT_PP_ACCOUNT_BUTTON)))
    }
}
