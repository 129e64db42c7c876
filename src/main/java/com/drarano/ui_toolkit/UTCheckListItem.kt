/*
 * Renders one checklist row: an image drawn from the given drawable resource, followed by the text
 * in body style with a tinted foreground color. The caller's modifier applies only to the outer
 * row.
 */
package com.drarano.ui_toolkit

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import theme.AppColors
import theme.appTypography

private val startPadding = 16.dp

@Composable
fun UTPreSessionCheckListItem(
    modifier: Modifier = Modifier,
    @DrawableRes drawableRes: Int,
    text: String
) {
    Row(modifier = modifier) {
        // The same text serves as the image's content description, so accessibility services
        // announce it for the icon as well as for the label.
        Image(
            painter = painterResource(id = drawableRes),
            contentDescription = text,
        )
        // Only the text is centered vertically against the image; the image keeps the row's
        // default top alignment.
        Text(
            text = text,
            modifier = Modifier
                .padding(start = startPadding)
                .align(Alignment.CenterVertically),
            style = appTypography.body.copy(
                color = AppColors.SCForegroundTinted,
            ),
        )
    }
}
