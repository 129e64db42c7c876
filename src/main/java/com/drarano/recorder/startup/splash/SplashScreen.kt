/*
 * Shows a full-screen white splash with a centered logo and an always-visible progress spinner
 * beneath it. It takes no input and keeps no state.
 */
package com.drarano.recorder.startup.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarano.ui_toolkit.CircularProgressIndicator
import app.graphql.IconResources
import app.graphql.StringIds
import theme.ContentSizes

/**
 * Fixed edge length for the logo, separate from the theme's content sizes.
 */
private val logoSize = 180.dp

@Composable
fun SplashScreen() {
    // The white fill and center alignment keep the logo group in the middle of the whole screen on
    // any device size.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Unlike the lobby images, the logo has a localized description, so screen readers
            // announce it.
            Image(
                painter = painterResource(IconResources.splashLogo),
                contentDescription = stringResource(StringIds.splashLogoDescription),
                modifier = Modifier.size(logoSize),
            )

            CircularProgressIndicator(
                modifier = Modifier.padding(top = ContentSizes.indicatorTopPadding()),
                addBackground = false,
                show = true,
            )
        }
    }
}
