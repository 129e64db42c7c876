package com.drarano.recorder.survey.upload;
import dagger.MembersInjector;

/**
 * Static setter for PXUploadService. The uploadServiceData parameter is stored in pxUploadPresenter.
 */
public abstract class PXUploadServiceFieldInjector implements MembersInjector {

    /**
     * Injects the given value into the {@link PXUploadController} field.
     */
    public static void injectUploadServiceData(PXUploadService instance, PXUploadController uploadServiceData) {
        instance.pxUploadPresenter = uploadServiceData;
    }
}
