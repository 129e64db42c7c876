/*
 * Shows a spinner above an "upload in progress" message, centered horizontally in a vertically
 * scrollable area. It takes no parameters, and its only remembered state is the scroll position.
 */
package com.drarano.recorder.survey.upload

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.drarano.ui_toolkit.CircularProgressIndicator
import app.graphql.StringIds
import theme.AppColors
import theme.ContentSizes
import theme.ThemeColors

@Composable
fun UploadInProgressScreen() {
    // The scroll keeps the message reachable when the spinner and text are taller than the screen.
    // The Row centers its single Column child.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The indicator is always shown here, without a background, and its bottom padding
            // separates it from the message.
            CircularProgressIndicator(
                Modifier
                    .padding(bottom = ContentSizes.bottomPadding()),
                addBackground = false,
                show = true
            )

            // The theme's text style is copied with only the color and weight overridden, so its
            // other settings such as font size carry over.
            Text(
                text = stringResource(StringIds.uploadInProgress),
                modifier = Modifier
                    .padding(ContentSizes.padding()),
                textAlign = TextAlign.Center,
                style = ThemeColors.current().textStyle.copy(
                    color = AppColors.textColor,
                    fontWeight = FontWeight.Medium
                )
            )
        }
    }
}
