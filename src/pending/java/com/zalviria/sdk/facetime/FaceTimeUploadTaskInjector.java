package com.zalviria.sdk.facetime;

import app.support.AppInfo;

/**
 * Sets the upload task's logger, app version and queue provider.
 */
public final class FaceTimeUploadTaskInjector implements kd.b_2 {
    private final Bd.a_2 loggerProvider;
    private final Bd.a_2 versionSource;
    private final Bd.a_2 taskQueueSource;

    public FaceTimeUploadTaskInjector(Bd.a_2 loggerProvider, Bd.a_2 versionSource, Bd.a_2 taskQueueSource) {
        this.loggerProvider = loggerProvider;
        this.versionSource = versionSource;
        this.taskQueueSource = taskQueueSource;
    }

    public static kd.b_2 create(Bd.a_2 loggerProvider, Bd.a_2 versionSource, Bd.a_2 taskQueueSource) {
        return new FaceTimeUploadTaskInjector(loggerProvider, versionSource, taskQueueSource);
    }

    public static void injectLoggerProvider(FaceTimeUploadTask instance, kd.a_2 loggerProvider) {
        instance.loggerProvider = loggerProvider;
    }

    public static void injectAppVersion(FaceTimeUploadTask instance, AppInfo versionProvider) {
        instance.appVersion = versionProvider;
    }

    /**
     * The queue is held as a provider and resolved at each success or error report.
     */
    public static void injectTaskQueueProvider(FaceTimeUploadTask instance, kd.a_2 taskQueueProvider) {
        instance.taskQueueProvider = taskQueueProvider;
    }

    public void inject(FaceTimeUploadTask instance) {
        injectLoggerProvider(instance, ud.b_2.a(this.loggerProvider));
        // AppInfo is resolved once here. Every later upload from this instance reports that same
        // version.
        injectAppVersion(instance, (AppInfo) this.versionSource.get());
        injectTaskQueueProvider(instance, ud.b_2.a(this.taskQueueSource));
    }

    @Override
    public void injectMembers(Object instance) {
        inject((FaceTimeUploadTask) instance);
    }
}
