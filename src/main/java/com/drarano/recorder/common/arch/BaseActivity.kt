/*
 * Base for the app's activities. On creation it sets the optional layout, records the screen
 * height and builds a tap overlay view. Every touch passing through dispatchTouchEvent moves that
 * overlay or schedules its reset before normal dispatch continues. An activity-scoped component is
 * fetched lazily through a Hilt entry point, and lifecycle callbacks are logged with Timber.
 */
package com.drarano.recorder.common.arch

import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import app.appstart.DevToolsHolder
import com.drarano.recorder.RecorderApplication
import com.drarano.recorder.common.views.ShowTapsOverlayView
import di.ActivityComponent
import dagger.hilt.EntryPoints
import timber.log.Timber
import app.ui.base.ErrorDialog

abstract class BaseActivity : AppCompatActivity(), ErrorDialog {

    /**
     * Evaluated only on the first read of component and cached afterwards; the builder receives
     * this activity instance.
     */
    private val componentLazy = lazy {
        EntryPoints.get(RecorderApplication.instance(), ActivityComponentProvider::class.java)
            .componentBuilder()
            .activity(this)
    }
    /**
     * Set in onCreate and handed to the overlay on every tap; it stays 0 until then.
     */
    private var screenHeight: Int = 0
    /**
     * Null before onCreate, in which case the safe calls skip tap updates.
     */
    private var overlayView: ShowTapsOverlayView? = null
    val component by componentLazy

    abstract val layoutResId: Int?

    override fun showGeneralError(@StringRes errorRes: Int) {
        Toast.makeText(this, errorRes, Toast.LENGTH_LONG).show()
    }

    /**
     * The overlay only observes events; each event is still passed to super, so no touch is
     * consumed here, and other actions leave the overlay unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                updateTapOverlay(ev.x, ev.y)
            }
            MotionEvent.ACTION_MOVE -> {
                updateTapOverlay(ev.x, ev.y)
            }
            MotionEvent.ACTION_UP -> {
                hideTapOverlay()
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    private fun updateTapOverlay(x: Float, y: Float) {
        // Example: y=500 with an 80-pixel top cutout gives 420; with no cutout the value is
        // unchanged.
        val globalY = y - cutoutHeight
        overlayView?.setTap(x, globalY, screenHeight)
    }

    private fun hideTapOverlay() {
        overlayView?.scheduleReset()
    }

    /**
     * Nothing in this class calls this, so subclasses decide when the overlay window appears.
     */
    protected open fun addOverlayView() {
        windowManager.addView(overlayView, createOverlayLayoutParams())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DevToolsHolder.attach(this)
        // A null layoutResId skips setContentView so subclasses such as BaseViewBindingActivity
        // can set content themselves.
        layoutResId?.let { setContentView(it) }
        Timber.d("onCreate()")
        screenHeight = resources.displayMetrics.heightPixels
        overlayView = ShowTapsOverlayView(this)
    }

    override fun onDestroy() {
        Timber.d("onDestroy()")
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Timber.d("onLowMemory()")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar Up button finishes this activity rather than navigating to a parent.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause()")
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume()")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Timber.d("onSaveInstanceState()")
    }

    override fun onStop() {
        Timber.d("onStop()")
        super.onStop()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Timber.d("onTrimMemory() %d", level)
    }

    private fun createOverlayLayoutParams() =
        WindowManager.LayoutParams().apply {
            type = WindowManager.LayoutParams.TYPE_APPLICATION
            format = PixelFormat.TRANSLUCENT
            // NOT_TOUCHABLE lets touches fall through to the activity and NOT_FOCUSABLE keeps key
            // input there, so the overlay only draws.
            flags = flags or
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                WindowManager.LayoutParams.FLAG_SPLIT_TOUCH
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            gravity = Gravity.TOP
        }

    // Height of the top display cutout, 0 when there is none or the API level is below 30.
    val cutoutHeight: Int
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // currentWindowMetrics exists only from API 30, hence the version check.
            windowManager.currentWindowMetrics
                .windowInsets
                .displayCutout
                ?.boundingRectTop
                ?.height() ?: 0
        } else {
            0
        }

    interface ActivityComponentProvider {
        fun componentBuilder(): ActivityComponent.Builder
    }
}
