/*
 * Reports whether any task in the session's task response turns on audio, camera or screen
 * recording, and gives false when the session, response, task list or settings is null.
 */
package com.drarano.recorder.common.utils.extensions

import app.tester.TestSession

fun TestSession.pxAudioRecordingEnabled() =
    this.pxSession?.pxTasksResponse?.tasks
        ?.any { it.getRecordingSettings()?.audioRecordingEnabled == true } == true

/**
 * Webcam and mobile camera recording both count.
 */
fun TestSession.pxCameraRecordingEnabled() =
    this.pxSession?.pxTasksResponse?.tasks
        ?.any { it.getRecordingSettings()?.webcamRecordingEnabled == true || it.getRecordingSettings()?.mobileCameraRecordingEnabled == true } == true

fun TestSession.pxRecordingEnabled() =
    this.pxSession?.pxTasksResponse?.tasks
        ?.any { it.getRecordingSettings()?.screenRecordingEnabled == true } == true
