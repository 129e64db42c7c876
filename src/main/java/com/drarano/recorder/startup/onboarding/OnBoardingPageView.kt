/*
 * Renders one onboarding page as a centered column: an image, a bold headline and a body text, all
 * loaded from the resource ids in an OnboardingPage. showOnBoardingPage is the only public entry
 * point, and it delegates to the private drawing function in the companion object, so callers
 * never create an instance of the abstract class.
 */
package com.drarano.recorder.startup.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.graphql.DimenIds
import theme.ContentSizes
import theme.ThemeColors

abstract class OnBoardingPageView {

    companion object {

        /**
         * The image is given at most this height. It can come out shorter when the column has less
         * free space, because of the non-filling weight on the image below.
         */
        private val imageHeight: Dp = 230.dp

        /**
         * A simple Page that is composed of Image, Text and a sub-text
         */
        @Composable
        private fun drawOnBoardingPage(page: OnboardingPage) {
            Column(
                modifier = Modifier.padding(top = ContentSizes.verticalPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The Column measures weighted children after the others. With weight(1f, false),
                // the image gets only the height the two texts leave free. On a short screen it
                // shrinks below 230dp rather than pushing the texts out, and with room to spare it
                // stays at imageHeight. A null contentDescription makes accessibility services
                // skip the image, so the headline and body carry the meaning.
                Image(
                    painter = painterResource(page.icon),
                    contentDescription = null,
                    modifier = Modifier
                        .height(imageHeight)
                        .fillMaxSize()
                        .weight(1f, false),
                    contentScale = ContentScale.Fit,
                )

                // The headline takes its top gap from ContentSizes but its bottom gap from a
                // dimension resource, so only the bottom gap can vary with resource qualifiers.
                Text(
                    text = stringResource(id = page.headline),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = ContentSizes.titleSpacing,
                            bottom = dimensionResource(id = DimenIds.titleBottomPadding),
                        ),
                    style = ThemeColors.typography.headline.copy(fontWeight = FontWeight.Bold),
                    textAlign = TextAlign.Center,
                )

                // The body uses the default text style, and its bottom padding mirrors the
                // column's top padding.
                Text(
                    text = stringResource(id = page.body),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = ContentSizes.verticalPadding),
                    textAlign = TextAlign.Center,
                )
            }
        }

        /**
         * Displays a single onboarding page
         */
        @Composable
        fun showOnBoardingPage(page: OnboardingPage) {
            OnBoardingPageView.drawOnBoardingPage(page = page)
        }
    }
}
