/*
 * Draws one full-width menu row: an icon and a vertically centred label that together trigger
 * onClick, followed by a divider under the row. Only the row is clickable, so the divider sits
 * outside the touch area.
 */
package com.drarano.ui_toolkit

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import theme.appTypography
import theme.standardSpacing

/**
 * Height is applied before padding, so the standardSpacing top and bottom padding sits inside
 * these 50 dp and the drawable gets the remainder.
 */
private val menuItemHeight = 50.dp
private val menuItemPadding = 20.dp

@Composable
fun UTTestMenuItem(
    modifier: Modifier = Modifier,
    text: String,
    @DrawableRes iconRes: Int,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .clickable { onClick() }
        ) {
            // The label is reused as the content description, so a screen reader hears the same
            // text for the icon and the label.
            Image(
                painter = painterResource(iconRes),
                contentDescription = text,
                modifier = Modifier
                    .height(menuItemHeight)
                    .padding(top = standardSpacing, end = menuItemPadding, bottom = standardSpacing),
            )
            Text(
                text = text,
                modifier = Modifier.align(Alignment.CenterVertically),
                style = appTypography.body
            )
        }
        Divider()
    }
}
