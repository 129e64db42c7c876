/*
 * Exposes a single welcome-tip signal: each showWelcomeTip call emits true on a shared flow
 * without replay, so the UI sees it only if it is collecting at that moment.
 */
package com.drarano.recorder.execute_study.presession.viewmodels

import androidx.lifecycle.viewModelScope
import app.ui.base.ScopedViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import permission.request.PreSessionWelcomeScreenUIState

open class PreSessionWelcomeScreenViewModel: ScopedViewModel<PreSessionWelcomeScreenUIState>(PreSessionWelcomeScreenUIState()) {
    private val welcomeTipFlow = MutableSharedFlow<Boolean>()
    val welcomeTipState = welcomeTipFlow.asSharedFlow()

    fun showWelcomeTip() {
        viewModelScope.launch {
            welcomeTipFlow.emit(true)
        }
    }
}
