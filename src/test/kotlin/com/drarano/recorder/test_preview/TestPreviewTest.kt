package com.drarano.recorder.test_preview

import android.content.Intent
import android.net.Uri
import app.graphql.StringIds
import com.drarano.recorder.execute_study.pre_execution.SessionOnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import testing.AppTest

/** A preview link (the manifest's deep link with an encrypted_token) opens the test preview, which loads its test. */
class TestPreviewTest : AppTest() {
    @Test
    fun previewLinkLoadsTheTestAndOpensSessionOnboarding() {
        val link = Uri.parse("acme://paypal/connect_participant?encrypted_token=preview-token-1")
        val preview = open(launcher().setAction(Intent.ACTION_VIEW).setData(link))
        assertEquals(TestPreviewActivity::class.java, preview.javaClass)
        show(preview)
        click(preview, StringIds.previewButton)
        until { shadowOf(app).peekNextStartedActivity() != null }
        val onboarding = next()!!
        show(onboarding)
        assertEquals(SessionOnboardingActivity::class.java, onboarding.javaClass)
    }
}
