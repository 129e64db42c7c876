/*
 * Holds two fixed composable lambdas that the upload activity passes to setContent: one shows the
 * in-progress screen, the other the completion screen backed by a SurveyUploadViewModel.
 */
package com.drarano.recorder.survey.upload

import androidx.compose.runtime.Composable
import com.drarano.recorder.common.utils.extensions.getViewModel
import com.drarano.recorder.px.upload.viewmodels.SurveyUploadViewModel

object PXActivityUploadComposables {

    val uploadScreenContent: @Composable () -> Unit = {
        UploadInProgressScreen()
    }

    val surveyUploadContent: @Composable () -> Unit = {
        val viewModel = getViewModel<SurveyUploadViewModel>()
        UploadCompleteScreen(viewModel)
    }
}
