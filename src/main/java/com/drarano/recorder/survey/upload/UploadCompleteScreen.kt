/*
 * Draws the upload-complete screen from SurveyUploadViewModel: a bottom button that calls
 * startUpload via CompleteContinueAction, and a vertically scrollable, centered body rendered from
 * the view model's state. The body exists only while that state is non-null, and the state's
 * isMobile flag selects the notice banner. Alongside the layout, a private helper collects
 * startSignalFlow for the lifetime of the composition and hands each value to
 * SplashNavigationCollector, so navigation happens as a side effect rather than from the button
 * itself.
 */
package com.drarano.recorder.survey.upload

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.drarano.recorder.px.upload.viewmodels.SurveyUploadViewModel
import com.drarano.ui_toolkit.DrawableRes
import com.drarano.ui_toolkit.UTBanner
import com.drarano.ui_toolkit.UTButtons
import app.graphql.IconResources
import app.graphql.StringIds
import theme.AppColors
import theme.ContentSizes
import theme.ThemeColors

@Composable
fun UploadCompleteScreen(
    viewModel: SurveyUploadViewModel
) {
    // Called before the Scaffold and outside the state check, so signal collection runs even while
    // state is still null.
    HandleSingleEvents(viewModel)
    // The outer padding applies to the whole scaffold, bottom bar included; paddingValues below
    // keeps the body clear of the button.
    Scaffold(
        bottomBar = {
            UTButtons.primaryButton(
                text = stringResource(StringIds.uploadCompleteButton),
                modifier = Modifier.fillMaxWidth(),
                onClick = CompleteContinueAction(viewModel)
            )
        },
        modifier = Modifier
            .fillMaxSize()
            .padding(ContentSizes.defaultPadding)
    ) { paddingValues ->
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // collectAsState recomposes this block on each new state; a null state skips the
            // column entirely, leaving only the button visible.
            viewModel.state.collectAsState().value?.let {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null contentDescription marks the image as decorative, so accessibility
                    // services skip it.
                    Image(
                        painter = painterResource(IconResources.uploadComplete),
                        contentDescription = null,
                        modifier = Modifier.padding(bottom = ContentSizes.imageBottomPadding)
                    )

                    Text(
                        text = stringResource(StringIds.uploadCompleteTitle),
                        modifier = Modifier.padding(bottom = ContentSizes.titleBottomPadding),
                        textAlign = TextAlign.Center,
                        style = ThemeColors.typography.title.copy(
                            color = AppColors.textPrimary,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    Text(
                        text = stringResource(StringIds.uploadCompleteMessage),
                        modifier = Modifier.padding(bottom = ContentSizes.defaultPadding),
                        textAlign = TextAlign.Center,
                        style = ThemeColors.typography.body.copy(
                            color = AppColors.textPrimary
                        )
                    )

                    // Exactly one banner is shown, and isMobile alone picks which one.
                    if (it.isMobile) {
                        UTBanner(
                            text = stringResource(StringIds.uploadCompleteAlternateNotice),
                            iconRes = DrawableRes.bannerIcon,
                            bannerColor = AppColors.bannerBackground
                        )
                    } else {
                        UTBanner(
                            text = stringResource(StringIds.uploadCompleteNotice),
                            iconRes = DrawableRes.bannerIcon,
                            bannerColor = AppColors.bannerBackground
                        )
                    }
                }
            }
        }
    }
}

// Returns to the splash screen in a fresh task once the view model signals it.
@Composable
private fun HandleSingleEvents(viewModel: SurveyUploadViewModel) {
    // The as cast throws if the composition's context is not itself an Activity, for example a
    // wrapped context.
    val activity = LocalContext.current as Activity
    // The constant Unit key starts collection once on entering composition and cancels it on
    // leaving; recompositions do not restart it.
    LaunchedEffect(Unit) {
        // collect suspends for as long as the flow stays active, so this coroutine lives until the
        // effect is cancelled.
        viewModel.startSignalFlow.collect(
            SplashNavigationCollector(activity)
        )
    }
}
