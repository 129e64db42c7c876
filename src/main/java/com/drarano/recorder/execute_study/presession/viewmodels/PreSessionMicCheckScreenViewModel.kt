/*
 * Runs a pre-session microphone check and publishes its progress as UI state plus one-shot events
 * for the activity. Construction checks the record-audio permission. If it is missing, the view
 * model emits a permission request. If it is granted, it starts listening, turns each microphone
 * level into a percentage and marks the check passed once a level exceeds the threshold. A timer
 * shows the try-again state if the check has not passed after five seconds. Continue stops
 * listening and sends one of two navigation events, chosen by the overlay permission.
 */
package com.drarano.recorder.execute_study.presession.viewmodels

import androidx.lifecycle.viewModelScope
import app.ui.base.ScopedViewModel
import com.drarano.recorder.data.usecase.DeviceSettingsUseCase
import com.drarano.recorder.data.usecase.MicCheckRecorder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import permission.request.PermissionResult
import permission.request.PreSessionMicCheckScreenUIState
import java.util.Timer
import kotlin.concurrent.timerTask

class PreSessionMicCheckScreenViewModel(
    private val microphoneUseCase: MicCheckRecorder,
    private val androidSettingsUseCase: DeviceSettingsUseCase,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher
): ScopedViewModel<PreSessionMicCheckScreenUIState>(
    PreSessionMicCheckScreenUIState()
) {

    /**
     * State to launch events to the activity using events
     */
    private val levelFlow = MutableSharedFlow<Boolean>()
    private val retryFlow = MutableSharedFlow<Boolean>()
    /**
     * Replay of one lets the request emitted during construction reach an activity collector that
     * subscribes later; onPermissionResult clears it so the request is not delivered again.
     */
    private val permissionFlow = MutableSharedFlow<Boolean>(replay = 1)
    private val settingsFlow = MutableSharedFlow<Boolean>()

    /**
     * MicPassEvents for launching activities
     */
    val levelState: SharedFlow<Boolean> = levelFlow.asSharedFlow()
    val retryState: SharedFlow<Boolean> = retryFlow.asSharedFlow()
    val permissionState: SharedFlow<Boolean> = permissionFlow.asSharedFlow()
    val settingsState: SharedFlow<Boolean> = settingsFlow.asSharedFlow()

    companion object {
        // Serves both as the percentage scale and as the pass threshold: a level of 900 shows 50,
        // and 1800 shows 100.
        private const val MAX_SIZE = 1800f
        private const val MILLS_TO_SHOW_VISUAL_INFO = 5000
    }

    init {
        checkMicroPhonePermission()
    }

    /**
     * Stops the recorder and switches the button to try again with the failure error shown;
     * restartMicCheck hides that error again.
     */
    private fun showTryAgain() {
        microphoneUseCase.stopListening()

        state.update {
            it?.copy(
                isMicEnabled = false,
                actionButton = PermissionResult.TRY_AGAIN,
                showMicCheckFailedError = true
            )
        }
    }

    private fun startMicCheck() {
        state.update {
            it?.copy(
                isMicEnabled = true,
                microPhonePermissionDenied = false,
                actionButton = PermissionResult.CONTINUE
            )
        }

        //Start obtaining the mic level and updating the UI
        viewModelScope.launch(ioDispatcher) {
            microphoneUseCase.startListening()

            // Collection stays on the io dispatcher, while each UI change is posted to the main
            // dispatcher in its own coroutine.
            microphoneUseCase.createMicLevelObservable().asFlow().collect { level ->

                viewModelScope.launch(mainDispatcher) {
                    //Update UI value
                    state.update {
                        it?.copy(
                            micLevel = (level.toDouble() / MAX_SIZE * 100).toInt()
                        )
                    }
                }

                // The comparison is strict, so a level of exactly 1800 shows 100 percent but does
                // not pass; anything above it shows more than 100.
                if(level > MAX_SIZE) {

                    viewModelScope.launch(mainDispatcher) {
                        state.update {
                            it?.copy(
                                isContinueButtonEnabled = true,
                                isMicCheckPassed = true
                            )
                        }

                    }
                }
            }
        }

        //If after 5 seconds check hasn't been passed, show try again set up
        Timer().schedule(timerTask {
            // Runs on the Timer's own thread; a null state compares unequal to false, so it never
            // triggers the try-again state.
            if (state.value?.isMicCheckPassed == false) {
                showTryAgain()
            }
        }, MILLS_TO_SHOW_VISUAL_INFO.toLong())
    }

    /**
     * Goes through the full start path again, which also schedules a new five-second timer.
     */
    fun restartMicCheck() {
        state.update {
            it?.copy(
                showMicCheckFailedError = false
            )
        }
        startMicCheck()
    }

    /**
     * Passing false only marks the microphone disabled when permission is missing, with no request
     * event.
     */
    fun checkMicroPhonePermission(launchMicPermissionIfNotGranted: Boolean = true) {
        if (microphoneUseCase.hasRecordAudioPermission().not()) {
            state.update {
                it?.copy(isMicEnabled = false)
            }

            if (launchMicPermissionIfNotGranted) {
                //Emit the state to request the permission
                viewModelScope.launch(mainDispatcher) {
                    permissionFlow.emit(true)
                }
            }
        } else {
            startMicCheck()
        }
    }

    /**
     * Listening stops before navigation; if the app can draw over other apps, retryState fires,
     * otherwise levelState.
     */
    fun onContinueClicked() {
        microphoneUseCase.stopListening()
        viewModelScope.launch(mainDispatcher) {
            //Emit a different event depending on the overlay permission
            if (androidSettingsUseCase.canDrawOverOtherApps()) {
                retryFlow.emit(true)
            }
            else {
                levelFlow.emit(true)
            }
        }
    }

    fun onPermissionRequested() {
        viewModelScope.launch(mainDispatcher) {
            settingsFlow.emit(true)
        }
    }

    fun onPermissionResult(isGranted: Boolean) {
        // Empties the replay cache so a later collector does not receive the old permission
        // request again.
        permissionFlow.resetReplayCache()
        if (isGranted) {
            startMicCheck()
        } else {
            // A denial keeps the check stopped and turns the button into a route to the settings
            // screen, which onPermissionRequested signals.
            state.update {
                it?.copy(
                    microPhonePermissionDenied = true,
                    actionButton = PermissionResult.GO_TO_SETTINGS,
                )
            }
        }
    }
}
