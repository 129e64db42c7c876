package com.zalviria.sdk

import android.content.Intent
import android.view.KeyEvent
import com.zalviria.sdk.template.ShowcaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import testing.AppTest

/** The template showcase, a developer screen: the volume keys step through the checklist and upload bar templates. */
class ShowcaseTest : AppTest() {
    @Test
    fun volumeKeysStepThroughTheTemplates() {
        val showcase = open(Intent(app, ShowcaseActivity::class.java))
        fun press(key: Int, times: Int) = repeat(times) { showcase.onKeyDown(key, KeyEvent(KeyEvent.ACTION_DOWN, key)); settle(4) }.also { settle() }
        assertEquals(listOf("OK"), texts(showcase))
        press(KeyEvent.KEYCODE_VOLUME_UP, 1)
        assertTrue(texts(showcase).containsAll(listOf("Permissions", "Allow", "Cancel")))
        press(KeyEvent.KEYCODE_VOLUME_UP, 7)
        assertTrue(texts(showcase).containsAll(listOf("Sending results", "Upload progress: 40%")))
        press(KeyEvent.KEYCODE_VOLUME_DOWN, 8)
        assertEquals(listOf("OK"), texts(showcase))
    }
}
