/*
 * Recorder states passed to ExecuteStudyViewContract.setRecorderState.
 */
package com.drarano.recorder.execute_study;

public enum RecorderState {
    RECORDING,
    PAUSED,
    NOT_RECORDING,
    RECORDER_DESTROYED
}
