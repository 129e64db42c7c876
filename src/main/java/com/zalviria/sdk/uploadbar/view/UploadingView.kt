/*
 * Lays out an upload progress display: a progress bar centred in the view, a bold title above it
 * and a subtitle below, at most 380dp wide. setProgress drives the bar, either at once or animated
 * from the last value. When autoUpdateTitle is on, it can also rewrite the title as a percentage.
 * Once progress rounds to 100%, the registered ActionListener receives onProgressComplete. Colour
 * changes and the bounce effect are passed on to ProgressBarView.
 */
package com.zalviria.sdk.uploadbar.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import app.callback.ActionListener
import com.zalviria.sdk.R
import kotlin.math.abs
import app.resources2.ThemeIds
import app.template.TemplateStyleModel
import android.animation.AnimatorListenerAdapter
import app.uploadbar.UploadBarModel
import util.DimensionUtils

@SuppressLint("ViewConstructor")
class UploadingView(
    context: Context,
    private val templateStyleModel: TemplateStyleModel,
    private val model: UploadBarModel,
) : RelativeLayout(context) {

    private lateinit var progressBar: ProgressBarView
    private lateinit var titleText: TextView
    private lateinit var subtitleText: TextView
    /**
     * Holds the last progress set or animated to. It is the start point of the next animation and
     * the value checked for 100%.
     */
    private var progressValue = 0f
    private var animationCallback: ActionListener? = null
    private var autoUpdateTitle = false
    /**
     * Kept so that a new animated setProgress can cancel the animation still running.
     */
    private var progressAnimator: ObjectAnimator? = null

    init {
        setupRoot()
        // The bar gets its id before the title and subtitle are built, because their ABOVE and
        // BELOW rules refer to that id.
        createProgressBar()
        createTitle()
        createSubtitle()

        addView(progressBar)
        addView(titleText)
        addView(subtitleText)
    }

    private fun setupRoot() {
        id = R.id.ufi_upload_recording
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ).apply {
            addRule(CENTER_IN_PARENT)
        }
    }

    private fun createProgressBar() {
        progressBar = ProgressBarView(
            context,
            model.uploadingColor,
            model.borderColor
        ).apply {
            id = R.id.ufi_upload_progress_bar
        }

        progressBar.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            DimensionUtils.dpToPx(20)
        ).apply {
            setMargins(DimensionUtils.dpToPx(8), 0, DimensionUtils.dpToPx(8), 0)
            addRule(CENTER_IN_PARENT)
        }
    }

    private fun createTitle() {
        titleText = TextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(ABOVE, R.id.ufi_upload_progress_bar)
                setMargins(DimensionUtils.dpToPx(8), 0, DimensionUtils.dpToPx(8), DimensionUtils.dpToPx(32))
            }
            gravity = Gravity.CENTER_HORIZONTAL
            setTextAppearance(ThemeIds.uploadTextAppearance)
            setTypeface(typeface, Typeface.BOLD)
            textSize = 18f
            setTextColor(templateStyleModel.textColor)
            id = R.id.ufi_upload_title
        }
    }

    private fun createSubtitle() {
        subtitleText = TextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(BELOW, R.id.ufi_upload_progress_bar)
                setMargins(DimensionUtils.dpToPx(8), DimensionUtils.dpToPx(32), DimensionUtils.dpToPx(8), 0)
            }
            gravity = Gravity.CENTER_HORIZONTAL
            textSize = 18f
            setTextAppearance(ThemeIds.uploadTextAppearance)
            setTextColor(templateStyleModel.textColor)
            id = R.id.ufi_upload_subtitle
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Caps the width with an AT_MOST spec of whichever is smaller, 380dp or the offered size.
        // The height spec is passed through unchanged.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                minOf(DimensionUtils.dpToPx(380), MeasureSpec.getSize(widthMeasureSpec)),
                MeasureSpec.AT_MOST
            ),
            heightMeasureSpec
        )
    }

    fun setAnimationCallback(animationCallback: ActionListener) {
        this.animationCallback = animationCallback
    }

    fun setAutoUpdateTitle(autoUpdateTitle: Boolean) {
        this.autoUpdateTitle = autoUpdateTitle
    }

    fun setBarColor(barColor: Int, animated: Boolean) {
        progressBar.setBarColor(barColor, animated)
    }

    fun setPrimaryText(primaryText: String) {
        titleText.text = primaryText
    }

    fun setProgress(newProgress: Float, animated: Boolean) {
        (context as Activity).runOnUiThread {
            if (animated) {
                val currentProgress = progressValue
                // Listeners are removed before cancel, so the old animator cannot report
                // completion through its cancel callback.
                progressAnimator?.removeAllListeners()
                progressAnimator?.cancel()

                progressAnimator = ObjectAnimator.ofFloat(progressBar, "progress", currentProgress, newProgress).apply {
                    interpolator = LinearInterpolator()
                    // The duration is 15ms per percentage point moved: going from 0.2 to 0.5 is 30
                    // points, giving 450ms. An unchanged value gives a duration of zero.
                    duration = Math.round(abs(newProgress - currentProgress) * 100f) * 15L

                    addUpdateListener {
                        progressValue = it.animatedValue as Float
                        // The percentage title stops updating once progress rounds to 100%.
                        if (!isFullProgress() && autoUpdateTitle) setProgressText(progressValue)
                    }

                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // Completion is reported on both end and cancel, but only when the
                            // last value rounds to 100%.
                            if (isFullProgress()) animationCallback?.onProgressComplete()
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            if (isFullProgress()) animationCallback?.onProgressComplete()
                        }
                    })

                    start()
                }
            }
            else {
                progressValue = newProgress
                progressBar.progress = progressValue
                // Without animation, a full value reports completion instead of updating the
                // title. Otherwise the title is refreshed only when autoUpdateTitle is on.
                when {
                    isFullProgress() -> animationCallback?.onProgressComplete()

                    autoUpdateTitle -> setProgressText(progressValue)
                }
            }
        }
    }

    fun setProgressText(progress: Float) {
        // The fraction is rounded to a whole percent: 0.426 gives 43, shown after the model's
        // uploadingTitle.
        val percentage = Math.round(progress * 100)
        titleText.text = "${model.uploadingTitle} $percentage%"
    }

    fun setSecondaryText(secondaryText: String) {
        subtitleText.text = secondaryText
    }

    fun animateScaleBounce() {
        // Grows the bar from its 0.9 default scale to full size over 700ms with a bounce, and it
        // stays at scale 1 afterwards.
        ObjectAnimator.ofFloat(progressBar, "scale", 0.9f, 1f).apply {
            interpolator = BounceInterpolator()
            duration = 700L
            start()
        }
    }

    /**
     * Compares the rounded percentage, so 0.996 counts as full (99.6 rounds to 100) but 0.99 does
     * not.
     */
    private fun isFullProgress() = Math.round(progressValue * 100) == 100
}
