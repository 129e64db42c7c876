package com.drarano.recorder.survey.upload

import com.drarano.recorder.upload.UploadService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
open class PXUploadService : Hilt_PXUploadService() {

    @Inject
    lateinit var pxUploadPresenter: PXUploadController

    override fun onBeforeCommand() {
        super.onBeforeCommand()
        // Runs after the base step, so the PX controller is the upload controller used for the
        // command.
        uploadController = pxUploadPresenter
    }
}
