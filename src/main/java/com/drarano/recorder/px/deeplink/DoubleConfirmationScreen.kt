/*
 * Shows a full-screen white scaffold whose bottom bar stacks two buttons, go back above quit to
 * new test, with labels from string resources. It holds no state: each button calls the matching
 * lambda passed in, so the caller decides what happens next.
 */
package com.drarano.recorder.px.deeplink

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.drarano.ui_toolkit.UTButtons
import theme.ContentSizes
import app.graphql.StringIds

@Composable
fun DoubleConfirmationScreen(
    goBackClick: () -> Unit,
    quitToNewTestClick: () -> Unit
) {
    // The background comes before the padding in the modifier chain, so white also fills the
    // padded margin. The containerColor keeps the scaffold's own surface white.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(ContentSizes.screenPadding()),
        bottomBar = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The bottom padding of buttonSpacing is the only gap between this button and the
                // primary button below it.
                UTButtons.secondaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = ContentSizes.buttonSpacing()),
                    text = stringResource(StringIds.doubleConfirmationGoBack),
                    onClick = { goBackClick() }
                )
                // This button has no padding of its own, so only the scaffold's screen padding
                // sits under it.
                UTButtons.primaryButton(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = stringResource(StringIds.doubleConfirmationQuitToNewTest),
                    onClick = { quitToNewTestClick() }
                )
            }
        },
        containerColor = Color.White
    ) {
        // Both buttons sit in the bottom bar; the body stays empty.
    }
}
