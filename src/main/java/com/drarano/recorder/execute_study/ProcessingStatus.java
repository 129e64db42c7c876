/*
 * Processing progresses through three states: not started, processing, completed.
 */
package com.drarano.recorder.execute_study;

public enum ProcessingStatus {
    NOT_STARTED,
    PROCESSING,
    COMPLETED
}
