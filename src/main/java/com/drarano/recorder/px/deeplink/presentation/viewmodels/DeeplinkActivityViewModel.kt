/*
 * Turns the deeplink stored in saved state under "deeplinkUri" into DeeplinkState updates: it
 * checks the link, picks the server stack, then follows one of three paths. A participant id loads
 * a PX session through PxApi, an invite UUID publishes an invite URL, and a preview UUID publishes
 * a survey URL. If a study is already active at construction, the link is not read and only
 * flagSet is raised. endSession ends both controllers, declines the pending session on the server,
 * then reads the saved link again. flagState is a separate flow that setFlag and resetFlag drive.
 */
package com.drarano.recorder.px.deeplink.presentation.viewmodels

import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ui.base.ScopedViewModel
import app.session2.SessionConfig
import deeplink.DeeplinkState
import app.tester.TestSession
import com.drarano.recorder.logging.Logger
import com.drarano.recorder.common.utils.extensions.determineStack
import com.drarano.recorder.common.utils.extensions.flattenTasksWithTaskGroups
import com.drarano.recorder.common.utils.extensions.shouldUseFloatingView
import com.drarano.recorder.data.EncryptedPreferencesWrapper
import com.drarano.recorder.data.UrlConfig
import com.drarano.recorder.data.ServerEnvironment
import com.drarano.recorder.data.models.api.UTSession
import com.drarano.recorder.px.deeplink.data.models.PXSession
import api.PxApi
import app.appstart.UTPreferences
import com.drarano.recorder.data.usecase.SessionInvitationUseCase
import com.drarano.recorder.execute_study.SessionController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import px.session.PxSessionController

class DeeplinkActivityViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val utHostManager: UrlConfig,
    private val utPreferences: UTPreferences,
    private val encryptedSharedPreferencesWrapper: EncryptedPreferencesWrapper,
    private val sessionController: SessionController,
    private val pxSessionController: PxSessionController,
    private val activeSessionRepository: TestSession,
    private val invitationsUseCase: SessionInvitationUseCase,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    private val pxApi: PxApi,
) : ScopedViewModel<DeeplinkState>(
    DeeplinkState()
) {
    /**
     * The first value turns true once any flag has been emitted, and the second holds that flag,
     * so the starting (false, false) means no flag has been emitted yet.
     */
    private val mutableFlagState = MutableStateFlow(Pair(false, false))
    val flagState = mutableFlagState.asStateFlow()

    /**
     * The emit runs in a coroutine on viewModelScope, so the new pair appears after this call
     * returns, not during it.
     */
    private fun emitFlag(flag: Boolean) {
        viewModelScope.launch {
            mutableFlagState.emit(Pair(true, flag))
        }
    }

    init {
        // With a study already running, the link is left unparsed: flagState gets (true, false)
        // and the UI sees flagSet.
        if (SessionConfig.isStudyActive) {
            resetFlag()

            state.update {
                it?.copy(flagSet = true)
            }
        } else {
            processDeeplink()
        }
    }

    private var participantId: String? = null
    private var inviteUuid: String? = null
    private var previewUuid: String? = null


    /**
     * The state is nullable, and a null state stays null, so this update then does nothing.
     */
    private fun setLoading(show: Boolean) {
        state.update {
            it?.copy(loading = show)
        }
    }


    // finds the 36-character UUID that directly follows the prefix
    private fun extractUuid(url: String, prefix: String): String? {
        // The lookbehind requires the prefix right before the id, and the lookahead requires the
        // 36 characters to end at '?' or at the end of the string. The class is lowercase hex and
        // '-' only, with no IGNORE_CASE. So "/invite/<36 chars>?a=1" yields the id, while a
        // trailing '/' or an uppercase letter yields null.
        val uuidRegex = "(?<=${Regex.escape(prefix)})[a-f0-9\\-]{36}(?=\\?|$)".toRegex()
        return uuidRegex.find(url)?.value
    }


    private fun processDeeplink() {
        // Removing "/#" turns a hash-routed link like host/#/invite/... into host/invite/..., so
        // Uri parses the path and query. A missing entry becomes the text "null", which then fails
        // isValidDeeplink.
        val uri =
            savedStateHandle.get<String>("deeplinkUri").toString().replace("/#", "").toUri()
        // Any failed check sets hasError and returns before any field, preference or environment
        // changes.
        if (uri == null || !isValidDeeplink(uri.toString()) || !isStudyHost(uri.host)) {
            state.update {
                it?.copy(hasError = true)
            }
            return
        }
        participantId = uri.getQueryParameter("participantId")

        // A missing parameter gives false, and only "true" in any letter case gives true.
        val shouldHideSignup = uri.getQueryParameter("shouldHideSignup").toBoolean()
        if (shouldHideSignup && !encryptedSharedPreferencesWrapper.hasLoggedInThisInstall()) {
            utPreferences.setGuestUser(true)
        }
        val invitationId = extractUuid(uri.toString(), "/invite/")
        inviteUuid = invitationId

        val surveyUuid = extractUuid(uri.toString(), "/preview/")
        previewUuid = surveyUuid


        val environment = utHostManager.determineStack(uri)
        // A link of no known stack keeps the host the app already points to (production unless set).
        if (environment != ServerEnvironment.UNKNOWN) utHostManager.setEnvironment(environment)
        // Setting this true here means endSession will not decline a PX session unless something
        // later resets it to false.
        activeSessionRepository.uploadComplete = true


        Logger.info("participantId: %s", participantId)

        // The order sets precedence: a participant id wins over an invite, and an invite wins over
        // a preview. A link that carries both participantId and /invite/ therefore loads a PX
        // session. With none of the three, no further state change happens.
        if (!participantId.isNullOrEmpty()) {
            participantId?.let { loadPxSession(it, isPreviewDeeplink(uri.toString())) }
        } else if (!invitationId.isNullOrEmpty()) {
            invitationId?.let { updateInviteState(it, uri) }
        } else {
            surveyUuid?.let { updateSurveyState(it, uri) }
        }
    }

    private fun resetFlag() = emitFlag(false)

    private fun isStudyHost(host: String?): Boolean {
        // Requiring an exact match or a '.'-prefixed suffix rejects hosts such as
        // xstudyhost.example that only end with the same letters.
        val name = host?.lowercase() ?: return false
        return name == "studyhost.example" || name.endsWith(".studyhost.example")
    }

    private fun isValidDeeplink(input: String): Boolean {
        // Each pattern needs the scheme first, then the host text anywhere, then its marker,
        // ignoring case. Matching any one is enough, and isStudyHost checks the real host
        // separately.
        val participantIdRegex =
            "^sampleapp://.*studyhost\\.example.*participantId=.*$".toRegex(RegexOption.IGNORE_CASE)
        val previewRegex =
            "^sampleapp://.*studyhost\\.example.*/preview/.*$".toRegex(RegexOption.IGNORE_CASE)
        val invitationRegex =
            "^sampleapp://.*studyhost\\.example.*/invite/.*$".toRegex(RegexOption.IGNORE_CASE)

        return participantIdRegex.containsMatchIn(input)
                || previewRegex.containsMatchIn(input)
                || invitationRegex.containsMatchIn(input)
    }

    private fun updateParticipantState(participantId: String, testPreviewDeeplink: Boolean) {
        state.update {
            it?.copy(
                participantId = participantId,
                testPreviewDeeplink = testPreviewDeeplink
            )
        }
    }

    /**
     * Starts the participant's PX session (its study and tasks) before the pre-test screen shows;
     * a participant the server does not know is an error. A survey has no numbered server session: its id is 0.
     */
    private fun loadPxSession(participantId: String, testPreviewDeeplink: Boolean) {
        setLoading(true)
        // The network calls run on ioDispatcher, and every state change returns to mainDispatcher.
        viewModelScope.launch(ioDispatcher) {
            try {
                // If either fetch or startSession throws, the catch below clears loading and sets
                // hasError, and no participant state is published.
                val participant = pxApi.fetchParticipantInfo(participantId)
                val tasks = pxApi.fetchTasks(participantId)
                // Navigation and Figma groups put the study in the floating view; the runner walks their tasks.
                val floating = tasks.shouldUseFloatingView()
                tasks.flattenTasksWithTaskGroups()
                activeSessionRepository.startSession(UTSession(0L), PXSession(participant.studyUuid, participantId, tasks, shouldUseFloatingView = floating))
                activeSessionRepository.analyticsLabel = participant.accountUuid
                withContext(mainDispatcher) {
                    setLoading(false)
                    updateParticipantState(participantId, testPreviewDeeplink)
                }
            } catch (e: Exception) {
                Logger.error(e)
                withContext(mainDispatcher) { state.update { it?.copy(loading = false, hasError = true) } }
            }
        }
    }

    private fun updateInviteState(inviteUuid: String, deeplink: Uri) {
        state.update {
            val inviteUrl = "https://${deeplink.host}${deeplink.path}"
            it?.copy(inviteUuid = inviteUuid, inviteUrl = inviteUrl)
        }
    }

    /**
     * This path turns loading on and never turns it off. onDeeplinkReceived is what later sets
     * loading to false.
     */
    private fun updateSurveyState(surveyUuid: String, deeplink: Uri) {
        state.update {
            try {
                val surveyUrl = "https://${deeplink.host}${deeplink.path}"
                it?.copy(loading = true, surveyUuid = surveyUuid, url = surveyUrl)
            } catch (e: Exception) {
                it?.copy(hasError = true)
            }
        }
    }

    fun setFlag() = emitFlag(true)

    /**
     * Both controllers end at once, before the decline runs. Any decline failure is only logged,
     * and the saved link is still processed again afterwards.
     */
    fun endSession() {
        setLoading(true)
        sessionController.endSession(false)
        pxSessionController.endSession(false)
        viewModelScope.launch(ioDispatcher) {
            try {
                when {
                    // A PX session is declined only when one is set, its upload is not complete
                    // and it has a uuid. Otherwise a numbered session id is declined, with
                    // blockingGet holding the IO thread until the server answers.
                    activeSessionRepository.pxSessionSet && !activeSessionRepository.uploadComplete
                            && activeSessionRepository.pxSession?.uuid != null -> {
                        invitationsUseCase.declinePxSession(activeSessionRepository.pxSession?.uuid!!)
                    }

                    activeSessionRepository.sessionId != null -> {
                        invitationsUseCase.declineSession(
                            activeSessionRepository.sessionId.toString()
                        ).blockingGet()
                    }
                }
            } catch (e: Exception) {
                Logger.error(e)
                e.printStackTrace()
            }
            withContext(mainDispatcher) {
                // Reading the saved link again restarts its flow now that no session is active. It
                // also sets uploadComplete back to true.
                processDeeplink()
                setLoading(false)
            }
        }
    }

    fun isPreviewDeeplink(input: String): Boolean {
        val participantPreviewRegex =
            "^sampleapp://.*studyhost\\.example.*/preview/tasks/study.*participantId=.*$".toRegex(
                RegexOption.IGNORE_CASE
            )
        return participantPreviewRegex.containsMatchIn(input)
    }

    fun onDeeplinkReceived(uri: Uri?) {
        // Unlike processDeeplink, this strips every '#' and not only "/#". A null uri becomes the
        // text "null", which has no participantId and so ends in hasError.
        participantId =
            uri.toString().replace("#", "").toUri().getQueryParameter("participantId")

        Logger.info("participantId: %s", participantId)
        // The URL is cleared before the id is checked, so it is gone on both success and failure.
        state.update {
            it?.copy(
                url = null
            )
        }

        // Any non-null id counts as success, even an empty one. The survey id shown is the preview
        // UUID last taken from the saved link.
        val success = participantId?.let { id ->
            state.update {
                it?.copy(
                    loading = false, participantId = id, surveyUuid = previewUuid
                )
            }
            true
        } ?: false
        if (!success) {
            state.update {
                it?.copy(loading = false, hasError = true)
            }
        }
    }

}
