/*
 * Defines the upload-error body as a lambda that takes the padding to apply. It lays out a
 * decorative image, a bold title and a message, each centred and separated by bottom spacing,
 * inside a scrollable column so they stay reachable on short screens.
 */
package com.drarano.recorder.survey.upload

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.graphql.IconResources
import app.graphql.StringIds
import theme.AppColors
import theme.appTypography
import theme.spacingLarge
import theme.spacingMedium
import theme.spacingSmall

object UploadErrorScreenComposables {

    /**
     * Padding is applied before verticalScroll, so the given insets sit outside the scrolling area
     * and stay fixed while the content scrolls.
     */
    val errorScreenContent: @Composable (PaddingValues) -> Unit = { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Inside the vertically scrolling parent the height bound is unbounded, so fillMaxSize
            // here fills only the width and the height wraps the three children.
            Column(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // contentDescription is null, so accessibility services treat the image as
                // decorative and skip it.
                Image(
                    modifier = Modifier
                        .padding(bottom = spacingLarge)
                        .fillMaxWidth(),
                    painter = painterResource(IconResources.upload_error),
                    contentDescription = null
                )
                // The title style copies the app's title typography with the primary text colour
                // and bold weight.
                Text(
                    modifier = Modifier
                        .padding(bottom = spacingMedium),
                    text = stringResource(StringIds.upload_error_title),
                    style = appTypography.title.copy(color = AppColors.textPrimary, fontWeight = FontWeight.Bold),
                    textAlign = TextAlign.Center
                )
                Text(
                    modifier = Modifier
                        .padding(bottom = spacingSmall),
                    text = stringResource(StringIds.upload_error_message),
                    style = appTypography.body.copy(color = AppColors.textPrimary),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
