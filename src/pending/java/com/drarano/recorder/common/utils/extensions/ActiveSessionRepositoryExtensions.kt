package com.drarano.recorder.common.utils.extensions

import app.tester.TestSession

/**
 * Each check is false when the session, response or task list is null; one enabled task is enough.
 */
fun TestSession.pxAudioRecordingEnabled() =
    this.pxSession?.pxTasksResponse?.tasks
        ?.any { it.recordingSettings?.audioRecordingEnabled == true } == true

fun TestSession.pxCameraRecordingEnabled() =
    this.pxSession?.pxTasksResponse?.tasks
        ?.any { it.recordingSettings?.webcamRecordingEnabled == true || it.recordingSettings?.mobileCameraRecordingEnabled == true } == true

fun TestSession.pxRecordingEnabled() =
    this.pxSession?.pxTasksResponse?.tasks
        ?.any { it.recordingSettings?.screenRecordingEnabled == true } == true
