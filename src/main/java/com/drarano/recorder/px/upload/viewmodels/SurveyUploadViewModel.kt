/*
 * Holds loading, done, error and mobile flags for the upload screen, and turns start and retry
 * requests into shared-flow signals for outside collectors to act on. The set and clear methods
 * each change one flag in a copy of the state, leaving the others as they are.
 */
package com.drarano.recorder.px.upload.viewmodels

import androidx.lifecycle.viewModelScope
import app.ui.base.ScopedViewModel
import com.drarano.recorder.data.UrlConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.UploadState
import app.tester.TestSession

class SurveyUploadViewModel(
    private val utHostManager: UrlConfig,
    private val ioDispatcher: CoroutineDispatcher,
    private val activeSessionRepository: TestSession
) : ScopedViewModel<UploadState>(
    UploadState()
) {
    /**
     * With no replay or buffer, a signal emitted while nothing collects is dropped. While a
     * collector is subscribed, emit suspends until that collector receives it.
     */
    private val startSignal = MutableSharedFlow<Boolean>()
    val startSignalFlow = startSignal.asSharedFlow()
    private val retrySignal = MutableSharedFlow<Boolean>()
    val retrySignalFlow = retrySignal.asSharedFlow()

    init {
        // The session's mobile flag is copied into state once, then reset, so a later view model
        // reads false unless something sets the flag again.
        state.update { it?.copy(isMobile = activeSessionRepository.mobileTest) }
        activeSessionRepository.mobileTest = false
    }

    fun clearLoading() {
        state.update { it?.copy(isLoading = false) }
    }

    fun clearDone() {
        state.update { it?.copy(isDone = false) }
    }

    fun clearError() {
        state.update { it?.copy(isError = false) }
    }

    fun startUpload() {
        // The environment reset runs synchronously, before the start signal is launched on the IO
        // dispatcher.
        utHostManager.resetEnvironment()
        viewModelScope.launch(ioDispatcher) {
            startSignal.emit(true)
        }
    }

    fun setLoading() {
        state.update { it?.copy(isLoading = true) }
    }

    fun setDone() {
        state.update { it?.copy(isDone = true) }
    }

    fun setError() {
        state.update { it?.copy(isError = true) }
    }

    fun retryUpload() {
        viewModelScope.launch(ioDispatcher) {
            retrySignal.emit(true)
        }
    }
}
