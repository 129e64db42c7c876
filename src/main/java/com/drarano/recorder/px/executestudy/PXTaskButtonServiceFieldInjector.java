package com.drarano.recorder.px.executestudy;

import px.session.PxSessionController;
import dagger.MembersInjector;

/**
 * Static setter for PXTaskButtonService.
 */
public abstract class PXTaskButtonServiceFieldInjector implements MembersInjector {

    /**
     * Injects the given value into the {@link PxSessionController} field.
     */
    public static void injectTaskButtonData(PXTaskButtonService instance, PxSessionController pxSessionController) {
        instance.pxSessionController = pxSessionController;
    }
}
