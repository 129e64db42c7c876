/*
 * Shows a full-screen inactivity warning with a 30-second countdown that ends by Continue, by
 * Abandon or by timeout. show adds the overlay and schedules the first tick one second later; each
 * tick counts down, updates the label and ring, and schedules the next until it reaches zero.
 * Abandon reports a cancellation by the user, while a timeout reports one not by the user and
 * opens InactivityCancelPopupView. Every path ends in dismiss, which drops pending ticks and
 * removes the view.
 */
package com.zalviria.sdk.albenia.views.inactivity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import ui.binding.InactivityDialogBinding
import com.zalviria.sdk.albenia.AlbeNiaPresentationManager
import com.zalviria.sdk.albenia.views.PopupView
import org.json.JSONObject

@SuppressLint("ViewConstructor")
internal open class InactivityPopupView(
    context: Context,
    private val presentationManager: AlbeNiaPresentationManager,
    resoures: JSONObject,
    private val onStudyCancelled: (byUser: Boolean) -> Unit,
    private val onRestartInactivityCount: () -> Unit
) : PopupView(context) {

    private val resources = resoures
    private var binding: InactivityDialogBinding
    /**
     * tick derives the ring progress from the gap between these two, so both start at 30.
     */
    private val maxSeconds = 30
    private var remainingSeconds = 30
    private val handler = Handler(Looper.getMainLooper())
    private val windowManager: WindowManager =
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    init {
        // Unlike the cancel popup, this layout attaches to the view itself, not to the base
        // container.
        binding = InactivityDialogBinding.inflate(LayoutInflater.from(context), this, true)
        bindContent()
    }

    private fun dismiss() {
        // A null token removes every pending tick, so no tick runs on a view that has been
        // removed.
        handler.removeCallbacksAndMessages(null)
        // Without an activity, the bubble controller is cancelled if present.
        if (!presentationManager.hasActivity()) {
            presentationManager.bubbleController?.cancel()
        }
        windowManager.removeView(this)
    }

    private fun onContinueClicked() {
        // The inactivity count restarts only when the presentation manager has no activity.
        if (!presentationManager.hasActivity()) {
            onRestartInactivityCount()
        }
        dismiss()
    }

    /**
     * Worked example: the first tick gives 29, showing 00:29 and progress 1/30; at 15 the ring is
     * half full; at 0 it is full and onTimeout runs instead of another tick.
     */
    private fun tick() {
        remainingSeconds--
        binding.headlineText.text = String.format("00:%02d", remainingSeconds)
        binding.countdownView.progress = (maxSeconds - remainingSeconds).toFloat() / maxSeconds

        if (remainingSeconds == 0) {
            onTimeout()
        } else {
            handler.postDelayed({ tick() }, 1_000L)
        }
    }

    /**
     * Sets the texts, the initial time and the listeners; it leaves remainingSeconds and the
     * handler alone, so calling it again keeps the countdown running.
     */
    private fun bindContent() {
        // Clear the base popup's content container
        this.albeniaPopupBinding.container.removeAllViews()

        binding.detailText.text = resources.optString("txt_albenia_popup_inactivity_warning_title", "You’ve been inactive for too long. To remain in the session, select Continue Study.")
        binding.secondButton.text = resources.optString("txt_albenia_popup_inactivity_warning_pr_button", "Continue Study")
        binding.firstButton.text = resources.optString("txt_albenia_popup_inactivity_warning_sec_button", "Abandon study")
        binding.headlineText.text = String.format("00:%02d", remainingSeconds)

        binding.secondButton.setOnClickListener { onContinueClick(it) }
        binding.firstButton.setOnClickListener { onAbandonClick(it) }
    }

    /**
     * After rotation the texts and listeners are bound again while the countdown carries on.
     */
    override fun onOrientationChanged(orientation: Int) {
        super.onOrientationChanged(orientation)
        // Rebind
        bindContent()
    }

    private fun onContinueClick(view: View) = onContinueClicked()

    private fun onAbandonClick(view: View) = abandonStudy()

    private fun abandonStudy() {
        onStudyCancelled(true)
        dismiss()
    }

    /**
     * The cancellation is reported first, then the cancel popup is shown before this overlay is
     * removed, so the user always sees one of them.
     */
    private fun onTimeout() {
        onStudyCancelled(false)

        val inactivityCancelPopupView = InactivityCancelPopupView(context, resources)
        inactivityCancelPopupView.show()

        dismiss()
    }

    fun show() {
        val layoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                or WindowManager.LayoutParams.FLAG_SPLIT_TOUCH
                or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        windowManager.addView(this, layoutParams)
        // The first tick comes one second after showing, so 00:30 stays on screen for a full
        // second.
        handler.postDelayed({ tick() }, 1_000L)
    }
}
