package com.drarano.recorder.execute_study.presession.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * ViewModel used to handle the display of the screen capture error
 */
class PreSessionScreenCaptureErrorViewModel : ViewModel() {

    /**
     * State to launch events to the activity using events
     */
    private val errorFlow = MutableSharedFlow<Boolean>()
    /**
     * MicPassEvents for launching activities
     */
    val errorState: SharedFlow<Boolean> = errorFlow.asSharedFlow()

    /**
     * Emits the event that shows the screen capture error
     */
    fun notifyCaptureError() {
        // errorFlow has no replay or buffer, so if nothing collects errorState when this runs, the
        // event is lost.
        viewModelScope.launch {
            errorFlow.emit(true)
        }
    }
}
