/*
 * Holds the two composable lambdas that make up the pre-test screen. One is a header image and the
 * other a centred body with an illustration, a bold title and a description. They are stored as
 * values rather than functions, so a Scaffold can take them directly as its topBar and content
 * slots. The body lambda expects the Scaffold's inner padding as its only parameter.
 */
package com.drarano.recorder.px.deeplink

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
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

/**
 * Both values are plain lambdas created once with the object, so every composition reuses the same
 * instances and any state must live inside their bodies.
 */
object DeeplinkPreTestComposables {

    // Header image shown in the scaffold's top bar
    val preTestHeader = @Composable {
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it. The image fills the full width and is aligned TopCenter, which centres it
        // horizontally.
        Image(
            painter = painterResource(IconResources.preTestHeaderImage), contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = ContentSizes.sectionSpacing()),
            alignment = Alignment.TopCenter
        )
    }

    /**
     * paddingValues is the inner padding the Scaffold reserves for its top and bottom bars.
     * Applying it to the Box keeps the body from being drawn under the header or the bottom bar.
     */
    val preTestScaffoldContent = @Composable { paddingValues: PaddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.Center
        ) {
            // The column fills the remaining space and centres its children as one group, so
            // illustration, title and description sit in the middle. The extra top and bottom
            // padding keeps the group off the bars when it is tall.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = ContentSizes.contentPadding(), bottom = ContentSizes.contentPadding()),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(IconResources.preTestIllustration), contentDescription = null
                )
                // The theme's title style is copied with only colour and weight overridden, so
                // size and font family still follow the theme.
                Text(
                    text = stringResource(StringIds.preTestTitle),
                    modifier = Modifier.padding(top = ContentSizes.titleTopSpacing(), bottom = ContentSizes.titleBottomSpacing()),
                    textAlign = TextAlign.Center,
                    style = ThemeColors.typography().titleStyle().copy(
                        color = AppColors.textColor(),
                        fontWeight = FontWeight.Bold,
                    )
                )
                // No padding is needed here because the title's bottom spacing already separates
                // the two texts.
                Text(
                    text = stringResource(StringIds.preTestDescription),
                    textAlign = TextAlign.Center,
                    style = ThemeColors.typography().bodyStyle().copy(
                        color = AppColors.textColor(),
                    )
                )
            }
        }
    }
}
