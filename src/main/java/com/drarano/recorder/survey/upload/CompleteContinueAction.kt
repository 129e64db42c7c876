/*
 * Exposes the view model's startUpload call as a no-argument function usable as a click handler.
 */
package com.drarano.recorder.survey.upload

import com.drarano.recorder.px.upload.viewmodels.SurveyUploadViewModel

class CompleteContinueAction(
    private val viewModel: SurveyUploadViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.startUpload()
    }
}
