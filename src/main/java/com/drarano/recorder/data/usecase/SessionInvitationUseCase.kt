package com.drarano.recorder.data.usecase

import app.appstart.DeviceHardware
import app.menu.MissingCharacteristicsInfo
import app.graphql.GetAvailableInvitationsAndLatestActivityQuery
import app.notify.PlatformType
import app.notify.ResourceStatus
import app.session2.SessionState
import app.tester.TestSession
import com.drarano.recorder.common.network.ApolloRepository
import com.drarano.recorder.data.DataCallback
import com.drarano.recorder.data.DataService
import com.drarano.recorder.data.EncryptedPreferencesWrapper
import com.drarano.recorder.data.models.Characteristic
import com.drarano.recorder.data.models.CharacteristicType
import com.drarano.recorder.data.models.MissingCharacteristics
import com.drarano.recorder.data.models.MobileIntercept
import com.drarano.recorder.data.models.Panel
import com.drarano.recorder.data.models.PanelParentNodeType
import com.drarano.recorder.data.models.api.LegalConsent
import com.drarano.recorder.data.models.api.UTProfileInfo
import com.drarano.recorder.data.models.api.UTSession
import com.drarano.recorder.data.models.api.UTUpload
import errors.ErrorType
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The tester's invitations: REST test sessions and GraphQL survey invitations, their device
 * checks, and accepting, declining and leaving them.
 */
class SessionInvitationUseCase(
    private val dataFactory: DataService,
    private val deviceHardware: DeviceHardware,
    private val activeSessionInfo: SessionState,
    private val activeSessionRepository: TestSession,
    private val testerUseCase: TesterSessionUseCase,
    private val encryptedPreferencesWrapper: EncryptedPreferencesWrapper,
    private val graphQL: ApolloRepository
) {
    private var cachedInvitations: List<Any>? = null

    /**
     * A survey the tester has accepted comes back alone, as the latest activity's Invitation1.
     * Otherwise the list holds the available UTSessions, then the survey Invitations.
     */
    suspend fun getInvitations(useCache: Boolean): List<Any> {
        cachedInvitations?.takeIf { useCache }?.let { return it }
        val activity = graphQL.fetchInvitations()?.currentUser?.invitationsAndLatestActivity
        val invitations = activity?.latestActivity?.takeIf { it.provider == "accepted" }?.let { listOf<Any>(it.invitation) }
            ?: (getAvailableSessions() + activity?.invitations.orEmpty())
        cachedInvitations = invitations
        return invitations
    }

    private suspend fun getAvailableSessions() = await<Collection<UTSession>> { dataFactory.getAvailableSessions(it) }

    /**
     * Runs a DataService call and resumes with what its callback receives; a failure resumes with
     * an exception carrying the error type and info.
     */
    private suspend fun <T> await(call: (DataCallback<T>) -> Unit): T = suspendCancellableCoroutine { continuation ->
        call(object : DataCallback<T> {
            override fun onSuccess(obj: T) = continuation.resume(obj)

            override fun onFailure(type: ErrorType, info: String) = continuation.resumeWithException(Exception("$type $info"))
        })
    }

    suspend fun getPendingLegalConsents() = await<Collection<LegalConsent>> { dataFactory.pendingLegalConsents(it) }

    suspend fun acceptLegalConsent(name: String) = await<UTSession> { dataFactory.acceptLegalConsent(it, name) }

    suspend fun getMobileIntercept() = await<MobileIntercept?> { dataFactory.fetchMobileIntercept(it) }

    /**
     * Null when no characteristic is missing. visibleCount leaves out the hidden ones.
     */
    suspend fun getMissingCharacteristics(): MissingCharacteristicsInfo? {
        val profile = graphQL.fetchSingleSession().await().currentUser?.testerProfile ?: return null
        val characteristics = profile.missingCharacteristics.nodes.orEmpty().filterNotNull().map {
            Characteristic(it.id, it.questionText, it.required, it.isHidden, it.position,
                PanelParentNodeType.values().firstOrNull { type -> type.name == it.parentNodeType.rawValue } ?: PanelParentNodeType.UNKNOWN,
                CharacteristicType.values().firstOrNull { type -> type.name == it.type.rawValue } ?: CharacteristicType.UNKNOWN,
                it.allowableValues, it.panel?.let { panel -> Panel(panel.title) })
        }
        if (characteristics.isEmpty()) return null
        val panels = profile.panels?.nodes.orEmpty().filterNotNull().map { Panel(it.title) }
        return MissingCharacteristicsInfo(characteristics.count { it.isHidden != true },
            MissingCharacteristics(profile.missingCharacteristics.totalCount ?: characteristics.size, characteristics, panels))
    }

    /**
     * Signs out on the server; the local session is cleared even when that fails.
     */
    suspend fun logOut() {
        try {
            testerUseCase.logOut().subscribeOn(Schedulers.io()).await()
        } finally {
            testerUseCase.clearSession()
        }
    }

    fun clearCache() {
        cachedInvitations = null
    }

    /**
     * A test session belongs to Android when it asks for Android or any OS; a survey when its
     * project's platform is "android".
     */
    fun filterByPlatform(invitations: List<Any>, platform: PlatformType): Observable<ArrayList<Any>> =
        Observable.just(invitations.filterTo(ArrayList()) { invitation ->
            val android = when (invitation) {
                is UTSession -> invitation.isAndroid
                is GetAvailableInvitationsAndLatestActivityQuery.Invitation -> invitation.project.platform.equals("android", true)
                else -> null
            }
            platform == when (android) {
                true -> PlatformType.ANDROID
                false -> PlatformType.OTHER
                null -> PlatformType.UNKNOWN
            }
        })

    fun getProfileInfo(): Observable<UTProfileInfo> = testerUseCase.fetchProfile().toObservable()

    /**
     * Emits the upload stored for a test; fails when none is stored.
     */
    fun getUpload(session: UTSession): Observable<UTUpload> = Observable.create { emitter ->
        dataFactory.readUpload(object : DataCallback<UTUpload> {
            override fun onSuccess(obj: UTUpload) {
                if (obj.sessionId == session.sessionId.toString()) emitter.onNext(obj)
                emitter.onComplete()
            }

            override fun onFailure(type: ErrorType, info: String) = emitter.onError(Exception("$type $info"))
        })
    }

    /**
     * Null when the device has the storage, memory and battery a test needs.
     */
    fun checkInvitation(invite: UTSession): ResourceStatus? = when {
        !deviceHardware.hasEnoughStorage() ->
            ResourceStatus.LowDisk(deviceHardware.minSpaceRequiredInMb, deviceHardware.freeSpaceAvailableInMb())
        !deviceHardware.hasEnoughRam() -> ResourceStatus.LowRam(invite)
        deviceHardware.batteryPercent() < deviceHardware.lowBatteryThreshold && !deviceHardware.isCharging ->
            ResourceStatus.LowBattery(deviceHardware.batteryPercent())
        else -> null
    }

    fun startInvitation(invite: UTSession) {
        activeSessionInfo.session = invite
        activeSessionRepository.startSession(invite)
    }

    fun declineSession(sessionId: String): Completable = Completable.create { emitter ->
        dataFactory.declineSession(sessionId, object : DataCallback<UTSession> {
            override fun onSuccess(obj: UTSession) = emitter.onComplete()

            override fun onFailure(type: ErrorType, info: String) = emitter.onError(Exception("$type $info"))
        })
    }

    fun bailSession(sessionId: String): Completable = declineSession(sessionId)

    suspend fun declineInvitation(invitation: UTSession) {
        declineSession(invitation.id).blockingAwait()
    }

    suspend fun declineSurvey(surveyId: String) = graphQL.fetchByUid(surveyId)

    suspend fun bailSurvey(surveyId: String) = declineSurvey(surveyId)

    suspend fun declinePxSession(uuid: String) = declineSurvey(uuid)

    suspend fun getInvitationUrl(inviteId: String): String? = graphQL.fetchSegmentName(inviteId)

    fun isShortTestNoticeShown(): Boolean = encryptedPreferencesWrapper.isShortTestBannerDismissed()

    fun markShortTestNoticeShown() = encryptedPreferencesWrapper.dismissShortTestBanner()
}
