package session.replay;

import dagger.Lazy;
import logging.Logger;

/** Sets the package-private fields of SessionReplayCapture. */
public final class SessionReplayCaptureInjector {
    private SessionReplayCaptureInjector() {
    }

    public static void injectVideoRecorderProvider(SessionReplayCapture instance, Lazy videoRecorderProvider) {
        instance.videoRecorderProvider = videoRecorderProvider;
    }

    public static void injectLogger(SessionReplayCapture instance, Logger logger) {
        instance.logger = logger;
    }
}
