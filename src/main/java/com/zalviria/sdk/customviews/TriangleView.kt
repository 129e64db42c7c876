/*
 * Draws a filled isosceles triangle pointing in a chosen Direction on a transparent background.
 * Setting direction rebuilds the path and, when layout params exist, resizes them to the
 * triangle's bounding box. onDraw only fills that path, so the path has to be built, as init does,
 * before the first draw.
 */
package com.zalviria.sdk.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import geometry.Direction

/**
 * The only constructor takes extra arguments, so this view cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
/**
 * Creates a triangle view
 * @param context - context to be used
 * @param color - color of the triangle
 * @param triangleBase - base of the triangle
 * @param triangleHeight - height of the triangle
 */
class TriangleView(
        context: Context,
        color: Int = Color.WHITE,
        var triangleBase: Int,
        var triangleHeight: Int
):
        View(context){
    private lateinit var path: Path
    var direction: Direction = Direction.NORTH
        set(value) {
            field = value
            updatePath()
        }
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * East and west swap base and height, so the view's width and height follow the rotation: base
     * 20 and height 10 pointing EAST give width 10, height 20 and points (0,0), (0,20), (10,10).
     */
    private fun updatePath() {
        var base: Int
        var height: Int
        when (direction) {
            Direction.NORTH,
            Direction.SOUTH -> {
                base = triangleBase
                height = triangleHeight
            }
            Direction.EAST,
            Direction.WEST -> {
                base = triangleHeight
                height = triangleBase
            }
        }
        // Layout params are null during init, so only the path is built then; changing them here
        // does not itself request a layout.
        val params = layoutParams
        if(params != null) {
            params.height = height
            params.width = base
        }
        // Changes to triangleBase or triangleHeight take effect only on the next direction
        // assignment, which rebuilds this path.
        path = Path()
        when (direction) {
            Direction.NORTH -> {
                path.moveTo(base.toFloat()/2, 0f)
                path.lineTo(0f, height.toFloat())
                path.lineTo(base.toFloat(), height.toFloat())}
            Direction.SOUTH -> {
                path.moveTo(base.toFloat()/2, height.toFloat())
                path.lineTo(0f, 0f)
                path.lineTo(base.toFloat(), 0f)
            }
            Direction.EAST -> {
                path.moveTo(0f, 0f)
                path.lineTo(0f, height.toFloat())
                path.lineTo(base.toFloat(), height.toFloat()/2)
            }
            Direction.WEST -> {
                path.moveTo(base.toFloat(), 0f)
                path.lineTo(base.toFloat(), height.toFloat())
                path.lineTo(0f, height.toFloat()/2)
            }
        }
        path.close()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }

    init {
        setBackgroundColor(Color.TRANSPARENT)
        paint.color = color
        paint.style = Paint.Style.FILL
        // paint is declared above this block, so it is already created when the path is built
        // here.
        updatePath()
    }
}
