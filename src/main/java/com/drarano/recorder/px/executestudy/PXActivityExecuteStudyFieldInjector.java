package com.drarano.recorder.px.executestudy;

import px.session.PxSessionHolder;

import com.drarano.recorder.data.UrlConfig;
import dagger.MembersInjector;

/**
 * Static setters for PXActivityExecuteStudy.
 */
public abstract class PXActivityExecuteStudyFieldInjector implements MembersInjector {

    /**
     * Injects the given value into the {@link UrlConfig} field.
     */
    public static void injectStudyRecord(PXActivityExecuteStudy instance, UrlConfig utHostManager) {
        instance.utHostManager = utHostManager;
    }

    /**
     * Injects the given value into the {@link PxSessionHolder} field.
     */
    public static void injectStudyHelper(PXActivityExecuteStudy instance, PxSessionHolder pxSessionLoader) {
        instance.pxSessionLoader = pxSessionLoader;
    }
}
