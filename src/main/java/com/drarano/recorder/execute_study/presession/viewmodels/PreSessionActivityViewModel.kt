package com.drarano.recorder.execute_study.presession.viewmodels

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.navigation.Route
import app.screenrecord.ScreenRecorderController
import app.tester.TestSession
import app.ui.base.ScopedViewModel
import com.drarano.recorder.data.usecase.DeviceSettingsUseCase
import com.drarano.recorder.data.usecase.MicCheckRecorder
import com.drarano.recorder.data.usecase.StudyType
import com.drarano.recorder.data.usecase.TestSessionUseCase
import com.drarano.recorder.common.utils.extensions.pxAudioRecordingEnabled
import com.drarano.recorder.common.utils.extensions.pxRecordingEnabled
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import permission.request.PreSessionActivityUIState
import timber.log.Timber

/**
 * Holds the pre-session host state and the one-shot events the activity turns into navigation and
 * launches. The study comes from the intent extras set by PreSessionActivity.createIntent.
 */
class PreSessionActivityViewModel(
    private val sessionUseCase: TestSessionUseCase,
    private val androidSettingsUseCase: DeviceSettingsUseCase,
    private val microphoneUseCase: MicCheckRecorder,
    private val pxScreenRecorder: ScreenRecorderController,
    private val activeSessionRepository: TestSession,
    savedStateHandle: SavedStateHandle
) : ScopedViewModel<PreSessionActivityUIState>(
    PreSessionActivityUIState(
        isSurvey = savedStateHandle.get<String>("testType") == StudyType.SURVEY.value,
        isFromResumeSurvey = savedStateHandle.get<Boolean>("fromSurveyInProgress") ?: false,
        isTestPreview = savedStateHandle.get<Boolean>("isTestPreview") ?: false
    )
) {

    private val stopRecordingChannel = Channel<Boolean>(Channel.BUFFERED)
    val stopRecordingState = stopRecordingChannel.receiveAsFlow()

    private val startTestChannel = Channel<Boolean>(Channel.BUFFERED)
    val startTestState = startTestChannel.receiveAsFlow()

    private val intentChannel = Channel<Intent>(Channel.BUFFERED)
    val intentState = intentChannel.receiveAsFlow()

    /** True when screen-capture consent was refused, which opens the screen-capture error step. */
    private val activityResultChannel = Channel<Boolean>(Channel.BUFFERED)
    val activityResultState = activityResultChannel.receiveAsFlow()

    /** Opens the overlay-permission step. */
    private val cameraRecordingChannel = Channel<Boolean>(Channel.BUFFERED)
    val cameraRecordingState = cameraRecordingChannel.receiveAsFlow()

    /** Opens the welcome step again. */
    private val resetChannel = Channel<Boolean>(Channel.BUFFERED)
    val resetState = resetChannel.receiveAsFlow()

    /** Opens the microphone-check step. */
    private val audioRecordingChannel = Channel<Boolean>(Channel.BUFFERED)
    val audioRecordingState = audioRecordingChannel.receiveAsFlow()

    /** Opens the camera-check step. */
    private val pxRecordingChannel = Channel<Boolean>(Channel.BUFFERED)
    val pxRecordingState = pxRecordingChannel.receiveAsFlow()

    fun studyDetails(): StateFlow<PreSessionActivityUIState> = state

    fun updateSelectedItem(route: Route) {
        if (state.value.currentScreenNavItem != route) state.update { it.copy(currentScreenNavItem = route) }
    }

    /**
     * The close button: other dialogs are cleared and the quit dialog opens.
     */
    fun clearUiFlags() {
        state.update { it.copy(showConfirmDialog = false, isLoading = false, isWaiting = false, showQuitDialog = true) }
    }

    fun clearLoadingFlag() {
        state.update { it.copy(showQuitDialog = false, isLoading = false) }
    }

    /**
     * Cancels the active test session (surveys have none here) and goes back to the splash screen,
     * also when cancelling fails.
     */
    fun endTestSession(isSurvey: Boolean) {
        state.update { it.copy(showQuitDialog = false, isLoading = true) }
        if (isSurvey) {
            stopRecordingChannel.trySend(true)
            return
        }
        sessionUseCase.cancelActiveSession()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ stopRecordingChannel.trySend(true) }, {
                Timber.e(it)
                stopRecordingChannel.trySend(true)
            })
    }

    /** Asks for screen-capture consent; the result comes back through onActivityResult. */
    fun emitRecordingIntent() {
        viewModelScope.launch { intentChannel.send(microphoneUseCase.projectionIntent) }
    }

    /**
     * Consent given starts the recorder and the study; refused opens the screen-capture error step.
     */
    fun onActivityResult(result: ActivityResult) {
        val data = result.data
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            pxScreenRecorder.initRecorderWithProjection(data, activeSessionRepository.pxRecordingEnabled(),
                activeSessionRepository.pxAudioRecordingEnabled())
            startTestChannel.trySend(true)
        } else {
            activityResultChannel.trySend(true)
        }
    }

    fun onContinueClicked() {
        audioRecordingChannel.trySend(true)
    }

    /** The microphone check passed: the overlay step comes next unless overlays are already allowed. */
    fun onStartRecording() {
        if (androidSettingsUseCase.canDrawOverOtherApps()) emitRecordingIntent() else cameraRecordingChannel.trySend(true)
    }

    fun onResumeRecording() {
        cameraRecordingChannel.trySend(true)
    }

    fun onStartTestClicked() {
        state.update { it.copy(showConfirmDialog = true) }
    }

    fun onConfirmDialogPositiveClick() {
        state.update { it.copy(showConfirmDialog = false) }
        emitRecordingIntent()
    }

    fun onConfirmDialogNegativeClick() {
        state.update { it.copy(showConfirmDialog = false) }
        resetChannel.trySend(true)
    }

    fun onConfirmDialogDismiss() {
        state.update { it.copy(showConfirmDialog = false) }
    }
}
