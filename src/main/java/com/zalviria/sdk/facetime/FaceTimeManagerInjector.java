package com.zalviria.sdk.facetime;

import app.support.ScreenHelper;
import app.queue.OperationQueueManager;
import app.recording.VideoRecorder;
import app.task.TaskSession;
import app.survey2.SurveySessionManager;
import app.time.DurationConverter;

import android.content.Context;
import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * Fills FaceTimeManager's package-visible fields from the providers given at construction, so
 * inject must run before any manager method is used.
 */
public final class FaceTimeManagerInjector implements MembersInjector {
    private final Provider loggerProvider;
    /**
     * This provider supplies the VideoRecorder whose flags the manager sets.
     */
    private final Provider videoRecorderProvider;
    private final Provider uploadTaskProvider;
    private final Provider contextProvider;
    private final Provider taskQueueProvider;
    private final Provider sessionManagerProvider;
    private final Provider deviceProfileProvider;
    private final Provider durationProvider;
    private final Provider taskSessionProvider;

    /**
     * The parameter order differs from the field order: the upload task comes fifth and the session
     * manager provider last. create must pass the arguments in this same order.
     */
    public FaceTimeManagerInjector(Provider loggerProvider, Provider videoRecorderProvider, Provider contextProvider, Provider taskQueueProvider, Provider uploadTaskProvider, Provider deviceProfileProvider, Provider durationProvider, Provider taskSessionProvider, Provider sessionManagerProvider) {
        this.loggerProvider = loggerProvider;
        this.videoRecorderProvider = videoRecorderProvider;
        this.contextProvider = contextProvider;
        this.taskQueueProvider = taskQueueProvider;
        this.uploadTaskProvider = uploadTaskProvider;
        this.deviceProfileProvider = deviceProfileProvider;
        this.durationProvider = durationProvider;
        this.taskSessionProvider = taskSessionProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    public static MembersInjector create(Provider loggerProvider, Provider videoRecorderProvider, Provider contextProvider, Provider taskQueueProvider, Provider uploadTaskProvider, Provider deviceProfileProvider, Provider durationProvider, Provider taskSessionProvider, Provider sessionManagerProvider) {
        return new FaceTimeManagerInjector(loggerProvider, videoRecorderProvider, contextProvider, taskQueueProvider, uploadTaskProvider, deviceProfileProvider, durationProvider, taskSessionProvider, sessionManagerProvider);
    }

    public static void injectLoggerProvider(FaceTimeManager instance, Lazy loggerProvider) {
        instance.loggerProvider = loggerProvider;
    }

    public static void injectVideoRecorder(FaceTimeManager instance, VideoRecorder videoRecorder) {
        instance.videoRecorder = videoRecorder;
    }
    public static void injectContext(FaceTimeManager instance, Context context) {
        instance.context = context;
    }
    public static void injectTaskQueue(FaceTimeManager instance, OperationQueueManager uploadQueue) {
        instance.taskQueue = uploadQueue;
    }
    public static void injectDeviceProfile(FaceTimeManager instance, ScreenHelper deviceProfile) {
        instance.deviceProfile = deviceProfile;
    }
    public static void injectUploadTask(FaceTimeManager instance, FaceTimeUploadTask uploadTask) {
        instance.uploadTask = uploadTask;
    }
    public static void injectDurationConverter(FaceTimeManager instance, DurationConverter durationConverter) {
        instance.durationConverter = durationConverter;

    }

    public static void injectTaskSession(FaceTimeManager instance, TaskSession taskSession) {
        instance.taskSession = taskSession;
    }
    public static void injectSessionManager(FaceTimeManager instance, SurveySessionManager sessionManager) {
        instance.sessionManager = sessionManager;

    }

    public void inject(FaceTimeManager instance) {
        // The logger is stored as the Lazy returned by DoubleCheck.lazy rather than as a resolved
        // instance, so the manager calls get() each time it logs.
        injectLoggerProvider(instance, DoubleCheck.lazy(this.loggerProvider));
        // Every other dependency is resolved once, here, with get().
        injectVideoRecorder(instance, (VideoRecorder) this.videoRecorderProvider.get());
        injectContext(instance, (Context) this.contextProvider.get());
        injectTaskQueue(instance, (OperationQueueManager) this.taskQueueProvider.get());
        injectUploadTask(instance, (FaceTimeUploadTask) this.uploadTaskProvider.get());
        injectDeviceProfile(instance, (ScreenHelper) this.deviceProfileProvider.get());
        injectDurationConverter(instance, (DurationConverter) this.durationProvider.get());
        injectTaskSession(instance, (TaskSession) this.taskSessionProvider.get());
        injectSessionManager(instance, (SurveySessionManager) this.sessionManagerProvider.get());
    }

    @Override
    public void injectMembers(Object instance) {
        inject((FaceTimeManager) instance);
    }
}
