package com.drarano.recorder.data.usecase

import app.appstart.DeviceHardware
import app.graphql.GetAvailableInvitationsAndLatestActivityQuery
import app.notify.PlatformType
import app.notify.ResourceStatus
import app.session2.SessionState
import app.tester.TestSession
import com.drarano.recorder.common.network.ApolloRepository
import com.drarano.recorder.data.DataCallback
import com.drarano.recorder.data.DataService
import com.drarano.recorder.data.EncryptedPreferencesWrapper
import com.drarano.recorder.data.models.api.UTProfileInfo
import com.drarano.recorder.data.models.api.UTSession
import com.drarano.recorder.data.models.api.UTUpload
import errors.ErrorType
import io.reactivex.Completable
import io.reactivex.Observable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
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

    private suspend fun getAvailableSessions(): Collection<UTSession> = suspendCancellableCoroutine { continuation ->
        dataFactory.getAvailableSessions(object : DataCallback<Collection<UTSession>> {
            override fun onSuccess(obj: Collection<UTSession>) = continuation.resume(obj)

            override fun onFailure(type: ErrorType, info: String) = continuation.resumeWithException(Exception("$type $info"))
        })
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
        dataFactory.refreshProfile(object : DataCallback<UTUpload> {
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
        dataFactory.fetchTest(sessionId, object : DataCallback<UTSession> {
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

    suspend fun fetchUserByName(uuid: String) = declineSurvey(uuid)

    suspend fun getInvitationUrl(inviteId: String): String? = graphQL.fetchSegmentName(inviteId)

    fun isShortTestNoticeShown(): Boolean = encryptedPreferencesWrapper.isShortTestBannerDismissed()

    fun markShortTestNoticeShown() = encryptedPreferencesWrapper.dismissShortTestBanner()
}
