package com.drarano.recorder.userdashboard.viewmodels

import app.graphql.GetAvailableInvitationsAndLatestActivityQuery
import com.drarano.recorder.data.models.api.UTSession
import com.drarano.recorder.data.models.api.UTUpload
import com.drarano.recorder.data.usecase.SessionInvitationUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.state.HomeTabUIState

class HomeSectionViewModel {

    private val invitationsUseCase: SessionInvitationUseCase
        get() = TODO()

    private val mainDispatcher: CoroutineDispatcher
        get() = TODO()

    private val bailedEvents: MutableSharedFlow<UTUpload>
        get() = TODO()

    private val reloadEvents: MutableSharedFlow<String?>
        get() = TODO()

    private val participantIdEvents: MutableSharedFlow<Boolean>
        get() = TODO()

    private val viewStateFlow: StateFlow<HomeTabUIState?>
        get() = TODO()

    // Runs every block in its own child coroutine of this scope.
    private fun CoroutineScope.launchAll(blocks: Array<suspend () -> Unit>) {
        blocks.forEach { launch { it() } }
    }

    private suspend fun emitBailed(upload: UTUpload) {
        bailedEvents.emit(upload)
    }

    private suspend fun declineAndRefresh(session: UTSession) {
        invitationsUseCase.declineSession(session.id).blockingGet()
        withContext(mainDispatcher) { refreshInvitations(refresh = false) }
    }

    private suspend fun fetchUserAndRefresh(name: String?) {
        invitationsUseCase.fetchUserByName(name)
        withContext(mainDispatcher) { refreshInvitations(refresh = false) }
    }

    private suspend fun emitSessionInProgressId() {
        reloadEvents.emit(viewStateFlow.value?.sessionInProgress?.id)
    }

    private suspend fun emitParticipantIdTrue() {
        participantIdEvents.emit(true)
    }

    private fun postRefreshTrue() {
        refreshInvitations(refresh = true)
    }

    private fun matchesSessionId(
        it: Any,
        sid: String
    ): Boolean {
        return (it is GetAvailableInvitationsAndLatestActivityQuery.Invitation && it.id == sid)
                || (it is GetAvailableInvitationsAndLatestActivityQuery.Invitation1 && it.id == sid)
    }

    private fun matchesInvitationId(
        it: Any,
        invitationId: String
    ): Boolean {
        return (it is GetAvailableInvitationsAndLatestActivityQuery.Invitation && it.id == invitationId)
                || (it is GetAvailableInvitationsAndLatestActivityQuery.Invitation1 && it.id == invitationId)
    }

    fun refreshInvitations(refresh: Boolean) {
    }
}
