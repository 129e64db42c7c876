package com.drarano.recorder.userdashboard.views.profile

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import testing.AppTest

/** The dashboard's Profile tab and the panel profile it opens, as the stand-in server holds them. */
class ProfileTest : AppTest() {
    @Test
    fun profileShowsTheTesterAndThePanelCharacteristics() {
        val dashboard = logIn()
        click(dashboard, "Profile")
        assertTrue(show(dashboard).containsAll(listOf("tess", "Shoppers panel", "Example Retail")))
        click(dashboard, "Shoppers panel")
        val panel = next()!!
        assertEquals(PanelProfileDetailActivity::class.java, panel.javaClass)
        assertTrue(show(panel).containsAll(listOf("Which stores do you shop at?", "What year were you born?", "1990")))
    }
}
