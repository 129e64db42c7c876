/*
 * Holds two fixed composable blocks of localized text for the payment set-up screens, each a
 * full-width column laid out top to bottom. The intro block puts an info chip above a bold title
 * and a body paragraph. The details block stacks three title-and-description pairs. Neither block
 * takes parameters or reads state, so what they show changes only with the string resources and
 * the theme.
 */
package com.drarano.recorder.payment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.graphql.IconResources
import app.graphql.StringIds
import theme.ContentSizes
import theme.AppColors
import theme.ThemeColors
import com.drarano.ui_toolkit.UTChip
import androidx.compose.material.Text

internal object PaymentComposables {

    /**
     * As a property of composable function type, it can be passed to any slot that expects a
     * composable () -> Unit and run there.
     */
    val introContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The chip colour comes from the shared colour instance, while the texts below take
            // their styles from the theme typography.
            UTChip(
                text = stringResource(id = StringIds.introChipText),
                iconRes = IconResources.infoIcon,
                color = AppColors.instance.chipColor()
            )

            // Small top padding separates the title from the chip above it.
            Text(
                modifier = Modifier.padding(top = ContentSizes.spacingSmall),
                text = stringResource(id = StringIds.introTitle),
                style = ThemeColors.typography().titleStyle,
                fontWeight = FontWeight.Bold
            )

            Text(
                modifier = Modifier.padding(top = ContentSizes.spacingSmall),
                text = stringResource(id = StringIds.introDescription),
                style = ThemeColors.typography().bodyStyle
            )
        }
    }

    val detailsContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The first title has no top padding, so it sits at the top of the column.
            Text(
                text = stringResource(id = StringIds.detailsFirstTitle),
                style = ThemeColors.typography().titleStyle,
                fontWeight = FontWeight.Bold
            )

            // Small padding keeps each description close to its own title.
            Text(
                modifier = Modifier.padding(top = ContentSizes.spacingSmall),
                text = stringResource(id = StringIds.detailsFirstDescription),
                style = ThemeColors.typography().bodyStyle
            )

            // Large top padding opens each new title-and-description group, so the gap between
            // groups is wider than the gap inside a group.
            Text(
                modifier = Modifier.padding(top = ContentSizes.spacingLarge),
                text = stringResource(id = StringIds.detailsSecondTitle),
                style = ThemeColors.typography().titleStyle,
                fontWeight = FontWeight.Bold
            )

            Text(
                modifier = Modifier.padding(top = ContentSizes.spacingSmall),
                text = stringResource(id = StringIds.detailsSecondDescription),
                style = ThemeColors.typography().bodyStyle
            )

            Text(
                modifier = Modifier.padding(top = ContentSizes.spacingLarge),
                text = stringResource(id = StringIds.detailsThirdTitle),
                style = ThemeColors.typography().titleStyle,
                fontWeight = FontWeight.Bold
            )

            Text(
                modifier = Modifier.padding(top = ContentSizes.spacingSmall),
                text = stringResource(id = StringIds.detailsThirdDescription),
                style = ThemeColors.typography().bodyStyle
            )
        }
    }
}
