/*
 * Shows a full-screen overlay saying the user's participation was cancelled for inactivity, with a
 * button that launches the app and an icon button that closes it. Both texts come from the JSON
 * resources with English fallbacks. The caller builds the view and then calls show, which adds it
 * to the window manager; either button later removes it through dismiss, so dismiss expects show
 * to have run first.
 */
package com.zalviria.sdk.albenia.views.inactivity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import ui.binding.FrameActionBinding
import com.zalviria.sdk.albenia.AlbeNiaPresentationManager
import com.zalviria.sdk.albenia.views.PopupView
import org.json.JSONObject

@SuppressLint("ViewConstructor")
internal open class InactivityCancelPopupView(context: Context, resoures: JSONObject): PopupView(context) {

    private var binding: FrameActionBinding
    private val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    init {
        // The action layout is inflated into the base popup's container and attached at once, so
        // it sits inside the PopupView frame.
        binding = FrameActionBinding.inflate(
            LayoutInflater.from(context),
            this.albeniaPopupBinding.container, true)
        binding.labelText.text = resoures.optString("txt_albenia_popup_inactivity_cancellation_title", "You’ve been inactive for too long. You’re participation has been cancelled as a result.")
        binding.primaryButton.text = resoures.optString("txt_albenia_popup_inactivity_cancellation_btn", "Open the Studyhub App")

        binding.primaryButton.setOnClickListener { onOpenAppClick(it) }
        binding.iconButton.setOnClickListener { onCloseClick(it) }
    }

    /**
     * Launches the app through the presentation manager's launcher first, then takes the overlay
     * off screen.
     */
    private fun openApp() {
        AlbeNiaPresentationManager.launcher.launchApp(context)
        dismiss()
    }

    private fun onOpenAppClick(view: View) = openApp()

    private fun onCloseClick(view: View) = dismiss()

    private fun dismiss() { windowManager.removeView(this) }

    fun show() {
        // TYPE_APPLICATION_OVERLAY draws above other apps, and FLAG_NOT_FOCUSABLE keeps key input
        // with the window underneath.
        val layoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS or
                WindowManager.LayoutParams.FLAG_SPLIT_TOUCH or
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        windowManager.addView(this, layoutParams)
    }
}
