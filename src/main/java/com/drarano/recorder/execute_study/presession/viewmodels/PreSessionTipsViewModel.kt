/*
 * Turns pre-session screen events into one-shot tip signals: each public method picks the tip that
 * applies and emits true on one of five shared flows that the UI collects. Recording tips depend
 * on whether the app may draw over other apps; if it may not, the permission tip is sent instead.
 * A screen capture result either starts recording with the session's files directory and capture
 * name or, when not OK, triggers the result tip.
 */
package com.drarano.recorder.execute_study.presession.viewmodels

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import app.ui.base.ScopedViewModel
import com.drarano.recorder.data.usecase.DeviceSettingsUseCase
import com.drarano.recorder.screenrecorder.ScreenRecorderUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.tester.TestSession
import permission.request.PreSessionTipsUIState

class PreSessionTipsViewModel(
    private val screenRecorderUseCase: ScreenRecorderUseCase,
    private val activeSessionRepository: TestSession,
    private val androidSettingsUseCase: DeviceSettingsUseCase
) : ScopedViewModel<PreSessionTipsUIState>(PreSessionTipsUIState()) {

    private var startTipShown = false

    /**
     * These flows have no replay or buffer, so an emission made while nothing collects is dropped,
     * and collectors must subscribe before the show methods run.
     */
    private val recordingTipFlow = MutableSharedFlow<Boolean>()
    val recordingTipState = recordingTipFlow.asSharedFlow()

    private val sessionTipFlow = MutableSharedFlow<Boolean>()
    val sessionTipState = sessionTipFlow.asSharedFlow()

    private val startTipFlow = MutableSharedFlow<Boolean>()
    val startTipState = startTipFlow.asSharedFlow()

    private val resultTipFlow = MutableSharedFlow<Boolean>()
    val resultTipState = resultTipFlow.asSharedFlow()

    private val permissionTipFlow = MutableSharedFlow<Boolean>()
    val permissionTipState = permissionTipFlow.asSharedFlow()

    private fun showPermissionTip() {
        // Emits nothing when the overlay permission is already granted.
        if (!androidSettingsUseCase.canDrawOverOtherApps()) {
            viewModelScope.launch {
                permissionTipFlow.emit(true)
            }
        }
    }

    private fun isRecordingAllowed(): Boolean {
        return androidSettingsUseCase.canDrawOverOtherApps()
    }

    // Emits the start tip only once until the flag is reset
    fun showStartTips() {
        if (!startTipShown) {
            startTipShown = true
            viewModelScope.launch {
                startTipFlow.emit(true)
            }
        }
    }

    fun onActivityResult(activityResult: ActivityResult) {
        // A canceled or failed result shows the result tip, while an OK result without a data
        // intent does nothing.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            activityResult.data?.let {
                screenRecorderUseCase.initRecording(
                    it,
                    activeSessionRepository.filesDirPath,
                    activeSessionRepository.captureName
                )
            }
        } else {
            viewModelScope.launch {
                resultTipFlow.emit(true)
            }
        }
    }

    fun showRecordingTips() {
        if (isRecordingAllowed()) {
            viewModelScope.launch {
                // When the pxSessionSet flag is true, the session tip replaces the recording tip,
                // so only one of the two is emitted.
                if (activeSessionRepository.pxSessionSet) {
                    sessionTipFlow.emit(true)
                } else {
                    recordingTipFlow.emit(true)
                }
            }
        } else {
            showPermissionTip()
        }
    }

    /**
     * Passing false re-arms showStartTips so the start tip can be emitted again.
     */
    fun setStartTipShown(startTipShown: Boolean) {
        this.startTipShown = startTipShown
    }
}
