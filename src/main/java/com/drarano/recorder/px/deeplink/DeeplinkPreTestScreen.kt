/*
 * Builds the pre-test screen by plugging the shared header and body lambdas into a Material 3
 * Scaffold and adding a full-width start button as its bottom bar.
 */
package com.drarano.recorder.px.deeplink

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.drarano.ui_toolkit.UTButtons
import app.graphql.StringIds
import theme.ContentSizes

/**
 * The screen holds no state of its own. Each button press simply calls startTaskButtonClick, and
 * whatever happens next is left to the caller.
 */
@Composable
fun RenderScreen(startTaskButtonClick: () -> Unit) {
    // The padding is applied outside the Scaffold, so header, body and button are all inset
    // together. The transparent container shows whatever background lies behind the screen.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .padding(ContentSizes.contentPadding()),
        topBar = DeeplinkPreTestComposables.preTestHeader,
        bottomBar = {
            UTButtons.primaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(StringIds.startTaskButtonText),
                onClick = {
                    startTaskButtonClick()
                }
            )
        },
        containerColor = Color.Transparent,
        content = DeeplinkPreTestComposables.preTestScaffoldContent
    )
}
