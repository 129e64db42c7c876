package com.drarano.recorder.internalbrowser

import app.graphql.StringIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import testing.AppTest

/** The in-app browser, as the home tab's PayPal connect card opens it. */
class InternalBrowserTest : AppTest() {
    @Test
    fun thePayPalConnectCardOpensTheInternalBrowser() {
        val dashboard = logIn()
        click(dashboard, StringIds.paypalCardPrimaryLabel)
        val browser = next()!!
        assertEquals(UTInternalBrowserActivity::class.java, browser.javaClass)
        assertTrue(show(browser).contains(app.getString(StringIds.paypalConnectPageTitle)))
    }
}
