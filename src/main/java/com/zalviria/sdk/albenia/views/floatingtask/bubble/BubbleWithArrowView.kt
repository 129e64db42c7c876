/*
 * Lays out children inside a bubble shape whose arrow sits on one edge. The init block reads the
 * arrow geometry and colors from styled attributes and then recycles them. Each onLayout builds a
 * new BubbleArrowDrawable for the current size and direction. It also pads the arrow's edge so
 * children clear the arrow. dispatchDraw paints that drawable before the children so it sits
 * behind them.
 */
package com.zalviria.sdk.albenia.views.floatingtask.bubble

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout
import com.zalviria.sdk.albenia.views.floatingtask.bubble.BubbleArrowDrawable.ArrowDirection
import res.R

internal class BubbleWithArrowView(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs) {

    /**
     * Public so a parent can change the direction after inflation. The change only applies when
     * the next onLayout rebuilds the drawable.
     */
    var mArrowDirection: ArrowDirection
    private var attributes: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.BubbleWithArrowViewGroup)
    private var arrowDrawable: BubbleArrowDrawable? = null
    private var arrowSize: Float = 0f
    private var arrowBase: Float = 0f
    private var arrowHeight: Float = 0f
    private var arrowOffset: Float = 0f
    private var fillColor: Int = 0
    private var strokeColor: Int = 0
    private var strokeWidth: Float = 0f

    override fun dispatchDraw(canvas: Canvas) {
        // The drawable is null until the first layout. Drawing it before super puts the shape
        // underneath the children.
        arrowDrawable?.draw(canvas)
        super.dispatchDraw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Bounds with negative width or height skip the rebuild, and any previous drawable is
        // kept.
        if (r < l || b < t)
            return

        var finalOffset = this.arrowOffset
        when (this.mArrowDirection) {
            // The arrow is centered on a side edge. For example, a height of 200 with arrowHeight
            // 20 gives 90.
            ArrowDirection.LEFT_CENTER, ArrowDirection.RIGHT_CENTER -> finalOffset = ((b - t) / 2.0f) - (arrowHeight / 2)
            // The arrow is centered on the top or bottom edge. For example, a width of 400 with
            // arrowBase 20 gives 190.
            ArrowDirection.TOP_CENTER, ArrowDirection.BOTTOM_CENTER -> finalOffset = ((r - l) / 2.0f) - (arrowBase / 2)
            // For example, a width of 400, arrowOffset = 16 and arrowBase = 20 give 374.
            ArrowDirection.TOP_RIGHT, ArrowDirection.BOTTOM_RIGHT -> finalOffset = (r - l) - arrowOffset - arrowBase / 2
            else -> Unit
        }

        // The rect is in the view's own coordinates, starting at 0,0, because the canvas in
        // dispatchDraw is already translated to the view.
        val rect = RectF(0f, 0f, (r - l).toFloat(), (b - t).toFloat())
        arrowDrawable = BubbleArrowDrawable(rect, arrowBase, arrowSize, arrowHeight, finalOffset, strokeWidth, strokeColor, fillColor, mArrowDirection)

        when (this.mArrowDirection) {
            // Top-arrow directions reserve arrowHeight of top padding and set bottom padding to 0.
            // Bottom directions do the reverse. Left and right padding are kept.
            ArrowDirection.TOP_CENTER, ArrowDirection.TOP_RIGHT, ArrowDirection.TOP ->
                this.setPadding(paddingLeft, arrowHeight.toInt(), paddingRight, 0)
            ArrowDirection.BOTTOM_CENTER, ArrowDirection.BOTTOM_RIGHT, ArrowDirection.BOTTOM ->
                this.setPadding(paddingLeft, 0, paddingRight, arrowHeight.toInt())
            else -> Unit
        }
    }

    init {
        // The integer attribute is used as the ArrowDirection ordinal. When the attribute is
        // absent, it defaults to the first constant.
        this.mArrowDirection = ArrowDirection.values()[this.attributes.getInt(R.styleable.BubbleWithArrowViewGroup_arrowDirection, 0)]
        this.arrowSize = this.attributes.getDimension(R.styleable.BubbleWithArrowViewGroup_arrowSize, 0f)
        this.arrowBase = this.attributes.getDimension(R.styleable.BubbleWithArrowViewGroup_arrowBase, 0f)
        this.arrowHeight = this.attributes.getDimension(R.styleable.BubbleWithArrowViewGroup_arrowHeight, 0f)
        this.arrowOffset = this.attributes.getDimension(R.styleable.BubbleWithArrowViewGroup_arrowOffset, 0f)
        this.fillColor = this.attributes.getColor(R.styleable.BubbleWithArrowViewGroup_fillColor, Color.TRANSPARENT)
        this.strokeWidth = this.attributes.getDimension(R.styleable.BubbleWithArrowViewGroup_strokeWidth, 0f)
        this.strokeColor = this.attributes.getColor(R.styleable.BubbleWithArrowViewGroup_strokeColor, Color.TRANSPARENT)
        this.attributes.recycle()
    }
}
