/*
 * Provides the body of a double-confirmation screen, made of a centred illustration above a bold,
 * centred title. Like the pre-test body, it is a lambda taking the Scaffold's inner padding, so it
 * can be passed straight into a Scaffold's content slot.
 */
package com.drarano.recorder.px.deeplink

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.graphql.IconResources
import app.graphql.StringIds
import theme.AppColors
import theme.ContentSizes
import theme.ThemeColors

object DoubleConfirmationComposables {

    /**
     * Applying the supplied inner padding on the Box keeps the content clear of whatever bars the
     * hosting Scaffold reserves space for.
     */
    val doubleConfirmationContent = @Composable { paddingValues: PaddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.Center
        ) {
            // Arrangement.Center centres the whole group, padding included. Any padding added at
            // the bottom of the group therefore shifts the visible content upward by half that
            // amount.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = ContentSizes.contentPadding(), bottom = ContentSizes.contentPadding()),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The illustration is decorative, so it has a null contentDescription.
                Image(
                    painter = painterResource(IconResources.doubleConfirmationIllustration), contentDescription = null
                )
                // The bottom padding uses sectionSpacing rather than the titleBottomSpacing used
                // on the pre-test title. Nothing follows the title, so this padding only adds
                // empty space inside the centred group.
                Text(
                    text = stringResource(StringIds.doubleConfirmationTitle),
                    modifier = Modifier.padding(top = ContentSizes.titleTopSpacing(), bottom = ContentSizes.sectionSpacing()),
                    textAlign = TextAlign.Center,
                    style = ThemeColors.typography().titleStyle().copy(
                        color = AppColors.textColor(),
                        fontWeight = FontWeight.Bold,
                    )
                )
            }
        }
    }
}
