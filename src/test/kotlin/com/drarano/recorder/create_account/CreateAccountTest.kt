package com.drarano.recorder.create_account

import app.graphql.StringIds
import com.drarano.recorder.startup.splash.SplashActivity
import localization.Strings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import resources.R
import testing.AppTest

/** Sign-up from the sign-in screen through each account-creation step; the stand-in server then holds the participant. */
class CreateAccountTest : AppTest() {
    @Test
    fun newParticipantSignsUpStepByStep() {
        val create = startSignUp("new.tester@example.com")
        assertEquals(CreateAccountActivity::class.java, create.javaClass)
        show(create)
        click(create, StringIds.registrationWelcomeButton)
        show(create)
        type(create, app.getString(R.string.first_name), "New")
        type(create, app.getString(R.string.last_name), "Tester")
        click(create, R.string.continue_button)
        show(create)
        type(create, app.getString(R.string.location_postcode_label), "94105")
        click(create, R.string.location_continue)
        show(create)
        type(create, app.getString(Strings.uTLKCreateAccountCredentialsEmail), "newtester")
        type(create, app.getString(Strings.uTLKCreateAccountCredentialsPassword), "Secret#Pass123")
        click(create, Strings.next)
        val done = app.getString(com.drarano.recorder.R.string.registration_completed_title)
        until { done in texts(create) }
        show(create)
        click(create, com.drarano.recorder.R.string.registration_completed_button)
        until { create.isFinishing }
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        @Suppress("UNCHECKED_CAST")
        val user = (server.state()["users"] as List<Map<String, Any?>>).single { it["email"] == "new.tester@example.com" }
        assertEquals(listOf("New", "Tester", "newtester", "94105"), listOf(user["firstName"], user["lastName"], user["username"], user["postalCode"]))
    }
}
