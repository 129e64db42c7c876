/*
 * Fills the five injected fields of a VideoRecorder. The constructor and create take sampler,
 * uploader, survey manager, logger and coordinator-factory providers. injectMembers casts its
 * argument and calls injectFields, which sets sessionType, capture, surveyManager, loggerProvider
 * and coordinatorFactory through static setters that can also be called one at a time.
 */
package app.recording;

import app.seldanex.CoordinatorFactory;
import app.survey2.SurveySessionManager;
import session.replay.SessionReplayCapture;
import session.replay.SessionType;
import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class VideoRecorderInjector implements MembersInjector {
    private final Provider coordinatorFactoryProvider;
    private final Provider loggerProvider;
    private final Provider samplerProvider;
    private final Provider surveyManagerProvider;
    private final Provider uploaderProvider;

    /**
     * The last parameter, named settings, is stored as the coordinator factory provider.
     */
    public VideoRecorderInjector(Provider sampler, Provider uploader, Provider surveyManager, Provider logger, Provider settings) {
        this.samplerProvider = sampler;
        this.uploaderProvider = uploader;
        this.surveyManagerProvider = surveyManager;
        this.loggerProvider = logger;
        this.coordinatorFactoryProvider = settings;
    }

    public static MembersInjector create(Provider sampler, Provider uploader, Provider surveyManager, Provider logger, Provider settings) {
        return new VideoRecorderInjector(sampler, uploader, surveyManager, logger, settings);
    }

    public static void setSettings(VideoRecorder instance, CoordinatorFactory settings) {
        instance.coordinatorFactory = settings;
    }

    public static void setLoggerProvider(VideoRecorder instance, Lazy loggerProvider) {
        instance.loggerProvider = loggerProvider;
    }

    public static void setUploader(VideoRecorder instance, SessionReplayCapture uploader) {
        instance.capture = uploader;
    }

    public static void setSampler(VideoRecorder instance, SessionType sampler) {
        instance.sessionType = sampler;
    }

    /**
     * setSettingsProvider fills surveyManager, and setUploader fills capture.
     */
    public static void setSettingsProvider(VideoRecorder instance, SurveySessionManager settingsProvider) {
        instance.surveyManager = settingsProvider;
    }

    public void injectFields(VideoRecorder instance) {
        setSampler(instance, (SessionType) this.samplerProvider.get());
        setUploader(instance, (SessionReplayCapture) this.uploaderProvider.get());
        setSettingsProvider(instance, (SurveySessionManager) this.surveyManagerProvider.get());
        // The logger is not fetched here. DoubleCheck.lazy wraps the provider, so the first get
        // call on loggerProvider creates the logger and later calls return the same instance.
        setLoggerProvider(instance, DoubleCheck.lazy(this.loggerProvider));
        setSettings(instance, (CoordinatorFactory) this.coordinatorFactoryProvider.get());
    }

    @Override
    public void injectMembers(Object instance) {
        injectFields((VideoRecorder) instance);
    }
}
