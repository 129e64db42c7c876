/*
 * Holds five independent on/off switches for recording sources; each defaults to false, so any
 * flag left out means disabled.
 */
package com.drarano.recorder.px.deeplink.data.models

data class RecordingSettings(
    val audioRecordingEnabled: Boolean = false,
    val clickRecordingEnabled: Boolean = false,
    val mobileCameraRecordingEnabled: Boolean = false,
    val screenRecordingEnabled: Boolean = false,
    val webcamRecordingEnabled: Boolean = false
)
