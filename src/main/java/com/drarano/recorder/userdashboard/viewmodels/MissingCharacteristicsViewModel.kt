/*
 * Runs a question-by-question flow for the characteristics a user has not yet supplied. The
 * saved-state info is handed to the use case in init, then loadInitialData fetches the next
 * visible characteristic on the IO dispatcher and applies it on the main dispatcher. When no
 * characteristic is left, loadMissingCharacteristics ends the flow with an event. submit sends the
 * current answers through validateCharacteristics when the info is demographic, and through
 * submitCharacteristics otherwise. Each success calls loadInitialData again, and failures are
 * published through uiState.
 */
package com.drarano.recorder.userdashboard.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.appstart.UiEvent
import app.characteristics.CharacteristicsValuesModel
import app.characteristics.ValueType
import app.ui.base.OnceSupplier
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.common.network.BadRequestException
import com.drarano.recorder.data.models.MissingCharacteristics
import com.drarano.recorder.data.usecase.DemographicsUseCase

class MissingCharacteristicsViewModel(
    private val analytics: SumoLogicEventLogger,
    private val missingCharacteristicsUseCase: DemographicsUseCase,
    savedStateHandle: SavedStateHandle,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    val loading: MutableState<Boolean> = mutableStateOf(false)
    val selectedOption: MutableState<CharacteristicsValuesModel?> = mutableStateOf(null)
    val message: MutableState<String?> = mutableStateOf(null)
    /**
     * Fraction of characteristics already answered, so 3 collected out of 4 gives 0.75.
     */
    val progress: MutableState<Float> = mutableStateOf(0f)
    /**
     * Answers chosen for the current characteristic. submit sends a copy, and they are cleared
     * when the next characteristic loads.
     */
    val selectedItems: SnapshotStateList<String> = mutableStateListOf()

    /**
     * Null when the key is absent. In that case submit always takes the submitCharacteristics
     * path, and the completion step always fetches the collected list.
     */
    private val missingCharacteristics: MissingCharacteristics? = savedStateHandle["belneTorInfo"]


    /**
     * Events for the screen wrapped in OnceSupplier. This covers the end of the flow, the
     * collected list and error texts.
     */
    val uiState: MutableState<OnceSupplier<UiEvent>?> = mutableStateOf(null)

    init {
        // init runs in order, so the use case holds this info before the first
        // nextVisibleCharacteristicAsync query is launched.
        missingCharacteristicsUseCase.setMissingCharacteristics(missingCharacteristics)
        loadInitialData()
    }

    private fun loadInitialData() {
        viewModelScope.launch(ioDispatcher) {
            val nextCharacteristic = missingCharacteristicsUseCase.nextVisibleCharacteristicAsync().await()
            withContext(mainDispatcher) {
                if (nextCharacteristic == null) {
                    loadMissingCharacteristics()
                } else {
                    // Resets the previous question's answers and inline error so they do not carry
                    // over to the new characteristic.
                    selectedItems.clear()
                    message.value = null
                    selectedOption.value = nextCharacteristic.characteristic
                    progress.value = nextCharacteristic.collected.toFloat() / nextCharacteristic.total
                }
            }
        }
    }

    private suspend fun loadMissingCharacteristics() {
        // For demographic info, completion only logs the event and emits Empty, returning before
        // the collected list is fetched. Null info falls through to the fetch.
        missingCharacteristics?.also { info ->
            if (info.isDemographic) {
                analytics.trackSimpleEvent("Main Panel Profile Completed")
                uiState.value = OnceSupplier(UiEvent.Empty())
                return
            }
        }

        // This suspends on the main dispatcher because the only caller invokes it inside
        // withContext(mainDispatcher).
        val items = missingCharacteristicsUseCase.getCollectedAsync().await()
        uiState.value = OnceSupplier(UiEvent.MissingCharacteristicsList(items))
    }

    private fun submitCharacteristics(id: String, values: List<String>) {
        viewModelScope.launch(ioDispatcher) {
            try {
                // On success the flow advances by reloading. A BadRequestException surfaces its
                // own message, and any other exception surfaces a Text event with no arguments.
                missingCharacteristicsUseCase.postCharacteristic(id, values)
                withContext(mainDispatcher){
                    loadInitialData()
                }
            } catch (e: BadRequestException) {
                e.printStackTrace()
                uiState.value = OnceSupplier(UiEvent.Text(e.message))
            } catch (e: Exception) {
                e.printStackTrace()
                uiState.value = OnceSupplier(UiEvent.Text())
            }
        }
    }

    private fun validateCharacteristics(id: String, values: List<String>) {
        viewModelScope.launch(ioDispatcher) {
            try {
                // blockingGet holds an IO-dispatcher thread until the use case returns its
                // response or throws. A throw lands in the catch below.
                val response = missingCharacteristicsUseCase.submitDemographic(id, values).blockingGet()
                val errors = response.errors
                if(!errors.isNullOrEmpty()) {
                    // Free-text answers show the error inline; other answer types raise an error event
                    val valueType = selectedOption.value?.type
                    // A null selectedOption gives a null type, which takes the else branch.
                    when(valueType) {
                        ValueType.SUPPLIED_STRING,
                        ValueType.SUPPLIED_INTEGER,
                        ValueType.SUPPLIED_DECIMAL -> {
                            // joinToString uses ", " by default, so ["too long", "invalid"] shows
                            // as "too long, invalid".
                            message.value = errors.joinToString()
                        }
                    else -> {
                            uiState.value = OnceSupplier(UiEvent.Text(errors.joinToString()))
                        }
                    }


                    // Leaving here skips loadInitialData, so the user stays on the same
                    // characteristic after an error.
                    return@launch
                }
                loadInitialData()
            } catch (e: Exception) {
                e.printStackTrace()
                uiState.value = OnceSupplier(UiEvent.Text())
            }
        }
    }

    fun submit() {
        // Does nothing when no characteristic is selected. ArrayList copies selectedItems, so
        // later UI edits do not change the values sent by the background coroutine.
        selectedOption.value?.also { option ->
            missingCharacteristics?.also { info ->
                if (info.isDemographic) {
                    validateCharacteristics(option.id, ArrayList(selectedItems))
                    return
                }
            }
            submitCharacteristics(option.id, ArrayList(selectedItems))
        }
    }

    fun clearError() {
        // Replaces any pending event with a Text event built with no arguments.
        uiState.value = OnceSupplier(UiEvent.Text())
    }
}
