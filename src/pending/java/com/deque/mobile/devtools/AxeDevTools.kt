/*
 * Runs accessibility scans of Android activities. Setup registers extension classes, ignored class
 * names and always-ignored rules, then starts a coroutine that scans each activity arriving on
 * screenshotRequests. attachToActivity records the window and title and, if the DevToolsClient is
 * connected, builds a ScanOverlay from a fresh scanResults channel and screenshotRequests.
 * scanActivity checks the connection and content view, installs an AxeDevToolsView over the root
 * view, and blocks until captureAndScan has taken a screenshot on the main thread and run Axe. The
 * observer submits each upload and sends the result back on scanResults.
 */
package com.deque.mobile.devtools

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.Keep
import axe.devtools.api.AxeResultUploader
import api.R
import com.google.android.material.snackbar.Snackbar
import core.Axe
import device.DeviceInfo
import devtools.DevToolsClient
import extensions.AxeDevToolsView
import filter.IgnoredViews
import torlario.AnimatingView
import torlario.FingerprintDecoy
import torlario.FingerprintOverlay
import torlario.HiddenActiveViewFocus
import torlario.HiddenInformativeViewFocus
import torlario.HiddenItemRegistry
import torlario.InactiveView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import scan.overlay.ScanOverlay
import results.AxeResult
import results.ScanResult
import results.convertAxeResult
import screenshot.Screenshot
import transport.Transport
import java.io.File

internal class AxeDevTools() : DevTools() {

    /**
     * Holds the simple names of IgnoredViews classes and registered extensions; a set, so repeated
     * names are stored once.
     */
    private val ignoredClassNames = hashSetOf<String>()

    private fun getAxeDevToolsView(): AxeDevToolsView? =
        getAxeView() as AxeDevToolsView?

    private val screenshotRequests = Channel<Activity?>(Channel.CONFLATED)

    private val scope = MainScope()

    /**
     * Set by scanActivity and attachToActivity, and passed to runScan as the scan's title.
     */
    private var activityTitle: CharSequence = ""

    /**
     * Screenshot.capture needs this window; while it is null, scans still run but without a
     * screenshot.
     */
    private var window: Window? = null

    // Common Set up portion
    init {
        getExtensions().add(HiddenActiveViewFocus::class.java)
        getExtensions().add(HiddenInformativeViewFocus::class.java)
        getExtensions().add(AnimatingView::class.java)
        getExtensions().add(InactiveView::class.java)
        getExtensions().add(FingerprintDecoy::class.java)
        getExtensions().add(FingerprintOverlay::class.java)
        // Must run after the extensions are added, because it copies their class names too.
        populateIgnoredClassNames()
        addTotallyIgnoredRules(
            listOf(
                "HiddenActiveViewFocus",
                "HiddenInformativeViewFocus",
                "InactiveAccessibleView"
            )
        )

        // Consumes screenshotRequests off the main thread, so the runBlocking inside scanActivity
        // blocks a background worker.
        scope.launch(Dispatchers.Default) {
            observeActivities()
        }
    }

    private fun populateIgnoredClassNames() {
        // map is used only for its side effect of adding each name.
        IgnoredViews.ignoredViewClasses.map { ignoredClassNames.add(it.simpleName) }
        getExtensions().map { ignoredClassNames.add(it.simpleName) }
    }

    fun addTotallyIgnoredRules(rulesToIgnore: List<String>) {
        // totallyIgnoredRules lives in the companion object, so these rules apply to every
        // instance.
        totallyIgnoredRules.addAll(rulesToIgnore)
    }

    /**
     * Always null here; the calls in scanActivity and attachToActivity discard the result.
     */
    override fun createTransport(): Transport? {
        return null
    }

    /**
     * Replaced on every attachToActivity; the observer sends to whichever channel is current.
     */
    private var scanResults: Channel<AxeResult?>? = null

    private var scanner: ScanOverlay? = null

    fun scanActivity(activity: Activity): AxeResultUploader? {
        createTransport()
        // Without a connected client, the scan is refused and null is returned.
        if (!DevToolsClient.instance.isConnected()) {
            Log.e(
                "Axe DevTools Android",
                "Could not start the scan because the network client isn't authenticated yet. Please reconnect again."
            )
            return null
        }
        val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
        if (contentView == null) {
            Log.e(
                "Axe DevTools Android",
                "Could not scan because it could not find contentView of Activity."
            )
            return null
        }
        window = activity.window
        activityTitle = activity.title
        // The view must be set before registration and capture, because both read it through
        // getAxeDevToolsView.
        attachView(AxeDevToolsView(contentView.rootView))
        HiddenItemRegistry.registerExtension(getAxeDevToolsView() as AxeDevToolsView)
        // Blocks the calling thread until capture and scan finish on the main dispatcher.
        val result = runBlocking { captureAndScan() }
        createTransport()
        return if (result != null)
            buildRequest(result)
        else {
            Log.e(
                "Axe DevTools Android",
                "Scan returning null because scan result is incomplete."
            )
            null
        }
    }

    fun attachToActivity(activity: Activity) {
        // The previous channel is closed before the new one is made. CONFLATED keeps only the
        // latest result, so send never suspends.
        scanResults?.close()
        scanResults = Channel(Channel.CONFLATED)
        if (DevToolsClient.instance.isConnected()) {
            createTransport()
            scanner = ScanOverlay(
                null,
                activity,
                scanResults!!,
                screenshotRequests
            )
        } else {
            // When not connected, no overlay is created and an indefinite snackbar shows the
            // expired-token message. The title and window are still recorded.
            val contentView = activity.findViewById<View>(android.R.id.content) as ViewGroup
            val snack = Snackbar.make(
                contentView,
                contentView.context.getString(R.string.axe_auth_token_expired),
                Snackbar.LENGTH_INDEFINITE
            )
            snack.show()
        }
        activityTitle = activity.title
        window = activity.window
    }

    private suspend fun observeActivities() {
        // Requests are conflated, so if several activities arrive before one is handled, only the
        // newest is scanned. Null entries are skipped, and a failed scan sends null.
        screenshotRequests.consumeAsFlow().collect { activity: Activity? ->
            activity?.let {
                val transport = scanActivity(it)
                scanResults?.send(transport?.submitResult())
            }
        }
    }

    private suspend fun captureAndScan(): ScanResult? =
        withContext(Dispatchers.Main) {
            // A missing view or window gives a null screenshot and the scan continues; only a
            // thrown exception makes the whole call return null.
            val screenshot = runCatching {
                var screenshot: Screenshot? = null
                if (getAxeDevToolsView()?.view != null && window != null) {
                    val capture = Screenshot.capture(
                        getAxeDevToolsView()!!.view,
                        window!!
                    )
                    screenshot = Screenshot(capture)
                }
                screenshot
            }
            screenshot.onFailure {
                Log.e(
                    "Axe DevTools Android",
                    "Error while capturing and creating screenshot", it
                )
                return@withContext null
            }
            // The inherited sink gets the screenshot, which may be null, before the scan runs.
            sink = screenshot.getOrNull()
            val axeDevToolsView = getAxeDevToolsView()
            val displayMetrics = DeviceInfo.displayMetrics(axeDevToolsView?.view)
            val displayRotation = DeviceInfo.displayRotation()
            // Builds a string like "Android <release> API Level <sdk>" from the build constants.
            val platform = "Android ${android.os.Build.VERSION.RELEASE} " +
                "API Level ${android.os.Build.VERSION.SDK_INT}"
            val request = DeviceInfo(
                displayMetrics,
                displayRotation,
                platform
            )
            return@withContext runScan(
                request,
                activityTitle.toString()
            ) {
                // runScan supplies the input. Axe runs it with axeConf, and the raw result is
                // converted to the scan result type.
                return@runScan convertAxeResult(Axe(axeConf).run(it))
            }
        }

    private fun attachView(
        view: AxeDevToolsView
    ) {
        setAxeView(view)
    }

    @Keep
    companion object {

        internal val ignoreByViewId = HashMap<Int, Set<String>>()

        internal val ignoreByClass = HashMap<Int, Set<String>>()

        /**
         * Unlike the two Int-keyed maps above it, this one is keyed by view class.
         */
        internal val ignoreByName = HashMap<Class<out View?>, Set<String>>()

        internal val totallyIgnoredRules = HashSet<String>()
    }

    override fun getOutputDir(): File {
        // Falls back to File("") when there is no view or context, or when getExternalFilesDir
        // returns null because external storage is unavailable.
        return getAxeDevToolsView()?.view?.context?.getExternalFilesDir(null) ?: File("")
    }
}
