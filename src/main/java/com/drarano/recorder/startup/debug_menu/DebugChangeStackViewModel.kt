/*
 * Backs a debug screen that lists three fixed API stacks, marks the ones whose host appears in the
 * current host URL, and writes a chosen or typed host back through UrlConfig. loadStacks runs once
 * from init; selectStack rebuilds the list with one selected entry and remembers its host, which
 * applySelectedStack later saves with UrlConfig.smartPath appended. The dialog flag and the stack
 * list live in the ScopedViewModel state and change through copy updates, which leave the state as
 * it is while it is null.
 */
package com.drarano.recorder.startup.debug_menu

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.viewModelScope
import app.ui.base.ScopedViewModel
import app.ui.base.UiState
import com.drarano.recorder.data.UrlConfig
import com.drarano.recorder.data.models.api.APIStack
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DebugChangeStackViewModel constructor(
    private val utHostManager: UrlConfig,
    private val ioDispatcher: CoroutineDispatcher,
) : ScopedViewModel<DebugChangeStackViewModel.DebugChangeStackViewModelUIState>(
    DebugChangeStackViewModel.DebugChangeStackViewModelUIState()
) {

    data class DebugChangeStackViewModelUIState(
        val showProgressDialog: Boolean = false,
        val stacksList: SnapshotStateList<DebugStack> = mutableStateListOf(),
        val showCustomStackDialog: Boolean = false
    ) : UiState

    /**
     * Only null can be emitted, so this flow carries bare signals; it keeps no replay, so a signal
     * sent while nothing collects is lost.
     */
    private val stackEvents = MutableSharedFlow<Nothing?>()
    private val stackEventsFlow = stackEvents.asSharedFlow()

    /**
     * Stays null until selectStack runs, so applySelectedStack does nothing before a selection.
     */
    private var selectedHost: String? = null

    data class DebugStack(
        val selected: MutableState<Boolean>,
        val name: String,
        val host: String
    )

    init {
        loadStacks()
    }

    private fun developmentStack(): APIStack.Response {
        return APIStack.Response(
            "development",
            "app.development-use2",
            "https://app.development-use2.stacks.example"
        )
    }

    private fun productionStack(): APIStack.Response {
        return APIStack.Response(
            "production",
            "production",
            "https://app.stacks.example"
        )
    }

    private fun stagingStack(): APIStack.Response {
        return APIStack.Response(
            "staging",
            "app.staging-use2",
            "https://app.staging-use2.stacks.example"
        )
    }

    private fun loadStacks() {
        val stacks = mutableListOf<APIStack.Response>().apply {
            add(productionStack())
            add(stagingStack())
            add(developmentStack())
        }

        // Read once here; a host URL changed later is not reflected until the view model is
        // created again.
        val currentSelectedHost = utHostManager.getHostUrl()

        // An entry is selected when its host is a substring of the current host URL, so more than
        // one entry, or none, can end up selected.
        updateStacks(stacks.map { stack ->
            DebugStack(
                selected = mutableStateOf(currentSelectedHost.containsHost(stack.host)),
                name = stack.name,
                host = stack.host
            )
        })
    }

    private fun String?.containsHost(value: String): Boolean {
        return this!!.contains(value)
    }

    fun getStackEvents() = stackEventsFlow

    fun hideCustomStackDialog() {
        mutableState.update { it?.copy(showCustomStackDialog = false) }
    }

    fun selectStack(newlySelectedIndex: Int) {
        // Every entry gets a fresh MutableState; for example, index 1 over three stacks gives
        // false, true, false, and the host of the second entry becomes selectedHost.
        val newStacks = state.value?.stacksList?.mapIndexed { index, debugStack ->
            debugStack.copy(
                selected = mutableStateOf(index == newlySelectedIndex)
            )
        }?.toMutableStateList()
        newStacks?.let {
            selectedHost = it[newlySelectedIndex].host
            updateStacks(it)
        }
    }

    fun applySelectedStack() {
        selectedHost?.let {
            // Appending smartPath means the saved URL is the host followed by that path, not the
            // bare host.
            utHostManager.setHostUrl(it + UrlConfig.smartPath)
        }
    }

    fun applyCustomStack(host: String) {
        // An empty host is ignored, so saving a blank custom dialog leaves the stored URL
        // unchanged.
        if (host.isNotEmpty()) {
            utHostManager.setHostUrl(host + UrlConfig.smartPath)
        }
    }

    fun showCustomStackDialog() {
        mutableState.update { it?.copy(showCustomStackDialog = true) }
    }

    fun updateStacks(updatedStacks: List<DebugStack>) {
        mutableState.update { it?.copy(stacksList = updatedStacks.toMutableStateList()) }
    }

    fun resetStackEvents() {
        // Emits on the IO dispatcher inside viewModelScope, so the emission is dropped if the view
        // model is cleared first.
        viewModelScope.launch(ioDispatcher) {
            stackEvents.emit(null)
        }
    }
}
