package com.drarano.recorder.userdashboard.views.profile

import android.view.View
import android.widget.EditText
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

    @Test
    fun anInternalPanelIsListedAsTheOthersAre() {
        @Suppress("UNCHECKED_CAST")
        ((server.state()["panels"] as List<*>)[0] as MutableMap<String, Any?>)["type"] = "internal_panel"
        val dashboard = logIn()
        click(dashboard, "Profile")
        assertTrue(show(dashboard).containsAll(listOf("tess", "Shoppers panel")))
    }

    @Test
    fun aBirthYearCorrectedWithABackspaceCanBeSaved() {
        val dashboard = logIn()
        click(dashboard, "Profile")
        click(dashboard, "Shoppers panel")
        val panel = next()!!
        val question = all(panel.window.decorView).first { label(it) == "What year were you born?" }
        generateSequence(question) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        settle()
        val year = all(panel.window.decorView).filterIsInstance<EditText>().single()
        year.setText("19855")
        year.text.delete(4, 5)
        settle()
        assertTrue(tap(panel.window.decorView, "Save"))
        @Suppress("UNCHECKED_CAST")
        val tester = (server.state()["users"] as List<*>)[0] as Map<String, Any?>
        val values = { (tester["characteristicValues"] as Map<*, *>)["C1"] }
        until { values() == listOf("1985") }
        assertEquals(listOf("1985"), values())
    }
}
