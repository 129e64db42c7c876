/*
 * Builds the test preview screen in Compose by drawing the view model's state and passing its
 * one-off event flows to collectors. HandleSingleEvents starts three coroutines keyed on Unit, so
 * each flow is collected once while the screen stays in composition. progressFlow drives the reset
 * toast, errorFlow the stop toast and completeFlow the move to onboarding. The main column shows a
 * progress indicator, a scrollable image-and-text block and a primary button that calls
 * startPreview. Nothing is drawn while the state is null.
 */
package com.drarano.recorder.test_preview

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.drarano.recorder.common.utils.extensions.getViewModel
import com.drarano.ui_toolkit.CircularProgressIndicator
import com.drarano.ui_toolkit.UTButtons
import app.graphql.IconResources
import app.graphql.StringIds
import theme.AppTypography
import theme.ContentSizes
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Text

// Collects the view model's one-off events for toasts and navigation.
@Composable
private fun HandleSingleEvents(model: TestPreviewViewModel) {
    // The cast throws ClassCastException if the composition's context is not itself an Activity.
    val activity = LocalContext.current as Activity
    // Keying on Unit keeps these effects from restarting on recomposition, and they are cancelled
    // only when HandleSingleEvents leaves composition.
    LaunchedEffect(Unit) { model.progressFlow.collect(ResetToastCollector(activity, model)) }
    LaunchedEffect(Unit) { model.errorFlow.collect(StopToastCollector(activity, model)) }
    LaunchedEffect(Unit) { model.completeFlow.collect(OnboardingCollector(activity)) }
}

@Composable
fun TestPreviewScreen(model: TestPreviewViewModel = getViewModel()) {
    HandleSingleEvents(model)
    // collectAsState recomposes the screen whenever model.state emits, and .value reads the latest
    // snapshot, which may be null.
    val state = model.state.collectAsState().value
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = ContentSizes.contentPadding()),
        verticalArrangement = Arrangement.Center,
    ) {
        // When the state is null the outer column stays empty; otherwise the state's fields, such
        // as showProgressDialog, are in scope.
        state?.run {
            CircularProgressIndicator(
                Modifier.fillMaxWidth(),
                show = showProgressDialog,
            )
            // The weights 0.1, 1 and 1 split the height left after the unweighted progress
            // indicator, so this spacer gets at most 0.1/2.1, about 4.8 percent, of that space.
            Spacer(Modifier.weight(0.1f))
            // With fill = false the block can be shorter than its share of about 1/2.1. When its
            // content is taller than that share, verticalScroll lets the image and texts scroll
            // inside it.
            Column(
                Modifier
                    .fillMaxHeight()
                    .verticalScroll(rememberScrollState())
                    .weight(1f, fill = false),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(IconResources.testPreviewImage),
                    contentDescription = stringResource(StringIds.previewTitle),
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                )
                Spacer(modifier = Modifier.height(ContentSizes.contentPadding()))

                Text(
                    text = stringResource(StringIds.previewTitle),
                    style = AppTypography.get().title().copy(fontWeight = FontWeight.Bold),
                )

                Spacer(modifier = Modifier.height(ContentSizes.textSpacing()))

                Text(
                    text = stringResource(StringIds.previewDescription),
                    textAlign = TextAlign.Center,
                    style = AppTypography.get().body().copy(fontSize = 18.sp),
                )

            }
            // The button has the same weight as the content block, so it is capped at the same
            // share of the leftover height and does not have to fill it.
            UTButtons.primaryButton(
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = ContentSizes.contentPadding())
                    .weight(1f, fill = false),
                stringResource(StringIds.previewButton),
                onClick = {
                    model.startPreview()
                })
        }
    }
}
