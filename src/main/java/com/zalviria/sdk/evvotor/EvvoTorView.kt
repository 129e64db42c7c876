package com.zalviria.sdk.evvotor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.camera.core.Preview
import androidx.camera.view.PreviewView
import app.evvotor.EvvoTorListener
import app.evvotor.EvvoTorModel
import app.evvotor.MandatoryOption
import presentation.TemplateHost

/**
 * The video question: the camera preview under the question's title and info, and the buttons of
 * the current recording step. Taps go to the listener, which moves the view from step to step. The
 * model is a constructor argument, so this view is created only in code.
 */
@SuppressLint("ViewConstructor")
class EvvoTorView(
    context: Context,
    private val model: EvvoTorModel,
    private val listener: EvvoTorListener,
) : FrameLayout(context), TemplateHost {

    override val view: View get() = this

    private val previewView = PreviewView(context)
    private val countdownText = TextView(context)
    private val skipButton = button(model.skipText) { listener.onSkip() }
    private val resetButton = button(model.resetRecordText) { listener.onPrepare() }
    private val startButton = button(model.startRecordText) { listener.onRecordClick() }
    private val stopButton = button(model.stopRecordText) { listener.onStopClick() }
    private val submitButton = button(model.submitRecordText) { listener.onRecordClick() }
    private val timer = Handler(Looper.getMainLooper())

    init {
        setBackgroundColor(model.frameColor)
        addView(previewView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val texts = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(text(model.titleText, 20f))
            addView(text(model.infoText, 14f))
        }
        addView(texts, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
        countdownText.textSize = 48f
        countdownText.setTextColor(Color.WHITE)
        addView(countdownText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        val buttons = LinearLayout(context).apply {
            gravity = Gravity.CENTER
            listOf(skipButton, resetButton, startButton, stopButton, submitButton).forEach { addView(it) }
        }
        addView(buttons, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        hideControls()
    }

    fun setCameraPreview(preview: Preview) {
        preview.setSurfaceProvider(previewView.surfaceProvider)
    }

    /** Start button, and skip unless the answer is mandatory. */
    fun showInitialControls() {
        hideControls()
        startButton.visibility = View.VISIBLE
        if (model.mandatory == MandatoryOption.NonMandatory) skipButton.visibility = View.VISIBLE
    }

    /** Counts down the model's seconds, then reports the camera ready to record. */
    fun showPrepareControls() {
        hideControls()
        countdownText.visibility = View.VISIBLE
        countDown(model.countDownMilliseconds)
    }

    /** Stop button; the recording is stopped at the model's maximum time. */
    fun showRecordingControls() {
        hideControls()
        stopButton.visibility = View.VISIBLE
        timer.postDelayed({ listener.onStopClick() }, model.maxRecordingTimeMilliseconds)
    }

    /** Submit the answer or record it again. */
    fun showConfirmControls() {
        submitButton.visibility = View.VISIBLE
        resetButton.visibility = View.VISIBLE
    }

    fun hideControls() {
        timer.removeCallbacksAndMessages(null)
        listOf(countdownText, skipButton, resetButton, startButton, stopButton, submitButton).forEach { it.visibility = View.GONE }
    }

    private fun countDown(remaining: Long) {
        if (remaining <= 0) {
            countdownText.visibility = View.GONE
            listener.onCameraReady()
            return
        }
        countdownText.text = ((remaining + 999) / 1000).toString()
        timer.postDelayed({ countDown(remaining - 1000) }, minOf(remaining, 1000))
    }

    private fun button(label: String, onClick: () -> Unit) = Button(context).apply {
        text = label
        setOnClickListener { onClick() }
    }

    private fun text(value: String, size: Float) = TextView(context).apply {
        text = value
        textSize = size
        setTextColor(Color.WHITE)
    }
}
