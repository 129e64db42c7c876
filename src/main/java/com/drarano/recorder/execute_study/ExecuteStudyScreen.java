/*
 * Screens and warning states a study run can show, from screener and recorder to battery, disk,
 * Wi-Fi and file conditions.
 */
package com.drarano.recorder.execute_study;

public enum ExecuteStudyScreen {
    SCREENER,
    RECORDER,
    DESCRIPTOR,
    DISK_SPACE,
    BATTERY,
    TEST_UNAVAILABLE,
    TEST_TAKEN_BY_OTHER,
    WIFI,
    LARGE_FILE,
    FILE_NOT_READY,
    UNKNOWN
}
