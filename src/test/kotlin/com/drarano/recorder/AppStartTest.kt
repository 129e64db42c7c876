package com.drarano.recorder

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.graphql.StringIds
import com.drarano.recorder.startup.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import standin.StandInServer
import testing.FakeAndroidKeyStore
import java.io.File
import java.time.Duration

/**
 * The app's start, as the README's start command runs it: the manifest's launcher activity with the real Application
 * and DI graph, against the stand-in server; each screen that shows is saved to target/start/ and its texts printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AppStartTest {
    @get:Rule
    val server = StandInServer()

    private val app = ApplicationProvider.getApplicationContext<RecorderApplication>()

    companion object {
        @JvmStatic
        @BeforeClass
        fun keyStore() = FakeAndroidKeyStore.install()
    }

    /** Frames (and endless animations such as spinners) run only as the clock is moved on, a bounded while. */
    private fun settle() = repeat(40) {
        Thread.sleep(25)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    @Test
    fun newUserGoesThroughOnboardingToSignIn() {
        ShadowChoreographer.setPaused(true)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .putExtra("com.drarano.host", server.hostUrl())
        var activity = open(launch)
        repeat(3) { click(activity, StringIds.onboardingNextButton, StringIds.onboardingFinishButton) }
        activity = open(shadowOf(app).nextStartedActivity)
        assertTrue(show(activity).isNotEmpty())
        assertEquals(LoginActivity::class.java, activity.javaClass)
    }

    private fun open(intent: android.content.Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        settle()
        val next = shadowOf(app).nextStartedActivity ?: return activity
        show(activity)
        return open(next)
    }

    /** Saves what shows to target/start/<Activity>.png and prints its visible texts. */
    private fun show(activity: Activity): List<String> {
        System.setProperty("robolectric.pixelCopyRenderMode", "hardware")
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        PixelCopy.request(activity.window, bitmap, {}, Handler(Looper.getMainLooper()))
        settle()
        val file = File("target/start/${activity.javaClass.simpleName}.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = nodes(root).mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") } + views(root)
        println("${activity.javaClass.simpleName} ($file): $texts")
        return texts
    }

    private fun click(activity: Activity, vararg labels: Int) {
        val words = labels.map { app.getString(it) }
        nodes(activity.window.decorView).first { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text in words } ||
                node.children.any { child -> child.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text in words } }
        }.let { node -> generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun views(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup && view !is ViewRootForTest -> (0 until view.childCount).flatMap { views(view.getChildAt(it)) }
        else -> emptyList()
    }
}
