/*
 * Drives a practice-test preview screen built around an onboarding video. It keeps UI flags in a
 * single state object, turns player callbacks into analytics events, and syncs a test descriptor
 * before signalling that the test may start. Private flags record what the player has done
 * (started, completed, full screen, captions, a pending seek), and the methods read them to choose
 * state changes and event names. The view observes the state plus three shared flows for one-shot
 * signals: test started, video start requested and playback reset.
 */
package com.drarano.recorder.practice_test

import androidx.lifecycle.viewModelScope
import app.ui.base.ScopedViewModel
import app.ui.base.UiState
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.common.utils.extensions.performIOBackground
import com.drarano.recorder.data.DeviceLocale
import com.drarano.recorder.data.usecase.TesterChecklistUseCase
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.drarano.recorder.logging.Logger

class PracticeTestPreviewViewModel(
    private val applicantUseCase: TesterChecklistUseCase,
    private val analytics: SumoLogicEventLogger,
    private val localeWrapper: DeviceLocale
) : ScopedViewModel<PracticeTestPreviewViewModel.PracticeTestPreviewUIState>(
    PracticeTestPreviewViewModel.PracticeTestPreviewUIState()
) {
    private var videoCompleted = false
    private var fullScreenOpen = false
    private var closedCaptionsVisible = false
    private var videoStarted = false
    /**
     * Set by onSeekStarted so that the next play-when-ready callback, which follows the seek, is
     * not logged as a pause or resume.
     */
    private var suppressNextPlaybackEvent = false

    private val disposables = CompositeDisposable()

    /**
     * Clearing disposes a descriptor sync still in flight, so its callbacks cannot update state
     * after the ViewModel is gone.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * With no replay or buffer, a value emitted while nothing collects is dropped, so these
     * signals reach only a view that is currently collecting.
     */
    private val _practiceTestStarted = MutableSharedFlow<Boolean>()
    val practiceTestStarted = _practiceTestStarted.asSharedFlow()

    private val _videoStart = MutableSharedFlow<Boolean>()
    val videoStart = _videoStart.asSharedFlow()

    /**
     * Emits false from resetPlayback and true after a failed descriptor sync, so a collector can
     * tell the two causes apart.
     */
    private val _reset = MutableSharedFlow<Boolean>()
    val reset = _reset.asSharedFlow()

    /**
     * For example, locale "es-MX" does not start with "en", so captions start visible, while
     * "en-GB" leaves them hidden.
     */
    init {
        // Turn on closed captions for non-English testers
        setClosedCaptionsVisible(!localeWrapper.getLocale().startsWith("en"))

        // videoCompleted is still false when init runs, so this path disables the start button
        // until onVideoCompleted enables it.
        if (videoCompleted) {
            state.update { it.copy(enableStartTestButton = true) }
        } else {
            state.update { it.copy(enableStartTestButton = false) }
        }
    }

    private fun toggleClosedCaptions() {
        setClosedCaptionsVisible(!closedCaptionsVisible)
    }

    /**
     * The private field is kept alongside the state because toggleClosedCaptions reads the field
     * to decide the next value.
     */
    private fun setClosedCaptionsVisible(showCC: Boolean) {
        closedCaptionsVisible = showCC
        if (showCC) {
            state.update { it.copy(showClosedCaption = true) }
        } else {
            state.update { it.copy(showClosedCaption = false) }
        }
    }

    fun resetPlayback() {
        viewModelScope.launch { _reset.emit(false) }
    }

    fun onClosedCaptionsClicked() = toggleClosedCaptions()

    /**
     * fullScreenOpen mirrors openFullScreenVideo, and each call flips both together.
     */
    fun onFullScreenToggled() {
        if (fullScreenOpen) {
            state.update { it.copy(openFullScreenVideo = false) }
            fullScreenOpen = false
        } else {
            state.update { it.copy(openFullScreenVideo = true) }
            fullScreenOpen = true
        }
    }

    fun currentLocale(): String = localeWrapper.getLocale()

    fun requestVideoStart() {
        viewModelScope.launch { _videoStart.emit(true) }
    }

    /**
     * The button is disabled before the sync begins, so repeated taps cannot start a second sync.
     * On error, the button and progress bar are restored and a reset is emitted. On success, the
     * button stays disabled.
     */
    fun startPracticeTest() {
        state.update { it.copy(enableStartTestButton = false, showPlayerProgressBar = true) }
        disposables.add(
            applicantUseCase.syncTestDescriptor()
                .performIOBackground(
                    { error ->
                        state.update { it.copy(enableStartTestButton = true, showPlayerProgressBar = false) }
                        viewModelScope.launch { _reset.emit(true) }
                        Logger.error(error)
                    },
                    {
                        state.update { it.copy(showPlayerProgressBar = false) }
                        analytics.trackSimpleEvent("Main Panel Practice Test Started")

                        viewModelScope.launch { _practiceTestStarted.emit(true) }

                    })
        )
    }

    /**
     * Playback ending also leaves full screen, if it is open, so the view returns to the preview.
     */
    fun onVideoCompleted() {
        videoCompleted = true
        state.update { it.copy(enableStartTestButton = true) }
        // Both the state flag and fullScreenOpen are cleared here.
        if (fullScreenOpen) {
            state.update { it.copy(openFullScreenVideo = false) }
            fullScreenOpen = false
        }
        analytics.trackSimpleEvent("Mobile Onboarding Video Completed")
        Logger.info("playback video event - ended")
    }

    fun onSeekStarted() {
        state.update { it.copy(showPlayerProgressBar = true) }
        suppressNextPlaybackEvent = true
    }

    /**
     * Every call hides the progress bar, including the one consumed after a seek. Trace: true logs
     * Started, false logs Paused, a seek then makes the next call silent, and a later true logs
     * Resumed.
     */
    fun onPlayWhenReadyChanged(playWhenReady: Boolean) {
        state.update { it.copy(showPlayerProgressBar = false) }
        if (suppressNextPlaybackEvent) {
            suppressNextPlaybackEvent = false
        } else {
            if (playWhenReady) {
                if (videoStarted == false) {
                    videoStarted = true
                    analytics.trackSimpleEvent("Mobile Onboarding Video Started")
                    Logger.info("playback video event - started")
                } else {
                    analytics.trackSimpleEvent("Mobile Onboarding Video Resumed")
                    Logger.info("playback video event - resumed")
                }
            } else {
                analytics.trackSimpleEvent("Mobile Onboarding Video Paused")
                Logger.info("playback video event - paused")
            }
        }
    }

    /**
     * All flags default to false, which is the initial state passed to ScopedViewModel.
     */
    data class PracticeTestPreviewUIState(
        val enableStartTestButton: Boolean = false,
        val showPlayerProgressBar: Boolean = false,
        val openFullScreenVideo: Boolean = false,
        val showClosedCaption: Boolean = false,
    ) : UiState
}
