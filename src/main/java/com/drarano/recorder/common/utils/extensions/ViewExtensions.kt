/*
 * Small extension helpers for views and contexts: visibility toggles, a strike-through switch,
 * layout inflation into a parent, accessibility headings, a dimmed non-clickable state and compat
 * lookups of drawables and colors. Each helper works alone, needing no call order.
 */
package com.drarano.recorder.common.utils.extensions

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

/**
 * Assigns visibility only when it differs from the current value, so repeat calls leave the view
 * untouched.
 */
fun View.visible() {
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

fun View.gone() {
    if (visibility != View.GONE) {
        visibility = View.GONE
    }

}


fun View.show(shouldShow: Boolean) {
    visibility = if (shouldShow) View.VISIBLE else View.GONE
}

fun TextView.showStrikeThrough(show: Boolean) {
    // Sets or clears only the strike-through bit, keeping every other paint flag as it was.
    this.paintFlags = if (show) this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG else this.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
}

/**
 * With the default attachToRoot of false, the view gets this group's layout params but is not
 * added, so the caller must add it.
 */
fun ViewGroup.inflate(layoutId: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
}

fun View.setAccessibilityHeader(isHeading: Boolean = true) {
    ViewCompat.setAccessibilityHeading(this, isHeading)
}

/**
 * A later setOnClickListener call makes the view clickable again while leaving the dimmed alpha in
 * place.
 */
fun View.disableClick(disabledAlpha: Float = 0.2f) {
    alpha = disabledAlpha
    isClickable = false
}

fun View.enableClick() {
    // Resets alpha to fully opaque, not to whatever alpha the view had before it was disabled.
    alpha = 1f
    isClickable = true
}

fun Context.getDrawableCompat(drawableResId: Int): Drawable? {
    return ContextCompat.getDrawable(this, drawableResId)
}

fun Context.getColorCompat(color: Int): Int {
    return ContextCompat.getColor(this, color)
}
