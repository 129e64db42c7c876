package com.drarano.recorder.userdashboard.views.belnetor

import android.app.Activity
import app.graphql.StringIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import testing.AppTest

/** The missing-characteristics questionnaire the dashboard offers, answered against the stand-in server. */
class MissingCharacteristicsTest : AppTest() {
    @Suppress("UNCHECKED_CAST")
    private val tester get() = (server.state()["users"] as List<*>)[0] as MutableMap<String, Any?>
    private val values get() = tester["characteristicValues"] as Map<*, *>
    private val answers get() = ((tester["testerProfile"] as Map<*, *>)["profileDemographics"] as List<*>).associate { (it as Map<*, *>)["id"] to it["values"] }

    /** Signs in (the seed tester has no pending consent here) and follows the dashboard's offer to the questionnaire. */
    private fun questionnaire(): Activity {
        tester["pendingConsents"] = mutableListOf<String>()
        logIn()
        tap(dialog("Next"), "Next")
        return next()!!.also { assertEquals(MissingCharacteristicsActivity::class.java, it.javaClass) }
    }

    @Test
    fun answeringAMissingCharacteristicPostsItToTheServer() {
        val form = questionnaire()
        until { "Which stores do you shop at?" in texts(form) }
        assertTrue(show(form).contains("Which stores do you shop at?"))
        tap(form.window.decorView, "Mall")
        tap(form.window.decorView, "Next")
        until { values["C2"] != null }
        assertEquals(listOf("Mall"), values["C2"])
        assertEquals(MultiplePanelsCharacteristicsActivity::class.java, next()!!.javaClass)
    }

    @Test
    fun anEmptyAnswerIsRefused() {
        val form = questionnaire()
        until { "Which stores do you shop at?" in texts(form) }
        assertFalse(tap(form.window.decorView, "Next"))
        assertNull(values["C2"])
    }

    @Test
    fun anApplicantsProfileAnswersLeadToTheDemographicsSummary() {
        val form = profileForm()
        tap(form.window.decorView, "Over \$100k")
        tap(form.window.decorView, "Next")
        until { answers["D2"] != null }
        assertEquals(listOf("Over \$100k"), answers["D2"])
        val summary = next()!!
        assertEquals(SummaryDemographicsActivity::class.java, summary.javaClass)
        assertTrue(show(summary).contains("female, Over \$100k"))
    }

    @Test
    fun theTextTypedForAMaySpecifyAnswerIsKeptWhenAnotherOptionIsPicked() {
        ((server.state()["demographics"] as List<*>)[1] as MutableMap<String, Any?>)["type"] = "SINGLE_SELECTION_MAY_SPECIFY"
        val form = profileForm()
        type(form, app.getString(StringIds.answerLabel), "About \$60k")
        tap(form.window.decorView, "Under \$50k")
        tap(form.window.decorView, "\$50k-\$100k")
        tap(form.window.decorView, "Next")
        until { answers["D2"] != null }
        assertEquals(listOf("\$50k-\$100k", "About \$60k"), answers["D2"])
    }

    /** An applicant with the household income left to answer opens "Complete your profile" from the dashboard. */
    private fun profileForm(): Activity {
        tester["applicantUnapproved"] = true
        tester["characteristicValues"] = mutableMapOf("C1" to listOf("1990"), "C2" to listOf("Online"))
        val dashboard = logIn()
        until { "Complete your profile" in texts(dashboard) }
        tap(dashboard.window.decorView, "Complete your profile")
        return next()!!.also { form -> until { "What is your household income?" in texts(form) } }
    }
}
