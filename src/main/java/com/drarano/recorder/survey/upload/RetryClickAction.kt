/*
 * Exposes the view model's retryUpload call as a no-argument function for a click handler.
 */
package com.drarano.recorder.survey.upload

import com.drarano.recorder.px.upload.viewmodels.SurveyUploadViewModel

class RetryClickAction(
    private val viewModel: SurveyUploadViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.retryUpload()
    }
}
