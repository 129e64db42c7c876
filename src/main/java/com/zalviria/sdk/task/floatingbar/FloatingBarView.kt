/*
 * Builds the floating task bar: a horizontal row with a coloured divider strip on the left and a
 * vertical content column. The column holds the task text, a secondary button, an optional primary
 * button and a bottom row with an optional link button and an optional FaceTime slot.
 * FloatingBarModel decides which pieces appear and what they show, and each click is passed to the
 * matching FloatingBarActions method. attachFaceTime later moves a FaceTimeView into the slot with
 * id 1004, which exists only if FaceTime is enabled or required, and dismiss removes the bar from
 * its parent.
 */
package com.zalviria.sdk.task.floatingbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import callbacks.FloatingBarActions
import com.zalviria.sdk.customviews.ScrollableTextView
import com.zalviria.sdk.facetime.FaceTimeView
import config.FloatingBarModel
import presentation.TemplateHost
import app.support.ColorParser
import utils.ButtonTextBinder
import util.DimensionUtils
import utils.LayoutMarginHelper

@SuppressLint("ViewConstructor")
class FloatingBarView(
    context: Context,
    private val model: FloatingBarModel,
    private val actionCallback: FloatingBarActions
) : LinearLayout(context), TemplateHost {

    /**
     * The order of the addView calls puts the divider to the left of the content column.
     */
    init {
        orientation = LinearLayout.HORIZONTAL
        setBackgroundColor(model.barBackgroundColor())

        addView(createDivider())
        addView(createContentLayout())
    }

    /**
     * This button is only added when the model is not in single-button mode. It is 45 tall with a
     * margin of 10 above and below, and weight 0 keeps it from taking spare height from the text.
     */
    private fun createPrimaryButton(): Button {
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(45))
        layoutParams.setMargins(0, DimensionUtils.dpToPx(10), 0, DimensionUtils.dpToPx(10))
        layoutParams.weight = 0F

        val button = Button(context)
        button.id = 1006
        button.layoutParams = layoutParams
        ButtonTextBinder.setText(button, model.primaryButtonText())
        button.setTextColor(model.primaryButtonTextColor())
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18F)
        button.background = ColorParser.createButtonBackground(model.primaryButtonColor(), 0.8F)
        button.setOnClickListener(::onPrimaryClick)
        return button
    }

    private fun onPrimaryClick(view: View) {
        actionCallback.onPrimaryClick()
    }

    /**
     * The spacer is only added together with the FaceTime slot, so its weight pushes the slot to
     * the right end while the link button stays at the left. If neither part is enabled, the row
     * stays empty.
     */
    private fun createButtonRow(): View {
        val innerContainer = LinearLayout(context)
        innerContainer.orientation = HORIZONTAL
        innerContainer.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        if (model.showLinkButton()) {
            innerContainer.addView(createLinkButton())
        }

        if (model.isFaceTimeEnabled() || model.isFaceTimeRequired()) {
            innerContainer.addView(createSpacer())
            innerContainer.addView(createFaceTimeContainer())
        }
        return innerContainer
    }

    /**
     * Children are stacked top to bottom as text, secondary button, primary button (when present)
     * and the bottom row. The text has weight 1, so it is the only child that absorbs extra
     * height.
     */
    private fun createContentLayout(): View {
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        LayoutMarginHelper.setAllMargins(layoutParams, DimensionUtils.dpToPx(10))

        val innerContainer = LinearLayout(context)
        innerContainer.orientation = VERTICAL
        innerContainer.layoutParams = layoutParams

        innerContainer.addView(createTextView())

        innerContainer.addView(createSecondaryButton())

        if (!model.isSingleButton()) {
            innerContainer.addView(createPrimaryButton())
        }

        innerContainer.addView(createButtonRow())

        return innerContainer
    }

    /**
     * attachFaceTime finds this container by id 1004; it stays empty until a FaceTimeView is
     * attached.
     */
    private fun createFaceTimeContainer(): View {
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.weight = 0F
        layoutParams.gravity = Gravity.BOTTOM

        val innerContainer = LinearLayout(context)
        innerContainer.id = 1004
        innerContainer.orientation = HORIZONTAL
        innerContainer.layoutParams = layoutParams

        return innerContainer
    }

    /**
     * The divider is a 20-wide strip that fills the bar's height in the divider colour.
     */
    private fun createDivider(): View {
        val view = View(context)
        view.setBackgroundColor(model.dividerColor())
        view.id = 1003
        view.layoutParams = LayoutParams(DimensionUtils.dpToPx(20), ViewGroup.LayoutParams.MATCH_PARENT)
        return view
    }

    /**
     * Padding and all minimum sizes are set to zero so the button shrinks to its text. Bottom
     * gravity lines it up with the FaceTime slot in the same row.
     */
    private fun createLinkButton(): View {
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.weight = 0F
        layoutParams.gravity = Gravity.BOTTOM

        val button = Button(context)
        button.id = 1007
        button.layoutParams = layoutParams
        button.setPadding(0, 0, 0, 0)
        button.setBackgroundColor(Color.TRANSPARENT)
        button.minHeight = 0
        button.minimumHeight = 0
        button.minWidth = 0
        button.minimumWidth = 0
        button.gravity = Gravity.BOTTOM
        button.text = model.linkButtonText()
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
        button.setTextColor(Color.parseColor("#8c8c8c"))
        button.setOnClickListener(::onLinkClick)
        return button
    }

    private fun onLinkClick(view: View) {
        actionCallback.onLinkClick()
    }

    /**
     * Zero height with weight 1 makes this view take the leftover width of the horizontal row
     * without drawing anything.
     */
    private fun createSpacer(): View {
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0)
        layoutParams.weight = 1F

        val view = View(context)
        view.layoutParams = layoutParams
        return view
    }

    private fun createSecondaryButton(): Button {
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(45))
        // The 10 bottom margin applies only when this is the last button. When a primary button
        // follows, the gap between them comes from that button's 10 top margin.
        val bottomMargin = if (model.isSingleButton()) {
            10
        } else {
            0
        }
        layoutParams.setMargins(0, DimensionUtils.dpToPx(10), 0, DimensionUtils.dpToPx(bottomMargin))
        layoutParams.weight = 0F

        val button = Button(context)
        button.id = 1005
        button.layoutParams = layoutParams
        // In single-button mode this button shows the single-button text and is the only action
        // button.
        val buttonLabel = if (model.isSingleButton()) {
            model.singleButtonText()
        } else {
            model.secondaryButtonText()
        }
        ButtonTextBinder.setText(button, buttonLabel)
        button.setTextColor(model.secondaryButtonTextColor())
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18F)
        button.background = ColorParser.createButtonBackground(model.secondaryButtonColor(), 0.8F)
        button.setOnClickListener(::onSecondaryClick)
        return button
    }

    private fun onSecondaryClick(view: View) {
        actionCallback.onSecondaryClick()
    }

    /**
     * When the model has a hyperlink, the click on that span is passed to onHyperlinkClick;
     * otherwise plain styled text is set. The 5 right padding keeps the text clear of the edge.
     */
    private fun createTextView(): View {
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(0, DimensionUtils.dpToPx(10), 0, 0)
        layoutParams.weight = 1F

        val scrollableTextView = ScrollableTextView(context)
        scrollableTextView.layoutParams = layoutParams
        scrollableTextView.setPadding(0, 0, DimensionUtils.dpToPx(5), 0)
        if (model.hasHyperlink()) {
            scrollableTextView.setHyperlinkText(model.taskText(), model.hyperlinkText(), model.textStyle()) {
                actionCallback.onHyperlinkClick()
            }
        } else {
            scrollableTextView.setText(model.taskText(), model.textStyle())
        }
        scrollableTextView.setTextColor(model.taskTextColor())
        scrollableTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, model.taskTextSize())
        return scrollableTextView
    }
    override val view: View
        get() = this

    /** Takes the bar off the screen. */
    fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
    }

    /**
     * The view is removed from any current parent before it is added, because Android throws if a
     * view that already has a parent is added again. If the 1004 slot was never created, container
     * is null and the view ends up detached without being added here.
     */
    fun attachFaceTime(faceTimeView: FaceTimeView) {
        val container = findViewById<LinearLayout>(1004)
        val faceTimeContainer = faceTimeView.parent
        if (faceTimeContainer != null && faceTimeContainer is ViewGroup) {
            faceTimeContainer.removeView(faceTimeView)
        }
        container?.addView(faceTimeView)
    }

}
