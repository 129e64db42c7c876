/*
 * Shows a centered 50dp indeterminate spinner on a transparent overlay that fills its parent.
 */
package com.zalviria.sdk.presentation.views

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import dimensions.dp

internal class LoadingView(context: Context) : FrameLayout(context) {

    private val progressBar: ProgressBar = ProgressBar(context)

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        setBackgroundColor(Color.TRANSPARENT)

        // Separate params keep the spinner 50dp square at the center instead of filling the
        // overlay.
        val layoutParams = LayoutParams(50.dp, 50.dp)
        layoutParams.gravity = Gravity.CENTER

        progressBar.layoutParams = layoutParams
        progressBar.isIndeterminate = true

        // The dark tint is applied only when the runtime class name of the indeterminate drawable
        // contains AnimationScaleListDrawable; other drawables keep their own colors.
        if (progressBar.indeterminateDrawable.javaClass.toString()
                .contains("AnimationScaleListDrawable")
        ) {
            progressBar.indeterminateDrawable.setColorFilter(
                Color.parseColor("#333333"), PorterDuff.Mode.SRC_IN
            )
        }

        addView(progressBar)
    }
}
