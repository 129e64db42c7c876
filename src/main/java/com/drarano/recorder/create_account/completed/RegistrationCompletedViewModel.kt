/*
 * Drives the screen shown after registration by asking the use case to request email verification
 * and emitting true on events whether that request completes or fails, which emitCompleted also
 * does directly. onAccountTypeSelected maps an account-type string to one of two flags in the UI
 * state held by ScopedViewModel. The Rx subscription goes into one CompositeDisposable that is
 * cleared when the view model is cleared.
 */
package com.drarano.recorder.create_account.completed

import app.ui.base.ScopedViewModel
import app.ui.base.UiState
import com.drarano.recorder.logging.Logger
import androidx.lifecycle.viewModelScope
import com.drarano.recorder.data.usecase.TesterChecklistUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RegistrationCompletedViewModel(
    private val applicantUseCase: TesterChecklistUseCase,
    private val ioDispatcher: CoroutineDispatcher
) : ScopedViewModel<RegistrationCompletedViewModel.RegistrationCompletedUIState>(RegistrationCompletedViewModel.RegistrationCompletedUIState()) {

    private val disposables = CompositeDisposable()
    /**
     * No replay or buffer is set, so an emit with no collector is dropped, and an emit with
     * collectors suspends until each has received it.
     */
    private val mutableEvents: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val events: SharedFlow<Boolean> = mutableEvents.asSharedFlow()

    fun observeApplicant() {
        disposables.add(applicantUseCase.requestEmailVerification()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Logger.d(it)
                    viewModelScope.launch(ioDispatcher) {
                        // A failed request is only logged, and collectors get the same true event
                        // as on completion, so they cannot tell the two apart.
                        mutableEvents.emit(true)
                    }
                },
                onComplete = {
                    viewModelScope.launch(ioDispatcher) {
                        mutableEvents.emit(true)
                    }
                }
            )
        )
    }

    fun emitCompleted() {
        viewModelScope.launch(ioDispatcher) {
            mutableEvents.emit(true)
        }
    }

    fun onAccountTypeSelected(newAccountType: String) {
        // Any other string leaves the state unchanged; "NEW_PARTICIPANT" sets participantCreated
        // to true and keeps panelUserCreated as it was.
        when (newAccountType) {
            "NEW_PARTICIPANT" -> {
                state.update {
                    it?.copy(participantCreated = true)
                }
            }
            "NEW_MY_PANEL_USER" -> {
                state.update {
                    it?.copy(panelUserCreated = true)
                }
            }
        }
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    data class RegistrationCompletedUIState(
        val participantCreated: Boolean = false,
        val panelUserCreated: Boolean = false
    ): UiState
}
