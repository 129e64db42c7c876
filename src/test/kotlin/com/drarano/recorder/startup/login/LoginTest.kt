package com.drarano.recorder.startup.login

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import app.graphql.StringIds
import com.drarano.recorder.R
import com.drarano.recorder.userdashboard.UserDashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import testing.AppTest

/** Login by email then password, from the app's start, against the stand-in server's seed tester. */
class LoginTest : AppTest() {
    @Test
    fun testerLogsInByEmailAndPasswordToDashboardWithAccountSaved() {
        val dashboard = logIn()
        assertEquals(UserDashboardActivity::class.java, dashboard.javaClass)
        assertTrue(show(dashboard).isNotEmpty())
        val accounts = AccountManager.get(app).getAccountsByType("com.drarano.recorder")
        assertEquals(listOf("tester@example.com"), accounts.map { it.name })
        assertNotNull(AccountManager.get(app).peekAuthToken(accounts[0], "com.drarano.secret.release"))
    }

    @Test
    fun anAccountLeftUnderAnotherEmailIsReplacedByTheTestersOnSignIn() {
        AccountManager.get(app).addAccountExplicitly(Account("old@example.com", "com.drarano.recorder"), "x", null)
        val dashboard = logIn()
        assertEquals(UserDashboardActivity::class.java, dashboard.javaClass)
        val accounts = AccountManager.get(app).getAccountsByType("com.drarano.recorder")
        assertEquals(listOf("tester@example.com"), accounts.map { it.name })
        assertNotNull(AccountManager.get(app).peekAuthToken(accounts[0], "com.drarano.secret.release"))
    }

    @Test
    fun invalidEmailShowsItsErrorAndStays() {
        val login = loginScreen()
        type(login, app.getString(StringIds.enter_email), "tester.example.com")
        click(login, StringIds.continue_button)
        val texts = show(login)
        assertTrue(texts.contains(app.getString(StringIds.please_enter_email)))
        assertFalse(texts.contains(app.getString(StringIds.signInLabel)))
        assertFalse(login.isFinishing)
    }

    @Test
    fun wrongPasswordIsRefusedByServerAndShowsItsError() {
        val login = loginScreen()
        type(login, app.getString(StringIds.enter_email), "tester@example.com")
        click(login, StringIds.continue_button)
        until { app.getString(StringIds.signInLabel) in texts(login) }
        click(login, StringIds.signInLabel)
        type(login, app.getString(R.string.enter_password_text_hint), "not-the-password")
        click(login, R.string.sign_in_button_text)
        until { app.getString(R.string.enter_password_wrong) in texts(login) }
        assertTrue(show(login).contains(app.getString(R.string.enter_password_wrong)))
        assertFalse(login.isFinishing)
        assertEquals(0, AccountManager.get(app).getAccountsByType("com.drarano.recorder").size)
    }

    private fun loginScreen(): Activity {
        val onboarding = open(launcher())
        repeat(3) { click(onboarding, StringIds.onboardingNextButton, StringIds.onboardingFinishButton) }
        return next()!!.also { assertEquals(LoginActivity::class.java, it.javaClass) }
    }
}
