/*
 * Events a study session handles. ExecuteStudyController sends ACTIVITY_RESUMED and
 * ACTIVITY_DESTROYED to SessionController.handleEvent.
 */
package com.drarano.recorder.execute_study;

public enum ExecuteStudyAction {
    START,
    PAUSE,
    RESUME,
    ACCEPT_TEST,
    TEST_FINISHED,
    RECORDER_FAILURE,
    START_CUSTOMER_APP_DOWNLOAD,
    USER_CANCEL,
    REPORT_PROBLEM,
    TEST_TASK_ANSWERED,
    CURRENT_TASK,
    ACTIVITY_RESUMED,
    ACTIVITY_DESTROYED,
    CELLULAR_UPLOAD_OK,
    CELLULAR_UPLOAD_DECLINE,
    MISSING_STUDY,

    TAP_DOWNLOAD_APP,
    TAP_CLIENT_APP_SETTINGS,
    ARE_YOU_READY,

    UNKNOWN
}
