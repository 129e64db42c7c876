package testing

import android.Manifest
import android.app.Activity
import android.app.Service
import android.content.DialogInterface
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.projection.IMediaProjection
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import app.graphql.StringIds
import app.session2.SessionConfig
import com.drarano.recorder.R
import com.drarano.recorder.RecorderApplication
import com.drarano.recorder.execute_study.ActivityExecuteStudy
import com.drarano.recorder.startup.splash.SplashActivity
import com.drarano.ui_toolkit.UTButton
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/**
 * Drives the app as a user does, with the real Application and DI graph against the stand-in server: opens screens
 * (following each activity a screen starts), reads their texts, clicks and types through Compose semantics or views.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
abstract class AppTest {
    @get:Rule
    val server = StandInServer()

    protected val app = ApplicationProvider.getApplicationContext<RecorderApplication>()

    companion object {
        @JvmStatic
        @BeforeClass
        fun keyStore() = FakeAndroidKeyStore.install()
    }

    /** Endless Compose animations would keep the main looper busy for ever; frames run as [settle] moves the clock. */
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    /** Each test is a fresh process: the study statics a previous test left set start over. */
    @Before
    fun freshStudyStatics() {
        SessionConfig.isStudyActive = false
        SessionConfig.pendingCount = 0
    }

    /**
     * WorkManager is a static of the test process, bound to the app of the test that first used it: each test's app gets
     * its own, so a previous test's queued work (a retrying finalize) and its workers' graph stay out of the next test.
     */
    @After
    fun noSharedWorkManager() {
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }

    /** Robolectric keeps a given overlay permission (a ShadowSettings static) from test to test: each test starts without it. */
    @Before
    fun noOverlayPermission() = ShadowSettings.setCanDrawOverlays(false)

    /**
     * Compose's UI dispatchers are statics of the main thread: one a previous test left with a dispatch pending (its
     * looper queue since cleared) would never run again, so snapshot changes would no longer reach the screen.
     */
    @Before
    fun freshUiDispatchers() {
        val type = AndroidUiDispatcher::class.java
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) type.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(main, false)
        (type.getDeclaredField("currentThread").apply { isAccessible = true }.get(null) as ThreadLocal<*>).remove()
    }

    /** The manifest's launcher intent, pointed at the stand-in server. */
    protected fun launcher(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        .putExtra("com.drarano.host", server.hostUrl())

    /** Frames (and endless animations such as spinners) run only as the clock is moved on, a bounded while. */
    protected fun settle(times: Int = 40) = repeat(times) {
        Thread.sleep(25)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        layOut()
    }

    /** Starts the intent's activity and follows the activities it starts in turn (saving each one left); returns the last. */
    protected fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        settle()
        val following = shadowOf(app).nextStartedActivity ?: return activity
        show(activity)
        return open(following)
    }

    /** The activity started since the last look, opened, if any. */
    protected fun next(): Activity? = shadowOf(app).nextStartedActivity?.let { open(it) }

    /** Saves what shows to target/start/<Activity>.png and returns (and prints) its visible texts. */
    protected fun show(activity: Activity): List<String> {
        System.setProperty("robolectric.pixelCopyRenderMode", "hardware")
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        PixelCopy.request(activity.window, bitmap, {}, Handler(Looper.getMainLooper()))
        settle()
        val file = File("target/start/${activity.javaClass.simpleName}.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return texts(activity).also { println("${activity.javaClass.simpleName} ($file): $it") }
    }

    /** The texts on screen: Compose text and field contents, then visible TextViews. */
    protected fun texts(activity: Activity): List<String> {
        val root = activity.window.decorView
        return nodes(root).flatMap { own(it) } + views(root).map { it.text.toString() }.filter { it.isNotBlank() }
    }

    /** Clicks the first control showing one of the given strings. */
    protected fun click(activity: Activity, vararg labels: Int) = click(activity, *labels.map { app.getString(it) }.toTypedArray())

    protected fun click(activity: Activity, vararg words: String) {
        val node = nodes(activity.window.decorView).firstOrNull { node ->
            (own(node) + node.children.flatMap { own(it) }).any { it in words }
        }
        if (node != null) {
            generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
                .config[SemanticsActions.OnClick].action!!.invoke()
        } else {
            views(activity.window.decorView).first { it.text.toString() in words }.performClick()
        }
        settle()
    }

    /** Types into the field labelled (or hinted) [field]. */
    protected fun type(activity: Activity, field: String, text: String) {
        val node = nodes(activity.window.decorView).firstOrNull { node ->
            SemanticsActions.SetText in node.config && (own(node) + all(node).flatMap { own(it) }).any { it == field }
        }
        if (node != null) {
            node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        } else {
            views(activity.window.decorView).filterIsInstance<EditText>().first { it.hint?.toString() == field }.setText(text)
        }
        settle()
    }

    /**
     * Signs in as the seed tester through the real screens (onboarding, email, sign-in choice, password), hands the
     * login result back to Splash as the system would, and returns the screen Splash then opens (the dashboard).
     */
    protected fun logIn(): Activity {
        val onboarding = open(launcher())
        repeat(3) { click(onboarding, StringIds.onboardingNextButton, StringIds.onboardingFinishButton) }
        val splash = Robolectric.buildActivity(SplashActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        settle()
        val request = shadowOf(app).nextStartedActivity
        val login = open(request)
        type(login, app.getString(StringIds.enter_email), "tester@example.com")
        click(login, StringIds.continue_button)
        until { app.getString(StringIds.signInLabel) in texts(login) }
        click(login, StringIds.signInLabel)
        type(login, app.getString(R.string.enter_password_text_hint), "secret-pass")
        click(login, R.string.sign_in_button_text)
        until { login.isFinishing }
        shadowOf(splash).receiveResult(request, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        until { shadowOf(app).peekNextStartedActivity() != null }
        return open(shadowOf(app).nextStartedActivity)
    }

    /**
     * Starts a sign-up as a new user does (onboarding, the email on the sign-in screen, then the sign-up choice), hands
     * the login result back to Splash as the system would, and returns the screen Splash then opens (account creation).
     */
    protected fun startSignUp(email: String): Activity {
        val onboarding = open(launcher())
        repeat(3) { click(onboarding, StringIds.onboardingNextButton, StringIds.onboardingFinishButton) }
        val splash = Robolectric.buildActivity(SplashActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        settle()
        val request = shadowOf(app).nextStartedActivity
        val login = open(request)
        type(login, app.getString(StringIds.enter_email), email)
        click(login, StringIds.continue_button)
        until { app.getString(StringIds.signInLabel) in texts(login) }
        settle()
        click(login, StringIds.continueLabel)
        until { login.isFinishing }
        shadowOf(splash).receiveResult(request, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        until { shadowOf(app).peekNextStartedActivity() != null }
        return open(shadowOf(app).nextStartedActivity)
    }

    /** The app was installed from a link: the Play Store's install referrer service (as the referrer library binds it) hands it over. */
    protected fun installedFrom(deeplink: String) {
        val store = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val bind = Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(store)
        shadowOf(app.packageManager).apply {
            installPackage(PackageInfo().apply { packageName = store.packageName; longVersionCode = 80837300 })
            addServiceIfNotPresent(store)
            addIntentFilterForService(store, IntentFilter(bind.action))
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, store, object : IGetInstallReferrerService.Stub() {
            override fun c(request: Bundle) = Bundle().apply { putString("install_referrer", "deeplink=$deeplink") }
        })
    }

    /** Settles until [done] holds (network replies arrive on other threads), at most about 20 s. */
    protected fun until(done: () -> Boolean) {
        repeat(100) { if (done()) return; settle(4) }
    }

    private fun own(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text?.takeIf { it.isNotEmpty() })

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun views(view: View): List<TextView> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view)
        view is ViewGroup && view !is ViewRootForTest -> (0 until view.childCount).flatMap { views(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** As the app starts, the platform creates the manifest's content providers (Firebase's among them); the test host does not. */
    @Before
    fun manifestProviders() = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        .forEach { @Suppress("UNCHECKED_CAST") Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority) }

    /** The root view of the dialog showing on top: a Compose Dialog is a window of its own, outside the activity's views. */
    protected fun dialog(): View = ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView

    /** The Compose texts under [root] (e.g. a [dialog]). */
    protected fun texts(root: View): List<String> = nodes(root).flatMap { own(it) }

    /** Clicks, or with [long] long-presses, the first node under [root] showing [word] as its text or content description. */
    protected fun press(root: View, word: String, long: Boolean = false) {
        val node = nodes(root).first { word in own(it) + it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        val action = if (long) SemanticsActions.OnLongClick else SemanticsActions.OnClick
        generateSequence(node) { it.parent }.first { action in it.config }.config[action].action!!.invoke()
        settle()
    }

    /** Waits for a showing dialog (an AlertDialog or a Compose dialog) that shows one of the words, and returns its window's root. */
    protected fun dialog(vararg words: String): View {
        var root: View? = null
        until {
            root = ShadowDialog.getShownDialogs().map { it.window!!.decorView }.lastOrNull { window -> window.isShown &&
                (nodes(window).any { node -> own(node).any { it in words } } || views(window).any { it.text.toString() in words }) }
            root != null
        }
        return root!!
    }

    /**
     * Taps, under [root] (e.g. [dialog]), the control showing one of the words, or the control just before it (a check
     * box before its label); a disabled control takes no tap. Returns whether a control took it.
     */
    protected fun tap(root: View, vararg words: String): Boolean {
        val control = nodes(root).filter { node -> own(node).any { it in words } }.firstNotNullOfOrNull { control(it) }
            ?: return views(root).first { it.text.toString() in words }.performClick().also { settle() }
        val enabled = SemanticsProperties.Disabled !in control.config
        if (enabled) control.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
        return enabled
    }

    private fun control(label: SemanticsNode): SemanticsNode? {
        var node = label
        while (SemanticsActions.OnClick !in node.config) {
            val siblings = node.parent?.children ?: return null
            node = siblings.getOrNull(siblings.indexOfFirst { it.id == node.id } - 1)
                ?.takeIf { SemanticsActions.OnClick in it.config } ?: node.parent!!
        }
        return node
    }

    /** A phone with 2 GB free, 4 GB of memory and a battery at 80 %, as the invitation check wants. */
    protected fun healthyDevice() {
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 1_000_000, 500_000, 500_000)
        val am = app.getSystemService(android.app.ActivityManager::class.java)
        shadowOf(am).setMemoryInfo(android.app.ActivityManager.MemoryInfo().apply { totalMem = 4L shl 30 })
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(android.os.BatteryManager.EXTRA_LEVEL, 80)
            .putExtra(android.os.BatteryManager.EXTRA_SCALE, 100))
    }

    /** The device has a front camera, and the tester lets the app use it. */
    protected fun frontCamera() {
        val front = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("1", front)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    /** The screen-capture consent as the system hands it back: it carries the projection the recorder service takes. */
    protected fun consentToCapture(): Intent {
        val binder = object : Binder() {
            val projection = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IMediaProjection::class.java)) { _, m, _ ->
                when (m.returnType) { java.lang.Boolean.TYPE -> true; Integer.TYPE -> 0; IBinder::class.java -> this; else -> null }
            } as IInterface
            override fun queryLocalInterface(descriptor: String) = projection
        }
        return Intent().putExtras(Bundle().apply { putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder) })
    }

    /** The windows the app keeps above other apps: the floating task button, the study panel and its messages. */
    protected fun overlays(): List<View> =
        windows().filter { (it.layoutParams as? WindowManager.LayoutParams)?.type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY }

    /** Every window's root view. */
    protected fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        return global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
    }

    protected fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    private val running = mutableMapOf<String, Service>()

    /** The system runs the services the app started (screen recorder, task button, upload), one instance each. */
    protected fun runServices() = generateSequence { shadowOf(app).nextStartedService }.forEach {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(it.component!!.className) as Class<Service>
        val service = running.getOrPut(type.name) { Robolectric.buildService(type, it).create().get() }
        service.onStartCommand(it, 0, running.size)
        settle()
        foreground(service)
    }

    /** Fails where [service] runs in the foreground with a type its manifest entry lacks: the platform refuses it there. */
    protected fun <T : Service> foreground(service: T): T = service.also {
        val declared = app.packageManager.getServiceInfo(ComponentName(app, it.javaClass), 0).foregroundServiceType
        assertEquals(it.javaClass.name, it.foregroundServiceType, it.foregroundServiceType and declared)
    }

    /** The views shown in the app's overlay windows (the study's floating panel). */
    protected fun shown(): List<View> = overlays().flatMap { all(it) }.filter { it.isShown }

    protected fun label(v: View) = (v as? TextView)?.text?.toString() ?: (v as? UTButton)?.text

    /** Taps the overlay view showing [text], then lets the services it started run. */
    protected fun tap(text: String) {
        shown().first { label(it) == text }.performClick()
        settle()
        runServices()
    }

    /** The onboarding's last steps: the screen-capture consent (the system hands over a projection), the tips, the start. */
    protected fun recordAndStart(onboarding: Activity) {
        click(onboarding, R.string.session_record_button)
        val consent = generateSequence { shadowOf(onboarding).nextStartedActivityForResult }.first { it.requestCode == 3002 }
        shadowOf(onboarding).receiveResult(consent.intent, Activity.RESULT_OK, consentToCapture())
        until { app.getString(R.string.continue_button) in texts(onboarding) }
        click(onboarding, R.string.continue_button)
        repeat(2) { onboarding.findViewById<View>(R.id.tutorial_selector).performClick(); settle() }
        click(onboarding, R.string.overlay_permission_start)
    }

    /**
     * From the dashboard's invitation through the session set-up (overlay, screen-capture consent, mic, tips) into the
     * study (after [intro], a step the study shows once its start is tapped), with [runServices] playing the system's
     * part for the services the app starts.
     */
    protected fun startStudy(intro: (Activity) -> Unit = {}) {
        healthyDevice()
        click(logIn(), "View test")
        val onboarding = next()!!
        // The onboarding's overlay prompt; the dashboard's own dialogs may show on top of it.
        until { ShadowDialog.getShownDialogs().any { it is AlertDialog && it.isShowing } }
        ShadowSettings.setCanDrawOverlays(true)
        (ShadowDialog.getShownDialogs().last { it is AlertDialog && it.isShowing } as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        recordAndStart(onboarding)
        intro(onboarding)
        val study = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == ActivityExecuteStudy::class.java.name }
        runServices()
        Robolectric.buildActivity(ActivityExecuteStudy::class.java, study).setup()
        settle()
        runServices()
    }

    /**
     * The host never draws the app's windows, and Compose measures a change that cannot resize its window (a new NavHost
     * destination, a Scaffold's content) only as the window draws: each [settle] step lays out the Compose content of
     * every window, as a drawn frame would, so the screens show (and their effects start) as they do on a device.
     */
    private fun layOut() {
        val global = Class.forName("android.view.WindowManagerGlobal")
        @Suppress("UNCHECKED_CAST")
        val roots = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<View>
        roots.toList().flatMap { all(it) }.filterIsInstance<ViewRootForTest>()
            .filter { it.view.isAttachedToWindow && it.hasPendingMeasureOrLayout }.forEach { it.measureAndLayoutForTest() }
    }
}
