/*
 * Drives a profile screen's Compose state. A saved unapproved-tester flag either marks the screen
 * as unapproved or starts a single load. That load fetches the profile and then the panel list on
 * the IO dispatcher, and writes results back on the main dispatcher.
 */
package com.drarano.recorder.userdashboard.viewmodels

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appstart.UiEvent
import app.ui.base.OnceSupplier
import com.drarano.recorder.data.models.api.UTProfileInfo
import com.drarano.recorder.data.usecase.PanelFetcher
import com.drarano.recorder.data.usecase.TesterSessionUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileSectionViewModel(
    private val myProfilesUseCase: PanelFetcher,
    private val testerUseCase: TesterSessionUseCase,
    savedStateHandle: SavedStateHandle,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {
    val loading = mutableStateOf(false)
    val noTests = mutableStateOf(false)
    val unapprovedTester = mutableStateOf(false)
    val tests = mutableStateOf<List<Any>?>(null)
    val profileInfo = mutableStateOf<UTProfileInfo?>(null)

    /**
     * A missing key reads as false, so the load runs unless the flag was stored as true.
     */
    private val isUnapprovedTester = savedStateHandle.get<Boolean>("isUnapprovedTester") ?: false

    // One-time event that opens the chosen panel
    val selectedPanel = mutableStateOf<OnceSupplier<UiEvent.ShowPanel>?>(null)

    init {
        if (isUnapprovedTester) {
            unapprovedTester.value = true
        } else {
            loadProfiles()
        }
    }

    private fun loadProfiles() {
        loading.value = true

        viewModelScope.launch(ioDispatcher) {
            try {
                // blockingGet holds the IO thread until the profile arrives, so the panels are
                // fetched only after it.
                val profileInfoResponse = testerUseCase.fetchProfile().blockingGet()
                val testsResponse = myProfilesUseCase.fetchPanels()

                withContext(mainDispatcher) {
                    profileInfo.value = profileInfoResponse
                    // An empty list leaves tests null, so the UI gets either noTests or a
                    // non-empty list.
                    if (testsResponse.isEmpty()) {
                        noTests.value = true
                    } else {
                        tests.value = testsResponse
                    }
                }

            } catch (e: Exception) {
                // Both fetches must succeed before any assignment, so a failure in either leaves
                // profileInfo null.
                withContext(mainDispatcher) {
                    noTests.value = true
                }
            } finally {
                withContext(mainDispatcher) {
                    loading.value = false
                }
            }
        }
    }

    fun selectPanel(panelId: String, panelName: String) {
        // Each call creates a new wrapper, so picking the same panel again still emits a fresh
        // event.
        selectedPanel.value = OnceSupplier(UiEvent.ShowPanel(panelId, panelName))
    }
}
