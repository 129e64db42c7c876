/*
 * Builds a popup card that shows a task description and a button that starts the task. The init
 * block inflates a scrollable card into the popup's content container, fills the footer, caption
 * and button labels from JSON keys with defaults, and styles the button from "lay_" keys. The
 * Factory supplies an app-navigation message as the description and hides the caption row. After
 * each changed layout, onLayout limits the button to 300 dp wide.
 */
package com.zalviria.sdk.albenia.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.support.ColorParser
import org.json.JSONObject
import style.JsonStyleReader
import ui.binding.ScrollableCardBinding
import util.DimensionUtils

@SuppressLint("ViewConstructor")
open class TaskStartView(
    context: Context,
    taskDescription: String,
    private val resources: JSONObject,
    taskStartedAction: () -> Unit
) : PopupView(context) {
    /**
     * Assigned in init before any styling reads it. It is public so the Factory can reach the
     * caption after construction.
     */
    var albeniaTaskStartBinding: ScrollableCardBinding

    companion object Factory {
        fun create(
            context: Context,
            resources: JSONObject,
            listener: () -> Unit
        ): TaskStartView {
            // The text read here becomes the taskDescription shown in the scrollable panel.
            val resourceId =
                resources.optString(
                    "txt_albenia_android_navigate_to_app_transition_title",
                    "Open the <b>Tested</b> app in your device."
                )

            // After construction, the caption's parent view is set to GONE, so views built by the
            // Factory do not show the think-out-loud reminder.
            val view = TaskStartView(context, resourceId, resources, listener)

            (view.albeniaTaskStartBinding.captionText.parent as View).visibility = View.GONE

            return view
        }
    }

    init {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the card is added to the popup's content container right away.
        this.albeniaTaskStartBinding = ScrollableCardBinding.inflate(inflater, albeniaPopupBinding.contentContainer, true)

        this.albeniaTaskStartBinding.scrollablePanel.footerText.text =
            resources.optString(
                "txt_albenia_android_task_description_title",
                "Task description"
            )

        this.albeniaTaskStartBinding.captionText.text =
            resources.optString(
                "txt_albenia_android_task_description_remember_tol",
                "Remember to think out loud"
            )

        this.albeniaTaskStartBinding.scrollablePanel.scrollableText.setText(taskDescription, true)

        this.applyButtonStyle()

        this.albeniaTaskStartBinding.actionButton.setOnClickListener { taskStartedAction() }
    }

    private fun applyButtonStyle() {
        val button = this.albeniaTaskStartBinding.actionButton

        button.text =
            resources.optString("txt_albenia_android_task_description_btn", "Begin Task")

        button.setTextColor(
            JsonStyleReader.readColor(
                resources,
                "lay_buttons_text_color",
                Color.WHITE
            )
        )

        // The button's parent view takes the footer background color, so the whole strip behind
        // the button is tinted.
        val buttonBack = button.parent as View

        buttonBack.setBackgroundColor(
            JsonStyleReader.readRgbColor(
                resources,
                "lay_footer_background_color",
                "37,45,108"
            )
        )

        // The cast requires the button's background to be a GradientDrawable. The radius, stroke
        // and colors below all change that drawable.
        val buttonBackground = button.background as GradientDrawable

        // Button border stroke rounded corner.
        buttonBackground.cornerRadius =
            if (resources.optBoolean("lay_buttons_rounded_corners", true)) {
                // The default is true, which gives 3 dp corners. false gives square corners.
                DimensionUtils.dpToPx(3).toFloat()
            } else {
                0f
            }

        // Button Border color.
        val borderColor = JsonStyleReader.readRgbColor(resources, "lay_buttons_border_color", "67,99,249")
        buttonBackground.setStroke(DimensionUtils.dpToPx(2), borderColor)

        // Button background.
        val buttonBorderColor = ColorParser.parse(resources.optString("lay_buttons_background_color", "67,99,249"))
        val gradient = resources.optString("lay_buttons_button_gradient", "none")
        val gradientColors = intArrayOf(
            buttonBorderColor,
            when (gradient) {
                "none" -> buttonBorderColor
                "light" -> ColorParser.parse("50,50,50")
                else -> ColorParser.parse("205,205,205")
            }
        )
        buttonBackground.colors = gradientColors

        // Button gravity.
        val buttonLayoutParams =
            button.layoutParams as FrameLayout.LayoutParams

        val buttonGravity = resources.optString("lay_buttons_button_align", "center")
        // "center" centers the button on both axes. "left" puts it at the start edge, vertically
        // centered. Every other value, including unknown ones, puts it at the end edge.
        buttonLayoutParams.gravity = when (buttonGravity) {
            "center" -> Gravity.CENTER
            "left" -> Gravity.START or Gravity.CENTER_VERTICAL
            else -> Gravity.END or Gravity.CENTER_VERTICAL
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // The width check runs only when the bounds changed, so unchanged layout passes do not
        // adjust the layout params again.
        if (!changed) return

        // Button max width.
        val button = this.albeniaTaskStartBinding.actionButton
        val maxWidth = 300
        // If pxToDp divides by a density of 2, a measured width of 800 px gives 400 dp. That is
        // over 300, so the width becomes dpToPx(300), which is 600 px.
        val viewWidth = DimensionUtils.pxToDp(button.measuredWidth)

        if (viewWidth > maxWidth) {
            val layoutParams = button.layoutParams as FrameLayout.LayoutParams
            layoutParams.width = DimensionUtils.dpToPx(maxWidth)
            button.layoutParams = layoutParams
        }
    }
}
