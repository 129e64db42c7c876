package app.camera2;

import app.recording.VideoRecorder;
import app.support.ScreenHelper;
import dagger.Lazy;
import dagger.MembersInjector;

/**
 * Static setters that fill the package-private fields of CameraRecorder. Each call overwrites the
 * previous value, and nothing rejects null.
 */
abstract public class CameraRecorderInjector implements MembersInjector {

    /**
     * @param instance the instance to inject
     * @param loggerProvider     the logger to inject in the instance
     */
    public static void injectLogger(CameraRecorder instance, Lazy loggerProvider) {
        instance.loggerProvider = loggerProvider;
    }

    /**
     * @param instance the instance to inject
     * @param activityHelper   the helper of the current activity to inject in the instance
     */
    public static void injectActivityHelper(CameraRecorder instance, ScreenHelper activityHelper) {
        instance.activityHelper = activityHelper;
    }

    /**
     * @param instance  the instance to inject
     * @param orientationHelper the helper to inject in the instance
     */
    public static void injectOrientationHelper(CameraRecorder instance, VideoRecorder orientationHelper) {
        instance.orientationHelper = orientationHelper;
    }
}
