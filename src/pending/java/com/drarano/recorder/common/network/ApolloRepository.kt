package com.drarano.recorder.common.network

import X3.b_2
import Y3.B_2
import Y3.g_2
import Y3.u_2
import Y3.z_2
import Z3.d_2
import com.drarano.recorder.data.UrlConfig
import app.graphql.ApplicantUsersEmailVerificationCreateMutation
import app.graphql.CharacteristicValuesEnsureMutation
import app.graphql.DeclineIzInvitationMutation
import app.graphql.GetApplicantTestDescriptorQuery
import app.graphql.GetAvailableInvitationsAndLatestActivityQuery
import app.graphql.GetCompletedSurveyQuery
import app.graphql.GetCompletedTestQuery
import app.graphql.GetCompletedTestsDataQuery
import app.graphql.GetFeatureFlagQuery
import app.graphql.GetListOfProfilesQuery
import app.graphql.GetMissingCharacteristicsQuery
import graphql.GetPanelListQuery
import app.graphql.GetParticipantSignUpQuery
import app.graphql.GetSurveyEntryURLQuery
import app.graphql.GetTesterInfoQuery
import graphql.GetUserByUidQuery
import app.graphql.NDAAnswerMutation
import app.graphql.ParticipantProfileUpdateMutation
import app.graphql.ParticipantSignupMutation
import graphql.SubmitAnswerMutation
import graphql.SubmitCodeMutation
import app.graphql.UserDeletionConfirmationMutation
import app.graphql.input.CharacteristicValueAttributes
import app.graphql.input.ParticipantSignupParamsInput
import app.graphql.input.StoreAgreementAnswerInput
import app.graphql.input.TesterDemographicInput
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.Locale

/**
 * Every call shares one header list. Its locale is read at construction and read again only in
 * setBearerToken.
 */
class ApolloRepository(
    private val apolloClient: b_2,
    private val panelApolloClient: b_2,
    private val hostManager: UrlConfig
    ) {

    // Sent until setBearerToken provides a token
    private var headers = listOf(
        d_2("Authorization", "null"),
        d_2("Accept-Language", Locale.getDefault().toLanguageTag())
    )

    private fun getGraphQLUrl() = hostManager.getHostUrl().replace("smart", "graphql")

    private fun trackPerformanceStart(operationName: String, operationId: String) {
        X4.b_2.b().a(operationName, operationId, getGraphQLUrl(), mapOf(
            "ut_query_name" to operationName,
            "ut_query_id" to operationId
        ))
    }

    /**
     * The status is always reported as 200. The end is recorded only after a result arrives, so a
     * failed call leaves no end event.
     */
    private fun trackPerformanceEnd(operationName: String, operationId: String) {
        X4.b_2.b().e(operationName, 200, null, X4.j_2.XHR, mapOf(
            "ut_query_name" to operationName,
            "ut_query_id" to operationId
        ))
    }

    private fun userCall(operation: u_2<*>) =
        apolloClient.q(operation).k(headers)

    private fun panelCall(operation: B_2<*>) =
        apolloClient.s(operation).k(headers)

    /**
     * Only fetchPanelList reaches panelApolloClient; every other panel operation goes through
     * apolloClient.
     */
    private fun panelClientCall(operation: B_2<*>) =
        panelApolloClient.s(operation).k(headers)

    suspend fun fetchSession() = resumePanel(GetListOfProfilesQuery())

    /**
     * The start is recorded when the stream is built, not when it is subscribed. The end is
     * recorded once for every emitted item.
     */
    private fun streamUserQuery(operation: u_2<*>): Flowable<*> {
        trackPerformanceStart(operation.name(), operation.id())
        return m4.a_2.b(userCall(operation))
            .map {
                trackPerformanceEnd(operation.name(), operation.id())
                it.c
            }
    }

    private fun streamPanelQuery(operation: B_2<*>): Flowable<*> {
        trackPerformanceStart(operation.name(), operation.id())
        return m4.a_2.b(panelCall(operation))
            .map {
                trackPerformanceEnd(operation.name(), operation.id())
                it.c
            }
    }

    private fun singleUserQuery(operation: u_2<*>): Single<*> {
        trackPerformanceStart(operation.name(), operation.id())
        return m4.a_2.d(userCall(operation))
            .map {
                trackPerformanceEnd(operation.name(), operation.id())
                it.c
            }
    }

    private fun singlePanelQuery(query: B_2<*>): Single<*> {
        trackPerformanceStart(query.name(), query.id())
        return m4.a_2.d(panelCall(query))
            .map {
                trackPerformanceEnd(query.name(), query.id())
                it.c
            }
    }

    fun fetchSingleSession() = singlePanelQuery(GetMissingCharacteristicsQuery())

    fun observeByEmail(email: String)  =  streamPanelQuery(GetParticipantSignUpQuery(email)).toObservable()

    /**
     * Null response data yields null instead of a cast failure.
     */
    suspend fun fetchSegmentName(name: String?): String? = (panelCall(GetSurveyEntryURLQuery(name)).c().c as GetSurveyEntryURLQuery.Data?)?.a()

    fun fetchSingleDefault() = singlePanelQuery(GetTesterInfoQuery())

    suspend fun submitDemographics(characteristicId: String?, values: List<String>?): g_2<*> =
        resumeUser(ParticipantProfileUpdateMutation(listOf(TesterDemographicInput(characteristicId, values))))

    suspend fun submitAnswer(agreementId: String?, answerText: String?, taskId: String?) =
        resumeUser(SubmitAnswerMutation(taskId, agreementId, answerText))

    fun singleDemographics(demographicId: String, values: List<String>) = singleUserQuery(CharacteristicValuesEnsureMutation(z_2.c_2(listOf(
        CharacteristicValueAttributes(demographicId, values)))))

    fun submitCode(code: String) = singleUserQuery(SubmitCodeMutation(code))

    fun singleByParams(params: StoreAgreementAnswerInput) = singleUserQuery(NDAAnswerMutation(params))

    fun fetchSingleList() = singleUserQuery(GetApplicantTestDescriptorQuery())

    fun singleByFilter(params: ParticipantSignupParamsInput) = singleUserQuery(ParticipantSignupMutation(params))

    suspend fun fetchByUid(uId: String?) = resumeUser(DeclineIzInvitationMutation(uId))

    fun fetchSingleConfig() = singleUserQuery(UserDeletionConfirmationMutation())

    fun observeConfig() = streamUserQuery(ApplicantUsersEmailVerificationCreateMutation()).toObservable()

    fun observePanelList() = streamPanelQuery(GetAvailableInvitationsAndLatestActivityQuery()).toObservable()

    suspend fun fetchPanelList(): String? = (panelClientCall(GetPanelListQuery()).c().c as GetPanelListQuery.Data?)?.a()

    suspend fun fetchPanelById(id: String?) = resumePanel(GetCompletedSurveyQuery(z_2.c_2(id)))

    fun singlePanelByUid(uid: String) = singlePanelQuery(GetCompletedTestQuery(uid))

    fun singleUserByUid(uid: String) = singlePanelQuery(GetUserByUidQuery(uid))

    fun singleDefaultPanel() = singlePanelQuery(GetCompletedTestsDataQuery())

    fun singleByEndCursor(endCursor: String) = singlePanelQuery(GetCompletedTestsDataQuery(z_2.a(endCursor)))

    fun singleFeatureFlag(featureFlagName: String) = singlePanelQuery(GetFeatureFlagQuery(featureFlagName))

    /**
     * A null token produces the literal header value "Bearer null".
     */
    fun setBearerToken(token: String?){
        // A new list is assigned and the old one is left unchanged, so calls built earlier keep
        // the headers they were given.
        headers = listOf(
            d_2("Authorization", "Bearer $token"),
            d_2("Accept-Language", Locale.getDefault().toLanguageTag())
        )
    }

    /**
     * If the call throws, the start stays recorded but the end event is never sent.
     */
    private suspend fun resumeUser(operation: u_2<*>): g_2<*> {
        trackPerformanceStart(operation.name(), operation.id())
        val result = userCall(operation).c()
        trackPerformanceEnd(operation.name(), operation.id())
        return result
    }

    private suspend fun resumePanel(operation: B_2<*>): g_2<*> {
        trackPerformanceStart(operation.name(), operation.id())
        val result = panelCall(operation).c()
        trackPerformanceEnd(operation.name(), operation.id())
        return result
    }

}
