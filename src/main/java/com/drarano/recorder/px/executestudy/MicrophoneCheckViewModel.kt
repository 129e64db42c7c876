/*
 * Reports whether the microphone picks up enough sound. startMicrophoneCheck starts listening off
 * the main thread and turns the recorder's RxJava level stream into a flow. Each level becomes a
 * yes/no against a fixed threshold, published through microphoneState. stopMicrophoneCheck asks
 * the recorder to stop listening.
 */
package com.drarano.recorder.px.executestudy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drarano.recorder.data.usecase.MicCheckRecorder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow

class MicrophoneCheckViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    private val microphoneUseCase: MicCheckRecorder
) : ViewModel() {

    /**
     * Reads true until the first level arrives.
     */
    private val mutableMicrophoneState = MutableLiveData<Boolean>().apply { value = true }
    val microphoneState: LiveData<Boolean> get() = mutableMicrophoneState

    fun startMicrophoneCheck() {
        viewModelScope.launch(ioDispatcher) {
            microphoneUseCase.startListening()
            val micObservable = microphoneUseCase.createMicLevelObservable()
            // collect cancels the subscription when the scope is cancelled.
            micObservable.asFlow().collect { micLevel ->
                val isLoudEnough = micLevel.toFloat() > MIC_THRESHOLD
                // LiveData.value may only be set on the main thread, so each result is handed to
                // mainDispatcher.
                viewModelScope.launch(mainDispatcher) {
                    postMicrophoneState(isLoudEnough)
                }
            }
        }
    }

    fun stopMicrophoneCheck() {
        viewModelScope.launch(ioDispatcher) {
            microphoneUseCase.stopListening()
        }
    }

    private fun postMicrophoneState(isLoudEnough: Boolean) {
        mutableMicrophoneState.value = isLoudEnough
    }

    companion object {
        private const val MIC_THRESHOLD = 1800
    }
}
