package com.drarano.recorder.userdashboard.viewmodels

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ui.base.ScopedViewModel
import com.apollographql.apollo3.exception.ApolloHttpException
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.data.DataCallback
import com.drarano.recorder.data.DataService
import com.drarano.recorder.data.models.api.UTProfileInfo
import com.drarano.recorder.data.models.api.UTSession
import com.drarano.recorder.data.models.api.UTUpload
import com.drarano.recorder.data.usecase.FeatureFlag
import com.drarano.recorder.data.usecase.FeatureFlagRepository
import com.drarano.recorder.data.usecase.SessionInvitationUseCase
import com.drarano.recorder.data.usecase.StudyType
import com.drarano.recorder.data.usecase.TesterSessionUseCase
import errors.ErrorType
import app.graphql.GetAvailableInvitationsAndLatestActivityQuery
import app.navigation.items.HomeTabsItemsUseCase
import app.notify.PlatformType
import app.notify.ResourceStatus
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.appstart.UTPreferences
import app.graphql.StringIds
import app.session2.SessionConfig
import ui.state.HomeTabUIState
import timber.log.Timber

class HomeSectionViewModel(
    private val homeSectionUseCase: HomeTabsItemsUseCase,
    private val invitationsUseCase: SessionInvitationUseCase,
    private val testerUseCase: TesterSessionUseCase,
    private val featureFlagUseCase: FeatureFlagRepository,
    private val analytics: SumoLogicEventLogger,
    private val utPreferences: UTPreferences,
    private val dataFactory: DataService,
    savedStateHandle: SavedStateHandle,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
) : ScopedViewModel<HomeTabUIState>(HomeTabUIState()) {

    private var refreshTimer: Timer? = null

    private var declineTimer: Timer? = null

    private var participantId: String? = null

    companion object

    private val progressEvents = MutableSharedFlow<Boolean>()
    val progressState = progressEvents.asSharedFlow()

    private val preSessionEvents = MutableSharedFlow<Boolean>()
    val preSessionState = preSessionEvents.asSharedFlow()

    private val invitationTypeEvents = MutableSharedFlow<StudyType>()
    val invitationTypeState = invitationTypeEvents.asSharedFlow()

    private val sessionStartedEvents = MutableSharedFlow<Boolean>()
    val sessionStartedState = sessionStartedEvents.asSharedFlow()

    private val surveyDismissEvents = MutableSharedFlow<StudyType>()
    val dismissState = surveyDismissEvents.asSharedFlow()

    private val uploadEvents = MutableSharedFlow<Any>()
    val uploadState = uploadEvents.asSharedFlow()

    private val invitationResultEvents = MutableSharedFlow<ResourceStatus>()
    val invitationResultState = invitationResultEvents.asSharedFlow()

    private val invitationDeclinedEvents = MutableSharedFlow<StudyType>()
    val invitationDeclinedState = invitationDeclinedEvents.asSharedFlow()

    private val reloadEvents = MutableSharedFlow<Any>()
    val reloadState = reloadEvents.asSharedFlow()

    private val loadEvents = MutableSharedFlow<Any>()
    val loadState = loadEvents.asSharedFlow()

    private val screenerEvents = MutableSharedFlow<UTSession>()
    val screenerState = screenerEvents.asSharedFlow()

    private val dashboardEvents = MutableSharedFlow<Boolean>()
    val dashboardState = dashboardEvents.asSharedFlow()

    private val participantIdEvents = MutableSharedFlow<String?>()
    val participantIdState = participantIdEvents.asSharedFlow()

    private val bailedEvents = MutableSharedFlow<Boolean>()
    val bailedState = bailedEvents.asSharedFlow()

    private val snackBarEvents = MutableSharedFlow<Boolean>()
    fun getSnackBarEvents() = snackBarEvents.asSharedFlow()

    init {
        mutableState.update {
            it?.copy(homeTabItems = mutableStateOf(homeSectionUseCase.getHomeTabsItems()))
        }
        refreshInvitations(true)
    }

    // Reloads the invitations once, 30 seconds from now.
    private fun startRefreshTimer() {
        if (refreshTimer == null) {
            refreshTimer = Timer()
        }
        try {
            refreshTimer?.schedule(object : TimerTask() {
                override fun run() {
                    val handler = Handler(Looper.getMainLooper())
                    handler.post(Runnable {
                        refreshInvitations(false)
                    })
                }
            }, 30000)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    private fun shouldShowShortTestNotice(invitationsForThisDevice: ArrayList<Any>): Boolean {
        var hasShortTest = false
        for (i in invitationsForThisDevice) {
            if (i is UTSession) {
                if (i.isShortTest()) {
                    hasShortTest = true
                }
            }
        }
        return hasShortTest && !invitationsUseCase.isShortTestNoticeShown()
    }

    private fun setLoading(progressIndicatorVisible: Boolean) {
        mutableState.update {
            it?.copy(
                showProgressDialog = progressIndicatorVisible,
                showContent = !progressIndicatorVisible
            )
        }
    }

    private fun setModalProgress(progressIndicatorVisibleInModal: Boolean) {
        mutableState.update {
            it?.copy(showProgressDialogModal = progressIndicatorVisibleInModal)
        }
    }

    private fun setRefreshIndicatorVisible(show: Boolean) {
        mutableState.update {
            it?.copy(isRefreshing = show)
        }
    }

    private suspend fun runAll(vararg blocks: suspend () -> Unit) =
        viewModelScope.launch(ioDispatcher) {
            blocks.forEach { block -> launch { block() } }
        }

    private suspend fun loadInvitations() {
        try {
            val invite = invitationsUseCase.getInvitations(false)
            if (invite.isNotEmpty() && invite[0] is GetAvailableInvitationsAndLatestActivityQuery.Invitation1) {
                mutableState.update {
                    it?.copy(
                        surveyInProgress = invite[0] as GetAvailableInvitationsAndLatestActivityQuery.Invitation1
                    )
                }
            } else {
                val invitationsForThisDevice: ArrayList<Any> =
                    invitationsUseCase.filterByPlatform(invite, PlatformType.ANDROID).blockingFirst()
                val invitationsForOtherDevice: ArrayList<Any> =
                    invitationsUseCase.filterByPlatform(invite, PlatformType.OTHER).blockingFirst()
                mutableState.update {
                    it?.copy(
                        showProgressDialog = false,
                        showEmptyViewForThisDevice = invitationsForThisDevice.isEmpty(),
                        showEmptyViewForOtherDevice = invitationsForOtherDevice.isEmpty(),
                        showPaypalConnectCard = testerUseCase.getCurrentTester().showConnectToPaypalPrompt,
                        showShortTestBanner = shouldShowShortTestNotice(invitationsForThisDevice),
                        isRefreshing = false,
                        showContent = true,
                        invitationsForThisDevice = invitationsForThisDevice.toMutableStateList(),
                        invitationsForOtherDevice = invitationsForOtherDevice.toMutableStateList(),
                        surveyInProgress = null,
                    )
                }

                trackListViewed(invitationsForThisDevice, invitationsForOtherDevice)
            }
        } catch (ex: Exception) {
            // Too many requests
            if (ex is ApolloHttpException && ex.statusCode == 429) {
                setLoading(false)
                snackBarEvents.emit(true)
            } else {
                setLoading(true)
                handleLoadError()
            }
            ex.printStackTrace()
            setRefreshIndicatorVisible(false)
        }
    }

    private suspend fun loadProfile() {
        try {
            val profile: UTProfileInfo = invitationsUseCase.getProfileInfo().blockingFirst()

            if (profile.isSessionInProgress) {
                processSession(profile.sessionInProgress)
            } else {
                mutableState.update {
                    it?.copy(sessionInProgress = null)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            handleLoadError()
        }
    }

    private suspend fun handleLoadError() {
        withContext(mainDispatcher) {
            viewModelScope.launch { reloadEvents.emit(true) }
        }
    }

    private fun processSession(session: UTSession) {
        viewModelScope.launch(ioDispatcher) {
            try {
                val upload: UTUpload? = invitationsUseCase.getUpload(session).blockingFirst()
                if (upload != null) {
                    if (upload.screenRecordingVideoFilePath != null) {
                        viewModelScope.launch { uploadEvents.emit(upload) }
                    }
                    checkSessionOnLaunch(session)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                mutableState.update {
                    it?.copy(sessionInProgress = session)
                }
            }
        }
    }

    fun dismiss(isDismissedManually: Boolean = false) {
        refreshInvitations(true)
        mutableState.update {
            it?.copy(
                showSurveySourcingBottomSheet = false,
                showSurveyGoToExternalWebMessage = false,
                needLogin = false
            )
        }

        if (isDismissedManually) {
            val surveyId = mutableState.value?.acceptedSurveyId ?: ""
            analytics.trackSessionEventShort(surveyId, participantId ?: "", "exit_test", "sourcing_webview")
        }
    }

    fun bailOut(session: UTSession, message: String?) {
        SessionConfig.isStudyActive = false
        analytics.logFormattedEvent("UserBailedReason [InvitationView]: $message")
        analytics.trackSimpleEvent("User Bailed")
        setModalProgress(true)
        viewModelScope.launch(ioDispatcher) {
            try {
                invitationsUseCase.bailSession(session.id)
                    .blockingAwait()
                bailedEvents.emit(true)
                setModalProgress(false)
                mutableState.update {
                    it?.copy(sessionInProgress = null)
                }
                refreshInvitations(false)
            } catch (ex: Exception) {
                setModalProgress(false)
                Timber.e(ex)
            }
        }
    }

    fun bailOutSurvey(surveyId: String) {
        SessionConfig.isStudyActive = false
        analytics.trackSimpleEvent("User Bailed")
        setModalProgress(true)
        viewModelScope.launch(ioDispatcher) {
            try {
                invitationsUseCase.bailSurvey(surveyId)
                setModalProgress(false)
                mutableState.update {
                    it?.copy(surveyInProgress = null)
                }
                refreshInvitations(false)
            } catch (ex: Exception) {
                setModalProgress(false)
                Timber.e(ex)
            }
        }
    }

    fun finishDismiss() {
        invitationsUseCase.clearCache()
        setRefreshIndicatorVisible(true)
        refreshInvitations(false)
    }

    private fun emitInvitationType(studyType: StudyType) {
        viewModelScope.launch {
            invitationTypeEvents.emit(studyType)
        }
    }

    fun emitDismissType(type: StudyType) {
        viewModelScope.launch {
            surveyDismissEvents.emit(type)
        }
    }

    fun startDismissFlow() {
        mutableState.update {
            it?.copy(showDeclineSurveyDialog = true)
        }
    }

    fun resetProgress() {
        mutableState.update {
            it?.copy(showDeclineSurveyDialog = false)
        }
    }

    private fun checkSessionOnLaunch(session: UTSession) {
        if (session.derivedState == UTSession.DerivedState.PROCESSING) {
            if (session.id.equals(utPreferences.currentSessionId)) {
                Timber.i("Cancelling the  last session")
                mutableState.update {
                    it?.copy(showProgressDialog = true)
                }
                session.id?.let {
                    dataFactory.declineSession(it, object : DataCallback<Any?> {
                        override fun onSuccess(data: Any?) {
                            mutableState.update {
                                it?.copy(showProgressDialog = false)
                            }
                            utPreferences.clearCurrentSessionId()
                        }

                        override fun onFailure(errorType: ErrorType, response: String) {
                            mutableState.update {
                                it?.copy(showProgressDialog = false)
                            }
                        }
                    })
                }
            }
        } else {
            mutableState.update {
                it?.copy(sessionInProgress = session)
            }
        }
    }

    fun markSurveySheetShown() {
        utPreferences.putBoolean2("isSurveyInvitationBottomSheetAlreadyShown", true)
    }

    fun showSurveyBottomSheetIfNeeded() {
        if (!utPreferences.getBoolean2("isSurveyInvitationBottomSheetAlreadyShown")) {
            mutableState.update {
                it?.copy(showSurveyIntroductionBottomSheet = true)
            }
        }
    }

    fun hideSurveyBottomSheet() {
        mutableState.update {
            it?.copy(showSurveyIntroductionBottomSheet = false)
        }
    }

    fun setInvitation(invitation: GetAvailableInvitationsAndLatestActivityQuery.Invitation1) {
        mutableState.update {
            it?.copy(selectedInvitation = invitation)
        }
    }

    fun clearSelectedInvitation() {
        mutableState.update {
            it?.copy(selectedInvitation = null)
        }
    }

    fun onSurveyDeclined(surveyId: String) {
        SessionConfig.isStudyActive = false
        declineSurvey(surveyId)
        resetProgress()
        dismiss(true)
    }

    fun handleNavigationUrl(url: String?): Boolean {
        url?.let {
            val link = it.replace("#", "")
            val queryParams = Uri.parse(link)
            val pId = queryParams.getQueryParameter("participantId")

            participantId = pId

            if (!pId.isNullOrEmpty()) {
                viewModelScope.launch { participantIdEvents.emit(participantId) }
                dismiss()
                return true
            } else if (it.contains("/candidate/errors/") || it.contains("/candidate/disqualified")) {
                mutableState.update { state ->
                    state?.copy(showSurveyGoToExternalWebMessage = true)
                }
            } else if (it.contains("step=restriction")) {
                mutableState.update { state ->
                    state?.copy(needLogin = true)
                }
            }

            if (it.contains("/my_dashboard")) {
                dismiss()
                return true
            }
        }

        return false
    }

    fun selectSession(session: UTSession) {
        viewModelScope.launch {
            screenerEvents.emit(session)
            mutableState.update {
                it?.copy(selectedSession = session)
            }
        }
    }

    fun clearSelectedSession() {
        mutableState.update {
            it?.copy(selectedSession = null)
        }
    }

    fun showSessionDetails() {
        mutableState.update {
            it?.copy(sessionDetailsVisible = true)
        }
    }

    fun hideSessionDetails() {
        mutableState.update {
            it?.copy(sessionDetailsVisible = false)
        }
    }

    // Hides the PayPal connect card until the next load.
    fun emitDismissTrue() {
        mutableState.update {
            it?.copy(showPaypalConnectCard = false)
        }
    }

    fun dismissShortTestNotice() {
        invitationsUseCase.markShortTestNoticeShown()
        mutableState.update {
            it?.copy(showShortTestBanner = false)
        }
    }

    private fun removeInvitationFromPending(invitation: Any) {
        val list = state.value?.invitationsForThisDevice
        list?.remove(invitation)
        list?.let { invitationsList ->
            mutableState.update {
                it?.copy(
                    showEmptyViewForThisDevice = invitationsList.isEmpty(),
                    invitationsForThisDevice = invitationsList
                )
            }
        }
    }

    private fun removeSurveyFromPending(surveyId: String) {
        val list = state.value?.invitationsForThisDevice
        list?.removeIf { item -> item is GetAvailableInvitationsAndLatestActivityQuery.Invitation && item.id == surveyId }
        list?.let { invitationsList ->
            mutableState.update {
                it?.copy(
                    showEmptyViewForThisDevice = invitationsList.isEmpty(),
                    invitationsForThisDevice = invitationsList
                )
            }
        }
    }

    private fun removeInvitationFromAvailable(invitation: Any) {
        val list = state.value?.invitationsForOtherDevice
        list?.remove(invitation)
        list?.let { invitationsList ->
            mutableState.update {
                it?.copy(
                    showEmptyViewForOtherDevice = invitationsList.isEmpty(),
                    invitationsForOtherDevice = invitationsList
                )
            }
        }
    }

    private fun removeSurveyFromAvailable(surveyId: String) {
        val list = state.value?.invitationsForOtherDevice
        list?.removeIf { item -> item is GetAvailableInvitationsAndLatestActivityQuery.Invitation && item.id == surveyId }
        list?.let { invitationsList ->
            mutableState.update {
                it?.copy(
                    showEmptyViewForOtherDevice = invitationsList.isEmpty(),
                    invitationsForOtherDevice = invitationsList
                )
            }
        }
    }

    fun undoDecline() {
        analytics.trackSimpleEvent("Undo Decline")
        declineTimer?.cancel()
        refreshInvitations(false)
    }

    override fun onCleared() {
        refreshTimer?.cancel()
        refreshTimer = null
        declineTimer?.cancel()
        declineTimer = null
        super.onCleared()
    }

    // The decline is only sent after a 7 second window in which it can be undone.
    fun declineInvitation(invitation: UTSession) {
        analytics.trackSimpleEvent("Tap Decline")
        try {
            declineTimer = Timer().also { timer ->
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        viewModelScope.launch(ioDispatcher) {
                            invitationsUseCase.declineInvitation(invitation)
                        }
                    }
                }, 7000)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        removeInvitationFromPending(invitation)
        removeInvitationFromAvailable(invitation)
        emitInvitationType(StudyType.TEST)
    }

    fun declineSurvey(surveyId: String) {
        analytics.trackSimpleEvent("Tap Decline")
        try {
            declineTimer = Timer().also { timer ->
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        viewModelScope.launch(ioDispatcher) {
                            invitationsUseCase.declineSurvey(surveyId)
                        }
                    }
                }, 7000)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        removeSurveyFromPending(surveyId)
        removeSurveyFromAvailable(surveyId)
        emitInvitationType(StudyType.SURVEY)
    }

    fun acceptInvitationById(inviteId: String, showConsent: Boolean = false) {
        trackTapAccept()
        setModalProgress(true)

        viewModelScope.launch(ioDispatcher) {
            try {
                val session = invitationsUseCase.getInvitationUrl(inviteId)
                setModalProgress(false)

                if (session == null) {
                    invitationResultEvents.emit(ResourceStatus.Healthy)
                } else {
                    SessionConfig.isStudyActive = true
                    mutableState.update {
                        it?.copy(
                            showSurveySourcingBottomSheet = true,
                            surveyEntryURL = session,
                            acceptedSurveyId = inviteId,
                            showConsent = showConsent
                        )
                    }
                }
            } catch (e: Exception) {
                setModalProgress(false)
                invitationResultEvents.emit(ResourceStatus.Healthy)
            }
        }
    }

    fun showInvitationList() {
        mutableState.update {
            it?.copy(showInvitationList = true)
        }
    }

    fun openInvitationList() {
        mutableState.update {
            it?.copy(showInvitationList = true)
        }
    }

    fun hideInvitationList() {
        mutableState.update {
            it?.copy(showInvitationList = false)
        }
    }

    private fun trackTapAccept() {
        analytics.trackSimpleEvent("Tap Accept")
    }

    private fun trackInviteTap(invite: UTSession) {
        if (invite.hasScreener()) {
            analytics.trackSimpleEvent("Tap Take Screener")
        } else {
            analytics.trackSimpleEvent("Tap Accept")
        }
    }

    private fun trackListViewed(invitationsForThisDevice: ArrayList<Any>, invitationsForOtherDevice: ArrayList<Any>) {
        if (invitationsForThisDevice.isEmpty()) {
            analytics.trackSimpleEvent("view InvList no test available")
        } else {
            analytics.trackSimpleEvent("view InvList show list this device")
        }

        if (invitationsForOtherDevice.isEmpty()) {
            analytics.trackSimpleEvent("view InvList no test available")
        } else {
            analytics.trackSimpleEvent("view InvList show list other devices")
        }
    }

    fun emitSheetShown() {
        viewModelScope.launch { sessionStartedEvents.emit(true) }
    }

    fun refreshAll() {
        viewModelScope.launch { dashboardEvents.emit(true) }
    }

    fun acceptInvitation(invite: UTSession) {
        trackInviteTap(invite)

        val healthStatus = invitationsUseCase.checkInvitation(invite)
        if (healthStatus == null) {
            refreshTimer?.cancel()
            refreshTimer = null
            acceptInvitationNow(invite)
        } else {
            viewModelScope.launch { invitationResultEvents.emit(healthStatus) }
        }
    }

    fun acceptInvitationNow(invite: UTSession) {
        invitationsUseCase.startInvitation(invite)
        SessionConfig.isStudyActive = true
        viewModelScope.launch {
            val newPreSession = featureFlagUseCase.resolveValue(FeatureFlag.NEW_PRE_SESSION_CHANGES)
            if (newPreSession) {
                preSessionEvents.emit(true)
            } else {
                progressEvents.emit(true)
            }
        }
    }

    fun collectUpdates() {
        viewModelScope.launch(ioDispatcher) {
            withContext(mainDispatcher) {
                loadEvents.emit(true)
            }
        }
    }

    fun dismissSessionInProgressDialog() {
        mutableState.update {
            it?.copy(sessionInProgress = null)
        }
    }

    fun onSessionHelpClicked() {
        mutableState.update {
            it?.copy(showHelpBottomSheet = true)
        }
    }

    fun hideMenuBottomSheet() {
        mutableState.update {
            it?.copy(showHelpBottomSheet = false)
        }
    }

    // No app could open a link: tell the user to install a browser.
    fun onOpenUrlFailed() {
        mutableState.update {
            it?.copy(messageDialogState = StringIds.noBrowserMessage)
        }
    }

    fun dismissMessageDialog() {
        mutableState.update {
            it?.copy(messageDialogState = null)
        }
    }

    fun refreshInvitations(repeatRefresh: Boolean) {
        if (repeatRefresh) {
            startRefreshTimer()
        }
        setLoading(true)
        viewModelScope.launch(ioDispatcher) {
            runAll(
                ::loadProfile,
                ::loadInvitations,
            )
        }
    }
}
