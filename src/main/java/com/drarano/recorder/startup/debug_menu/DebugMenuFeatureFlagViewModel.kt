/*
 * Shows every FeatureFlag with its resolved value and lets the debug menu override one. Values are
 * resolved on the IO dispatcher and published to Compose state on the main dispatcher. Each
 * override triggers a full reload.
 */
package com.drarano.recorder.startup.debug_menu

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drarano.recorder.data.usecase.FeatureFlag
import com.drarano.recorder.data.usecase.FeatureFlagRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DebugMenuFeatureFlagViewModel constructor(
    private val featureFlagUseCase: FeatureFlagRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher
) : ViewModel() {

    private val flagsState: MutableState<List<Pair<FeatureFlag, Boolean>>> = mutableStateOf(emptyList())

    private var loadJob: Job? = null

    init {
        loadFeatureFlags()
    }

    private fun loadFeatureFlags() {
        // Cancelling the earlier job means that after rapid toggles only the latest load publishes
        // its list.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(ioDispatcher) {
            val flags = FeatureFlag.values()
                .map { it to featureFlagUseCase.resolveValue(it) }

            withContext(mainDispatcher) {
                getFlagsState().value = flags
            }

        }
    }

    fun getFlagsState() = flagsState

    fun setFlagEnabled(key: FeatureFlag, value: Boolean) {
        // The override is written on the caller's thread before the reload starts, so the reload
        // reads the new value.
        featureFlagUseCase.setOverride(key, value)
        loadFeatureFlags()
    }
}
