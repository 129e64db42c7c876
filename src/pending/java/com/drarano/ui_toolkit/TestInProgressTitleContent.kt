/*
 * Renders a label followed by an icon in one vertically centred row, with the label drawn in the
 * colour from ColorResources.testInProgressTitle.
 */
package com.drarano.ui_toolkit

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import theme.appTypography
import theme.AppColors
import theme.ContentSizes

internal class TestInProgressTitleContent(
    private val text: String
) {
    @Composable
    internal fun renderContent() {
        Row(
            modifier = Modifier.padding(ContentSizes.rowSpacing()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label passes through withNonBreakingSpaces before display. Its weight of 1 gives
            // it all the width the image leaves, so long text wraps instead of pushing the image
            // out of the row.
            Text(
                text = withNonBreakingSpaces(text),
                modifier = Modifier.padding(end = ContentSizes.rowSpacing()).weight(1f),
                style = appTypography.rowLabel().copy(color = colorResource(ColorResources.testInProgressTitle))
            )
            // A null contentDescription makes accessibility services treat the image as
            // decorative.
            Image(
                painter = painterResource(SessionType.testInProgressIcon),
                contentDescription = null
            )
        }
    }
}
