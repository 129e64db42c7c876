/*
 * Puts a scan button overlay on an activity's content view. A click disables and hides the button,
 * announces the axe_is_running string and sends the activity on fabChannel, while resultChannel is
 * collected through ResultCollector. All view changes are posted to a main-thread Handler, so
 * posts made after construction run after the inflate that init queues and see its view. When this
 * activity is destroyed, the lifecycle callback cancels the scope, drops pending posts, removes
 * the overlay and unregisters itself.
 */
package scan.overlay

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import axe.devtools.api.OverlayTouchListener
import axe.devtools.api.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import model.OverlayData
import kotlin.math.roundToInt

class ScanOverlay(
    data: OverlayData,
    private val activity: Activity,
    private val resultChannel: Channel<*>,
    private val fabChannel: Channel<Activity>
) {
    private var overlayView: View? = null
    private var overlayContainer: View? = null
    private val contentView: ViewGroup = activity
        .findViewById(android.R.id.content)
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Cancelled on destroy, which also stops the resultChannel collection.
     */
    private val scope: CoroutineScope = MainScope()

    init {
        inflate()
        scope.launch {
            resultChannel.receiveAsFlow().collect(ResultCollector(this@ScanOverlay))
        }
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {
                // Callbacks fire for every activity in the application, so only this overlay's
                // activity triggers teardown.
                if (a !== activity) return
                scope.cancel()
                mainHandler.removeCallbacksAndMessages(null)
                overlayView?.let { contentView.removeView(it) }
                activity.application.unregisterActivityLifecycleCallbacks(this)
            }
        })
    }

    fun inflate() {
        val inflater = LayoutInflater.from(activity)
        mainHandler.post {
            // Removing an overlay found by the ToolTip id keeps repeated inflates from stacking a
            // second one.
            val existingOverlay = contentView.findViewById<View>(R.id.ToolTip)
            if (existingOverlay != null) {
                contentView.removeView(existingOverlay)
            }
            overlayView = inflater.inflate(R.layout.scan_overlay, null)
            val scanButton = overlayView?.findViewById<Button>(R.id.scanButton)
            if (scanButton != null) {
                scanButton.accessibilityDelegate = AnnouncementDelegate(
                    activity.getString(R.string.scan)
                )
            }
            contentView.addView(overlayView)
            overlayContainer = activity.findViewById(R.id.overlayContainer)
            // Needs the layout params that addView just generated; called earlier, the
            // MarginLayoutParams cast would throw.
            positionButton()

            overlayView?.setOnClickListener(getHighlightClickListener())
            scanButton?.setOnClickListener(getHighlightClickListener())

            if (scanButton != null) {
                // Height of the navigation bar: real display height minus the app's display height
                val windowManager = activity.windowManager
                val displayMetrics = activity.getResources().displayMetrics
                // appHeight must be read before getRealMetrics, which overwrites the same
                // DisplayMetrics; e.g. 2400 real minus 2274 app gives a 126-pixel bar, and no
                // difference gives 0.
                val appHeight = displayMetrics.heightPixels
                windowManager.defaultDisplay.getRealMetrics(displayMetrics)
                val realHeight = displayMetrics.heightPixels
                val navigationBarHeight = if (realHeight > appHeight) realHeight - appHeight else 0
                scanButton.setOnTouchListener(OverlayTouchListener(navigationBarHeight, overlayView))
            }
        }
    }

    fun positionButton() {
        val overlayLayoutParams = overlayView?.layoutParams as ViewGroup.MarginLayoutParams

        val displayMetrics = activity.getResources().displayMetrics
        // The top edge sits at half the screen height. When xdpi rounds to 160 or more, the left
        // edge sits 45 × xdpi/160 pixels left of center, e.g. xdpi 420 and width 1080 give 540 −
        // 118 = 422.
        overlayLayoutParams.topMargin = (0 + displayMetrics.heightPixels/ 2)
        if (displayMetrics.xdpi.roundToInt() / 160 == 0){
            overlayLayoutParams.leftMargin = (0 + (displayMetrics.widthPixels / 2) - (displayMetrics.xdpi * 45).roundToInt())
        } else{
            overlayLayoutParams.leftMargin = (0 + (displayMetrics.widthPixels / 2) - Math.round(45F * (displayMetrics.xdpi / 160F))
            )
        }

        // Posted again, so the size lands after the current inflate block returns; xdpi 420 gives
        // round(70 × 2.625) = 184 pixels a side.
        mainHandler.post {
            overlayLayoutParams.width = Math.round(70F * (displayMetrics.xdpi / 160.0f))
            overlayLayoutParams.height = Math.round(70F * (displayMetrics.xdpi / 160.0f))
            if (displayMetrics.xdpi.roundToInt() / 160 == 0){
                overlayLayoutParams.width = (70F * displayMetrics.xdpi).roundToInt()
                overlayLayoutParams.height = (70F * displayMetrics.xdpi).roundToInt()
            }
            overlayView?.layoutParams = overlayLayoutParams
        }
    }

    fun setButtonEnabled(enabled: Boolean): Boolean {
        // Returns Handler.post's result: true once the change is queued, not once it is applied.
        return mainHandler.post { overlayView?.isEnabled = enabled }
    }

    fun setButtonVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        mainHandler.post {
            overlayView?.visibility = visibility
        }
    }

    fun getHighlightClickListener(): View.OnClickListener {
        return View.OnClickListener { v ->
            setButtonEnabled(false)
            setButtonVisible(false)

            val axeIsRunningMessage = v.context.getString(R.string.axe_is_running)
            v.announceForAccessibility(axeIsRunningMessage)

            // Channel.send suspends, so it runs in a coroutine on the main dispatcher rather than
            // in the click handler itself.
            scope.launch(Dispatchers.Main) {
                fabChannel.send(activity)
            }
        }
    }
}
