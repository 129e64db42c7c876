/*
 * Builds a small accessory made of a triangle pointer and an image button. Clicking the button
 * calls FloatingBarActions.onAccessoryClick. The horizontalMode flag decides the layout: when its
 * value changes, the children's layout params and the triangle's direction are rebuilt, and
 * updateHorizontalMode sets the flag from fitsHorizontally and isLandscape. show and hide slide
 * the whole view by accessoryOffset along the current axis while fading it, then run the caller's
 * onFinish.
 */
package com.zalviria.sdk.task.floatingbar

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import callbacks.FloatingBarActions
import com.zalviria.sdk.customviews.TriangleView
import config.FloatingBarModel
import app.seldanex.StudyCoordinator
import geometry.Direction
import presentation.AnimatedView
import app.support.ColorParser
import util.DimensionUtils
import utils.fitsHorizontally
import utils.isLandscape

@SuppressLint("ViewConstructor")
class FloatingBarAccessoryView(
    context: Context,
    private val model: FloatingBarModel,
    private val actionCallback: FloatingBarActions
) : RelativeLayout(context), AnimatedView {

    /**
     * This is the length of the long side in createLayoutParams and the slide distance in show and
     * hide, so changing it changes both together.
     */
    val accessoryOffset: Int
        get() = 47

    /**
     * Only a changed value rebuilds the layout; assigning the current value leaves the children
     * untouched. The initial false never passes through here, which is why init calls
     * updateLayoutParams itself.
     */
    var horizontalMode = false
        set(value) {
            if (field != value) {
                field = value
                updateLayoutParams()
            } else {
                field = value
            }
        }

    /**
     * Both lateinit fields are assigned by the create methods during init, and updateLayoutParams
     * reads them, so it must run after both have been built.
     */
    private lateinit var triangleView: TriangleView
    private lateinit var button: ImageView

    /**
     * StudyCoordinator.current() may be null, in which case the view is never passed to attach.
     */
    init {
        val activity = StudyCoordinator.current()
        if (activity != null) {
            activity.attach(this)
        }
        gravity = Gravity.CENTER
        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        addView(createTriangleView())
        addView(createButton())
        // This runs after both addView calls because it dereferences triangleView and button.
        updateLayoutParams()
    }

    private fun createTriangleView(): View {
        val width = DimensionUtils.dpToPx(7)
        val height = DimensionUtils.dpToPx(4)

        // A 7 by 4 triangle matches the vertical-mode box in createAccessoryLayoutParams;
        // horizontal mode swaps the box to 4 by 7 and points the triangle east.
        triangleView = TriangleView(context, triangleBase = width, triangleHeight = height)
        triangleView.id = 1002
        triangleView.setBackgroundColor(0)
        return triangleView
    }

    private fun createButton(): View {
        button = ImageView(context)
        button.id = 1001
        // The icons come from the model as a normal and a pressed state, so the button image
        // changes while it is held.
        val drawable = ColorParser.createStateListDrawable(context, model.accessoryIconNormal(), model.accessoryIconPressed())
        button.setImageDrawable(drawable)
        button.setOnClickListener(::onButtonClick)
        return button
    }

    private fun onButtonClick(view: View) {
        actionCallback.onAccessoryClick()
    }

    override fun updateHorizontalMode() {
        // Horizontal mode needs both conditions; in portrait it stays vertical even if the view
        // would fit.
        horizontalMode = fitsHorizontally(this) && isLandscape(this)
    }

    /**
     * Width and height swap with the mode: horizontal gives accessoryOffset wide by 38 high,
     * vertical gives 38 wide by accessoryOffset high. Either way the box is pinned to the parent's
     * top right.
     */
    override fun createLayoutParams(referenceViewId: Int): RelativeLayout.LayoutParams {
        val params = when (horizontalMode) {
            true -> RelativeLayout.LayoutParams(DimensionUtils.dpToPx(accessoryOffset), DimensionUtils.dpToPx(38))
            false -> RelativeLayout.LayoutParams(DimensionUtils.dpToPx(38), DimensionUtils.dpToPx(accessoryOffset))
        }
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        return params
    }

    private fun updateLayoutParams() {
        val triangleLayoutParams = createAccessoryLayoutParams()
        val buttonParams = RelativeLayout.LayoutParams(DimensionUtils.dpToPx(38), DimensionUtils.dpToPx(38))
        buttonParams.addRule(RelativeLayout.ALIGN_TOP)
        buttonParams.addRule(RelativeLayout.ALIGN_RIGHT)

        // Horizontal: the triangle sits at the left, centred vertically and pointing east, and the
        // button sits at the bottom right, so a 47-wide box holds a 38-wide button plus 9 for the
        // 4-wide triangle. Vertical mirrors this with the triangle at the bottom pointing north.
        if (horizontalMode) {
            triangleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
            triangleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)

            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)

            triangleView.direction = Direction.EAST
        } else {
            triangleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            triangleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)

            triangleView.direction = Direction.NORTH
        }
        triangleView.layoutParams = triangleLayoutParams
        button.layoutParams = buttonParams
    }

    private fun createAccessoryLayoutParams(): RelativeLayout.LayoutParams {
        return if (horizontalMode) {
            RelativeLayout.LayoutParams(DimensionUtils.dpToPx(4), DimensionUtils.dpToPx(7))
        } else {
            RelativeLayout.LayoutParams(DimensionUtils.dpToPx(7), DimensionUtils.dpToPx(4))
        }
    }

    override val view: View
        get() = this

    override fun hide(animationTime: Long, onFinish: () -> Unit) {
        // Hide slides left by the offset in horizontal mode and down in vertical mode. For
        // example, with an offset of 47, vertical mode moves the view by translationY 47 while
        // alpha goes to 0.
        val offsetX = if (horizontalMode) -DimensionUtils.dpToPx(accessoryOffset).toFloat() else 0F
        val offsetY = if (horizontalMode) 0F else DimensionUtils.dpToPx(accessoryOffset).toFloat()
        animate()
            .setDuration(animationTime)
            .translationX(offsetX)
            .translationY(offsetY)
            .alpha(0F)
            .withEndAction { runAnimateOutEnd(onFinish) }
    }

    private fun runAnimateOutEnd(onFinish: () -> Unit) {
        onFinish.invoke()
    }

    override fun show(animationTime: Long, onFinish: () -> Unit) {
        // The view starts from the same offset and alpha that hide ends at, then animates back to
        // rest, so a hide followed by a show returns the view to its resting position.
        alpha = 0F
        translationX = if (horizontalMode) -DimensionUtils.dpToPx(accessoryOffset).toFloat() else 0F
        translationY = if (horizontalMode) 0F else DimensionUtils.dpToPx(accessoryOffset).toFloat()
        animate()
                .setDuration(animationTime)
                .translationX(0F)
                .translationY(0F)
                .alpha(1F)
                .withEndAction { runAnimateInEnd(onFinish) }
    }

    private fun runAnimateInEnd(onFinish: () -> Unit) {
        onFinish.invoke()
    }

}
