/*
 * Static entry point for running a study through a single shared StudyCoordinator. setMode,
 * setRequestedId and pauseStudy store their request in static fields and forward it when a
 * coordinator exists. ensureInitialized replays those stored values onto each newly created
 * coordinator. Only startStudy creates a coordinator, so it must run first; before that,
 * finalizeStudy only logs an error.
 */
package vb;

import android.app.Activity;
import android.util.Log;

import logging.LogLevel;

import app.seldanex.StudyCoordinator;

import org.json.JSONObject;

public abstract class StudySdk {
    private static StudyCoordinator studyController;
    /**
     * -1 means no id was requested, so ensureInitialized skips replaying it.
     */
    private static int requestedId = -1;
    /**
     * Stays true until a coordinator exists to clear expiration data, then resets to false.
     */
    private static boolean pauseRequested = false;
    private static JSONObject metadata = null;
    private static LogLevel mode = LogLevel.SILENT;
    private static boolean deferredFlag = false;
    private static String instructionMessage = "Please go to the study email you received and tap on 'Start study' to begin. If you have already completed this study, you may uninstall the app.";
    private static String buttonLabel = "Ok";

    // Creates a new coordinator when none exists or the current one failed validation,
    // then replays the settings that were requested before.
    private static void ensureInitialized(Activity act) {
        StudyCoordinator studyCoordinator = studyController;
        if (studyCoordinator == null || studyCoordinator.isValidationFailed()) {
            StudyCoordinator coordinator = new StudyCoordinator(act.getApplication(), null);
            // Assigned before the replays below so that each setter they call sees the new
            // coordinator and forwards to it, instead of only storing the value.
            studyController = coordinator;
            coordinator.setCurrentActivity(act);
            int requestId = requestedId;
            if (requestId != -1) {
                setRequestedId(requestId);
            }
            if (pauseRequested) {
                pauseStudy();
            }
            setMode(mode);
            studyController.setRecordingEnabled(deferredFlag);
        }
    }

    private static boolean checkInitialized(String act) {
        if (studyController == null) {
            Log.e("ZalviriaSDK", "ERROR: Cannot perform " + act + ". ZalviriaSDK not initialized.");
            return false;
        }
        return true;
    }

    /**
     * Always returns true, so none of the early returns guarded by it are taken.
     */
    private static boolean isEnabled() {
        return true;
    }

    public static void setMode(LogLevel level) {
        if (!isEnabled()) {
            return;
        }
        mode = level;
        StudyCoordinator studyCoordinator = studyController;
        if (studyCoordinator != null) {
            studyCoordinator.setLogLevel(level);
        }
    }

    public static void setRequestedId(int requestId) {
        if (!isEnabled()) {
            return;
        }
        requestedId = requestId;
        StudyCoordinator studyCoordinator = studyController;
        if (studyCoordinator != null) {
            // The requested id is forwarded as the notification icon resource id.
            studyCoordinator.setNotificationIconResId(requestId);
        }
    }

    public static void pauseStudy() {
        if (!isEnabled()) {
            return;
        }
        pauseRequested = true;
        StudyCoordinator studyCoordinator = studyController;
        if (studyCoordinator != null) {
            studyCoordinator.clearExpirationData();
            pauseRequested = false;
        }
    }

    public static JSONObject getMetadata() {
        return metadata;
    }

    public static void finalizeStudy() {
        if (!isEnabled()) {
            return;
        }
        // Without a coordinator, this only logs an error naming the action and returns.
        if (!checkInitialized("finalizeStudy")) {
            return;
        }
        studyController.stopCurrentStudy();
    }

    public static String getInstructionMessage() {
        return instructionMessage;
    }

    public static String getButtonLabel() {
        return buttonLabel;
    }

    public static void startStudy(Activity act, String tag, String welcomeUrl, int code, JSONObject validModel) {
        if (!isEnabled()) {
            return;
        }
        // Creates or replaces the coordinator if needed and binds it to this activity before the
        // start request.
        ensureInitialized(act);
        // Arguments are passed reordered: validModel before code.
        studyController.startStudyByUrl(tag, welcomeUrl, validModel, code, null);
    }
}
