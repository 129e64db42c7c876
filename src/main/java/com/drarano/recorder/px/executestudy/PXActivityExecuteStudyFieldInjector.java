package com.drarano.recorder.px.executestudy;

import px.session.PxSessionHolder;

import com.drarano.recorder.data.UrlConfig;
import dagger.MembersInjector;

/**
 * Static setters for PXActivityExecuteStudy. Each parameter lands in a differently named field:
 * studyRecord in utHostManager, studyHelper in pxSessionLoader.
 */
public abstract class PXActivityExecuteStudyFieldInjector implements MembersInjector {

    /**
     * Injects the given value into the {@link UrlConfig} field.
     */
    public static void injectStudyRecord(PXActivityExecuteStudy instance, UrlConfig studyRecord) {
        instance.utHostManager = studyRecord;
    }

    /**
     * Injects the given value into the {@link PxSessionHolder} field.
     */
    public static void injectStudyHelper(PXActivityExecuteStudy instance, PxSessionHolder studyHelper) {
        instance.pxSessionLoader = studyHelper;
    }
}
