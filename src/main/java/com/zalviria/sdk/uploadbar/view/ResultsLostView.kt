/*
 * Shows result text as a full-width TextView that is bold, 18sp and horizontally centred, in the
 * template's text colour. All of this styling is applied once, from init.
 */
package com.zalviria.sdk.uploadbar.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.template.TemplateStyleModel

@SuppressLint("ViewConstructor")
class ResultsLostView(
    context: Context,
    private val templateStyleModel: TemplateStyleModel,
) : TextView(context) {

    init {
        applyStyle()
    }

    private fun applyStyle() {
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        textSize = 18f
        gravity = Gravity.CENTER_HORIZONTAL
        setTypeface(typeface, Typeface.BOLD)
        setTextColor(templateStyleModel.textColor)
    }
}
