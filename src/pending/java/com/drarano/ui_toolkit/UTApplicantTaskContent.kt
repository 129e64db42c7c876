/*
 * Renders an optional hero image, an optional chip, a title and a descriptor in a padded column.
 * It is a composable extension on ColumnScope, so it must be called inside a column's content.
 * Constructor values decide which parts appear.
 */
package com.drarano.ui_toolkit

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import theme.appTypography
import theme.AppColors
import theme.ContentSizes

internal class UTApplicantTaskContent(
    private val heroDrawable: Int?,
    private val pillLabel: String?,
    private val pillIcon: Int?,
    private val title: String,
    private val subtitle: String,
    private val subject: Boolean
) {
    @Composable
    internal fun ColumnScope.renderContent() {
        Column(
            modifier = Modifier.padding(ContentSizes.cardPadding())
        ) {
            // When heroDrawable is null, neither the image nor its top and bottom padding is
            // drawn.
            heroDrawable?.let { res ->
                Image(
                    painter = painterResource(res),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().padding(top = ContentSizes.heroTopPadding(), bottom = ContentSizes.heroBottomPadding())
                )
            }
            // pillIcon is read only when pillLabel is non-null; a null pillIcon is passed on to
            // UTChip as it stands.
            pillLabel?.let { label ->
                UTChip(text = label, iconRes = pillIcon)
            }
            Text(
                title,
                modifier = Modifier.padding(top = ContentSizes.titleTopPadding()),
                style = appTypography.cardTitle()
            )
            // subtitle and the subject flag are handed straight to cardDescriptor.
            cardDescriptor(
                text = subtitle,
                subject = subject
            )
        }
    }
}
