package com.drarano.recorder.create_account

import app.graphql.StringIds
import localization.Strings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import resources.R
import testing.AppTest

/** Each account-creation step refuses what its rules forbid and says why; the server gets nothing meanwhile. */
class CreateAccountRulesTest : AppTest() {
    @Test
    fun emptyFieldsAndWeakPasswordsAreRefused() {
        val users = (server.state()["users"] as List<*>).size
        val create = startSignUp("new.tester@example.com")
        show(create)
        click(create, StringIds.registrationWelcomeButton)
        show(create)
        click(create, R.string.continue_button)
        assertTrue(app.getString(R.string.about_yourself_title) in show(create))
        type(create, app.getString(R.string.first_name), "New")
        type(create, app.getString(R.string.last_name), "Tester")
        click(create, R.string.continue_button)
        show(create)
        click(create, R.string.location_continue)
        assertTrue(app.getString(R.string.location_postcode_hint) in show(create))
        type(create, app.getString(R.string.location_postcode_label), "94105")
        click(create, R.string.location_continue)
        show(create)
        type(create, app.getString(Strings.uTLKCreateAccountCredentialsEmail), "newtester")
        click(create, Strings.next)
        assertTrue(app.getString(StringIds.passwordRequired) in show(create))
        for ((password, rule) in listOf("Ab1" to StringIds.passwordTooShort, "abcdefg1" to StringIds.passwordNeedsUppercase,
                "Abcdefgh" to StringIds.passwordNeedsNumber)) {
            type(create, app.getString(Strings.uTLKCreateAccountCredentialsPassword), password)
            click(create, Strings.next)
            assertTrue(app.getString(rule) in show(create))
        }
        assertEquals(users, (server.state()["users"] as List<*>).size)
    }
}
