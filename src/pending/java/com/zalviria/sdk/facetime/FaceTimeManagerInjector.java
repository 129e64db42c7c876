package com.zalviria.sdk.facetime;

import app.support.HardwareInfo;
import app.queue.OperationQueueManager;
import app.recording.VideoRecorder;
import app.task.TaskSession;
import app.survey2.SurveySessionManager;
import timing.DurationConverter;

import android.content.Context;

/**
 * Fills FaceTimeManager's package-visible fields from the providers given at construction, so
 * inject must run before any manager method is used.
 */
public final class FaceTimeManagerInjector implements kd.b_2 {
    private final Bd.a_2 loggerProvider;
    /**
     * This provider supplies the VideoRecorder whose flags the manager sets.
     */
    private final Bd.a_2 indicatorProvider;
    private final Bd.a_2 uploadTaskProvider;
    private final Bd.a_2 contextProvider;
    private final Bd.a_2 taskQueueProvider;
    private final Bd.a_2 cameraProvider;
    private final Bd.a_2 deviceProfileProvider;
    private final Bd.a_2 durationProvider;
    private final Bd.a_2 appConfigProvider;

    /**
     * The parameter order differs from the field order: the upload task comes fifth and the camera
     * provider last. create must pass the arguments in this same order.
     */
    public FaceTimeManagerInjector(Bd.a_2 loggerProvider, Bd.a_2 indicatorProvider, Bd.a_2 contextProvider, Bd.a_2 taskQueueProvider, Bd.a_2 uploadTaskProvider, Bd.a_2 deviceProfileProvider, Bd.a_2 durationProvider, Bd.a_2 appConfigProvider, Bd.a_2 cameraProvider) {
        this.loggerProvider = loggerProvider;
        this.indicatorProvider = indicatorProvider;
        this.contextProvider = contextProvider;
        this.taskQueueProvider = taskQueueProvider;
        this.uploadTaskProvider = uploadTaskProvider;
        this.deviceProfileProvider = deviceProfileProvider;
        this.durationProvider = durationProvider;
        this.appConfigProvider = appConfigProvider;
        this.cameraProvider = cameraProvider;
    }

    public static kd.b_2 create(Bd.a_2 loggerProvider, Bd.a_2 indicatorProvider, Bd.a_2 contextProvider, Bd.a_2 taskQueueProvider, Bd.a_2 uploadTaskProvider, Bd.a_2 deviceProfileProvider, Bd.a_2 durationProvider, Bd.a_2 appConfigProvider, Bd.a_2 cameraProvider) {
        return new FaceTimeManagerInjector(loggerProvider, indicatorProvider, contextProvider, taskQueueProvider, uploadTaskProvider, deviceProfileProvider, durationProvider, appConfigProvider, cameraProvider);
    }

    public static void injectLoggerProvider(FaceTimeManager instance, kd.a_2 loggerProvider) {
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
    public static void injectDeviceProfile(FaceTimeManager instance, HardwareInfo deviceProfile) {
        instance.deviceProfile = deviceProfile;
    }
    public static void injectUploadTask(FaceTimeManager instance, FaceTimeUploadTask uploadTask) {
        instance.uploadTask = uploadTask;
    }
    public static void injectDurationConverter(FaceTimeManager instance, DurationConverter durationConverter) {
        instance.durationConverter = durationConverter;

    }

    public static void injectAppConfig(FaceTimeManager instance, TaskSession appConfig) {
        instance.appConfig = appConfig;
    }
    public static void injectCameraController(FaceTimeManager instance, SurveySessionManager cameraProvider) {
        instance.cameraController = cameraProvider;

    }

    public void inject(FaceTimeManager instance) {
        // The logger is stored as the kd.a_2 returned by ud.b_2.a rather than as a resolved
        // instance, so the manager calls get() each time it logs.
        injectLoggerProvider(instance, ud.b_2.a(this.loggerProvider));
        // Every other dependency is resolved once, here, with get().
        injectVideoRecorder(instance, (VideoRecorder) this.indicatorProvider.get());
        injectContext(instance, (Context) this.contextProvider.get());
        injectTaskQueue(instance, (OperationQueueManager) this.taskQueueProvider.get());
        injectUploadTask(instance, (FaceTimeUploadTask) this.uploadTaskProvider.get());
        injectDeviceProfile(instance, (HardwareInfo) this.deviceProfileProvider.get());
        injectDurationConverter(instance, (DurationConverter) this.durationProvider.get());
        injectAppConfig(instance, (TaskSession) this.appConfigProvider.get());
        injectCameraController(instance, (SurveySessionManager) this.cameraProvider.get());
    }

    @Override
    public void injectMembers(Object instance) {
        inject((FaceTimeManager) instance);
    }
}
