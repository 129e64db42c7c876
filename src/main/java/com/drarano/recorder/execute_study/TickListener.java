/*
 * Receives StudyTimer's whole elapsed seconds, excluding paused time, about once a second.
 */
package com.drarano.recorder.execute_study;

public interface TickListener {
    void onTick(int secondsElapsed);
}
