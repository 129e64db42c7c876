/*
 * Holds a card's texts and two click callbacks fixed at construction, and renders them as a padded
 * column: a chip with the heading, body and hint texts, then a full-width button and a full-width
 * danger button. renderContent is a composable extension on ColumnScope, so it can only be called
 * inside a column's content.
 */
package com.drarano.ui_toolkit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import theme.appTypography
import theme.AppColors
import theme.BrandColors
import theme.ContentSizes

internal class PaypalConnectCardContent(
    private val heading: String,
    private val body: String,
    private val secondaryHint: String,
    private val primaryLabel: String,
    private val onPrimary: (() -> Unit)?,
    private val primaryDangerLabel: String,
    private val onPrimaryDanger: () -> Unit
) {
    /**
     * Both click handlers are remembered and keyed on their callbacks, so recomposition reuses the
     * same wrapper instance until a different callback is supplied.
     */
    @Composable
    internal fun ColumnScope.renderContent() {
        Column(
            modifier = Modifier.padding(ContentSizes.cardPadding()),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            UTChip(
                text = heading,
                iconRes = SessionType.paypalChipIcon,
                iconTint = Color.a(),
                backgroundColor = BrandColors.chipBackground()
            )
            Text(body, style = appTypography.cardTitle())
            Text(secondaryHint, style = appTypography.cardBody())
            // A null onPrimary still yields a non-null handler, and tapping the button then does
            // nothing.
            UTButton(
                modifier = Modifier.fillMaxWidth(),
                text = primaryLabel,
                onClick = remember(onPrimary) { NullableActionWrapper(onPrimary) }
            )
            UTDangerButton(
                modifier = Modifier.fillMaxWidth(),
                text = primaryDangerLabel,
                onClick = remember(onPrimaryDanger) { ActionDelegate(onPrimaryDanger) }
            )
        }
    }
}
