package com.zalviria.sdk.facetime;

import app.support.AppInfo;
import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * Sets the upload task's logger, app version and queue provider.
 */
public final class FaceTimeUploadTaskInjector implements MembersInjector {
    private final Provider loggerProvider;
    private final Provider versionSource;
    private final Provider taskQueueSource;

    public FaceTimeUploadTaskInjector(Provider loggerProvider, Provider versionSource, Provider taskQueueSource) {
        this.loggerProvider = loggerProvider;
        this.versionSource = versionSource;
        this.taskQueueSource = taskQueueSource;
    }

    public static MembersInjector create(Provider loggerProvider, Provider versionSource, Provider taskQueueSource) {
        return new FaceTimeUploadTaskInjector(loggerProvider, versionSource, taskQueueSource);
    }

    public static void injectLoggerProvider(FaceTimeUploadTask instance, Lazy loggerProvider) {
        instance.loggerProvider = loggerProvider;
    }

    public static void injectAppVersion(FaceTimeUploadTask instance, AppInfo appVersion) {
        instance.appVersion = appVersion;
    }

    /**
     * The queue is held as a provider and resolved at each success or error report.
     */
    public static void injectTaskQueueProvider(FaceTimeUploadTask instance, Lazy taskQueueProvider) {
        instance.taskQueueProvider = taskQueueProvider;
    }

    public void inject(FaceTimeUploadTask instance) {
        injectLoggerProvider(instance, DoubleCheck.lazy(this.loggerProvider));
        // AppInfo is resolved once here. Every later upload from this instance reports that same
        // version.
        injectAppVersion(instance, (AppInfo) this.versionSource.get());
        injectTaskQueueProvider(instance, DoubleCheck.lazy(this.taskQueueSource));
    }

    @Override
    public void injectMembers(Object instance) {
        inject((FaceTimeUploadTask) instance);
    }
}
