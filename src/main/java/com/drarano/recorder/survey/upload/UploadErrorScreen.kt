package com.drarano.recorder.survey.upload

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.drarano.recorder.px.upload.viewmodels.SurveyUploadViewModel
import com.drarano.ui_toolkit.UTButtons
import app.graphql.StringIds
import theme.ContentSizes

/**
 * The error image, title and message fill the body; the message (which may be null) goes on
 * unchanged to the top bar built by UploadMenu.
 */
@Composable
fun UploadErrorScreen(
    viewModel: SurveyUploadViewModel,
    message: String?,
    retryButtonClick: () -> Unit
) {
    // The retry button calls retryUpload. retryButtonClick runs only when retrySignalFlow emits
    // true.
    HandleSingleEvents(viewModel, retryButtonClick)

    Scaffold(
        topBar = { UploadMenu(viewModel, message) },
        bottomBar = {
            UTButtons.primaryButton(
                text = stringResource(StringIds.uploadRetryButton),
                modifier = Modifier.fillMaxWidth(),
                onClick = RetryClickAction(viewModel)
            )
        },
        modifier = Modifier
            .fillMaxSize()
            .padding(ContentSizes.defaultPadding),
        content = UploadErrorScreenComposables.errorScreenContent
    )
}

// Invokes the retry callback whenever the view model signals it.
@Composable
private fun HandleSingleEvents(viewModel: SurveyUploadViewModel, retryButtonClick: () -> Unit) {
    // Keyed on Unit, so the retryButtonClick from the first composition is used even if a later
    // recomposition passes another.
    LaunchedEffect(Unit) {
        viewModel.retrySignalFlow.collect(
            RetryStatusCollector(retryButtonClick)
        )
    }
}
