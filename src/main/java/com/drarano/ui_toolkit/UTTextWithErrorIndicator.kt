/*
 * Shows errorText and, when showError is true, a thin rounded vertical bar in front of it whose
 * height follows the text. The Row measures at its minimum intrinsic height so the bar can match
 * the text. The color parameter paints only the bar, and the text is styled by textStyle alone.
 */
package com.drarano.ui_toolkit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.Text
import androidx.compose.ui.text.TextStyle
import theme.appTypography
import theme.AppColors
import theme.ContentSizes

/**
 * A non-input text view that can optionally display a small error indicator
 */
@Composable
fun UTTextWithErrorIndicator(
    modifier: Modifier = Modifier,
    color: Color = AppColors.textSecondary,
    errorText: String,
    textStyle: TextStyle = appTypography.body,
    showError: Boolean = false
) {
    // IntrinsicSize.Min makes the Row as tall as its tallest child's minimum intrinsic height,
    // normally the text's. This gives the bar's fillMaxHeight a bounded height to fill instead of
    // the incoming maximum constraint.
    Row(
        modifier = modifier.height(IntrinsicSize.Min),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // When showError is false nothing takes the bar's place, so the text starts at the Row's
        // leading edge with no gap.
        if (showError) {
            // The end padding keeps a paddingSmall gap between the bar and the text.
            Column(
                modifier = Modifier.padding(end = ContentSizes.paddingSmall),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Rounded bar as tall as the text next to it
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(ContentSizes.paddingExtraSmall))
                        .width(ContentSizes.paddingExtraSmall)
                        .background(color)
                )
            }
        }
        // errorText is shown whatever showError is. It centers itself vertically in the Row's
        // height even though the Row aligns children to the top.
        Text(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(end = ContentSizes.paddingSmall),
            text = errorText,
            style = textStyle
        )
    }
}
