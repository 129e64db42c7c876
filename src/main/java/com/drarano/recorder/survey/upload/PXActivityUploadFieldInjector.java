package com.drarano.recorder.survey.upload;
import dagger.MembersInjector;

/**
 * Static setter for PXActivityUpload. The uploadData parameter is stored in uploadPresenter.
 */
public abstract class PXActivityUploadFieldInjector implements MembersInjector {

    /**
     * Injects the given value into the {@link PXUploadController} field.
     */
    public static void injectUploadData(PXActivityUpload instance, PXUploadController uploadData) {
        instance.mPXUploadPresenter = uploadData;
    }
}
