package app.recording;

import app.seldanex.CoordinatorFactory;
import app.survey2.SurveySessionManager;
import session.replay.SessionReplayCapture;
import session.replay.SessionType;

/**
 * Injects VideoRecorder's collaborators; the constructor's parameter order must match create().
 */
public final class VideoRecorderInjector implements kd.b_2 {
    private final Bd.a_2 coordinatorFactoryProvider;
    private final Bd.a_2 loggerProvider;
    private final Bd.a_2 samplerProvider;
    private final Bd.a_2 surveyManagerProvider;
    private final Bd.a_2 uploaderProvider;

    public VideoRecorderInjector(Bd.a_2 sampler, Bd.a_2 uploader, Bd.a_2 surveyManager, Bd.a_2 logger, Bd.a_2 settings) {
        this.samplerProvider = sampler;
        this.uploaderProvider = uploader;
        this.surveyManagerProvider = surveyManager;
        this.loggerProvider = logger;
        this.coordinatorFactoryProvider = settings;
    }

    public static kd.b_2 create(Bd.a_2 sampler, Bd.a_2 uploader, Bd.a_2 surveyManager, Bd.a_2 logger, Bd.a_2 settings) {
        return new VideoRecorderInjector(sampler, uploader, surveyManager, logger, settings);
    }

    public static void setSettings(VideoRecorder instance, CoordinatorFactory settings) {
        instance.coordinatorFactory = settings;
    }

    public static void setLoggerProvider(VideoRecorder instance, kd.a_2 loggerProvider2) {
        instance.loggerProvider = loggerProvider2;
    }

    public static void setUploader(VideoRecorder instance, SessionReplayCapture uploader) {
        instance.capture = uploader;
    }

    public static void setSampler(VideoRecorder instance, SessionType sampler) {
        instance.sessionType = sampler;
    }

    public static void setSettingsProvider(VideoRecorder instance, SurveySessionManager settingsProvider) {
        instance.surveyManager = settingsProvider;
    }

    /**
     * Every provider is asked once per injection, in the order shown.
     */
    public void injectFields(VideoRecorder instance) {
        setSampler(instance, (SessionType) this.samplerProvider.get());
        setUploader(instance, (SessionReplayCapture) this.uploaderProvider.get());
        setSettingsProvider(instance, (SurveySessionManager) this.surveyManagerProvider.get());
        // The logger is stored as a provider, so VideoRecorder calls get() at each use instead of
        // holding one instance.
        setLoggerProvider(instance, ud.b_2.a(this.loggerProvider));
        setSettings(instance, (CoordinatorFactory) this.coordinatorFactoryProvider.get());
    }

    @Override
    public void injectMembers(Object instance) {
        injectFields((VideoRecorder) instance);
    }
}
