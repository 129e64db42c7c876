/*
 * Wraps two Apollo GraphQL clients so callers can run operations as suspend calls, RxJava Singles
 * or Flowable and Observable streams. Each public method builds one operation and passes it to a
 * private helper, and the helpers attach the shared headers list. Most helpers also open a Datadog
 * RUM resource under the operation's name before the request and close it under the same name when
 * a response arrives. fetchSegmentName and fetchPanelList call execute directly and record nothing
 * in RUM. The headers start with a placeholder Authorization value until setBearerToken replaces
 * them.
 */
package com.drarano.recorder.common.network

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.http.HttpHeader
import com.drarano.recorder.data.UrlConfig
import com.datadog.android.rum.GlobalRumMonitor
import com.datadog.android.rum.RumResourceKind
import app.graphql.ApplicantUsersEmailVerificationCreateMutation
import app.graphql.ConnectWithPaypalMutation
import app.graphql.ContributorConnectWithPayPalMutation
import app.graphql.CreateUserOneTimePasscodeToConnectWithPayPalMutation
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
import app.graphql.GetPanelCharacteristicsByIdQuery
import app.graphql.GetParticipantSignUpQuery
import app.graphql.GetSurveyEntryURLQuery
import app.graphql.GetTesterInfoQuery
import app.graphql.NDAAnswerMutation
import app.graphql.ParticipantProfileUpdateMutation
import app.graphql.ParticipantSignupMutation
import app.graphql.UserDeletionConfirmationMutation
import app.graphql.input.CharacteristicValueAttributes
import app.graphql.input.ParticipantSignupParamsInput
import app.graphql.input.StoreAgreementAnswerInput
import app.graphql.input.TesterDemographicInput
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.Locale
import kotlinx.coroutines.rx2.asFlowable
import kotlinx.coroutines.rx2.rxSingle

/**
 * hostManager is read only to build the URL reported to RUM; the clients' endpoints are not chosen
 * here.
 */
class ApolloRepository(
    private val apolloClient: ApolloClient,
    private val panelApolloClient: ApolloClient,
    private val hostManager: UrlConfig
    ) {

    // Sent until setBearerToken provides a token
    private var headers = listOf(
        HttpHeader("Authorization", "null"),
        HttpHeader("Accept-Language", Locale.getDefault().toLanguageTag())
    )

    /**
     * Rebuilt on every tracking call from the current host URL, with every occurrence of "smart"
     * replaced by "graphql", so later RUM entries reflect a host change.
     */
    private fun getGraphQLUrl() = hostManager.getHostUrl().replace("smart", "graphql")

    /**
     * The RUM key is the operation name, and the name and id are also attached as attributes;
     * trackPerformanceEnd must later close it under the same name.
     */
    private fun trackPerformanceStart(operationName: String, operationId: String) {
        GlobalRumMonitor.get().startResource(operationName, operationId, getGraphQLUrl(), mapOf(
            "ut_query_name" to operationName,
            "ut_query_id" to operationId
        ))
    }

    private fun trackPerformanceEnd(operationName: String, operationId: String) {
        // Closes the resource opened under the same name key, reporting status 200, no size and
        // kind XHR for every operation.
        GlobalRumMonitor.get().stopResource(operationName, 200, null, RumResourceKind.XHR, mapOf(
            "ut_query_name" to operationName,
            "ut_query_id" to operationId
        ))
    }

    /**
     * The headers list is read when the call is built, so a token set later applies only to calls
     * built after setBearerToken.
     */
    private fun <D : Mutation.Data> userCall(operation: Mutation<D>) =
        apolloClient.mutation(operation).httpHeaders(headers)

    /**
     * Runs queries on apolloClient, the same client userCall uses.
     */
    private fun <D : Query.Data> panelCall(operation: Query<D>) =
        apolloClient.query(operation).httpHeaders(headers)

    /**
     * The only path to panelApolloClient, used solely by fetchPanelList.
     */
    private fun <D : Query.Data> panelClientCall(operation: Query<D>) =
        panelApolloClient.query(operation).httpHeaders(headers)

    /**
     * Returns the whole ApolloResponse, so callers check data and errors themselves.
     */
    suspend fun fetchSession() = resumePanel(GetListOfProfilesQuery())

    /**
     * The RUM start fires when this method is called, not on subscription, and because map runs
     * once per item, the stop fires again for every response the flow emits.
     */
    private fun <D : Mutation.Data> streamUserQuery(operation: Mutation<D>): Flowable<D> {
        trackPerformanceStart(operation.name(), operation.id())
        return userCall(operation).toFlow().asFlowable()
            .map {
                trackPerformanceEnd(operation.name(), operation.id())
                it.data
            }
    }

    /**
     * Query counterpart of streamUserQuery, with the same start-now, stop-per-item timing.
     */
    private fun <D : Query.Data> streamPanelQuery(operation: Query<D>): Flowable<D> {
        trackPerformanceStart(operation.name(), operation.id())
        return panelCall(operation).toFlow().asFlowable()
            .map {
                trackPerformanceEnd(operation.name(), operation.id())
                it.data
            }
    }

    /**
     * rxSingle defers execute until subscription, while the RUM start fires right away; the Single
     * emits only the response data.
     */
    private fun <D : Mutation.Data> singleUserQuery(operation: Mutation<D>): Single<D> {
        trackPerformanceStart(operation.name(), operation.id())
        return rxSingle { userCall(operation).execute() }
            .map {
                trackPerformanceEnd(operation.name(), operation.id())
                it.data
            }
    }

    /**
     * Query counterpart of singleUserQuery, with the same timing.
     */
    private fun <D : Query.Data> singlePanelQuery(query: Query<D>): Single<D> {
        trackPerformanceStart(query.name(), query.id())
        return rxSingle { panelCall(query).execute() }
            .map {
                trackPerformanceEnd(query.name(), query.id())
                it.data
            }
    }

    fun fetchSingleSession() = singlePanelQuery(GetMissingCharacteristicsQuery())

    /**
     * Converting the Flowable to an Observable drops backpressure handling for subscribers.
     */
    fun observeByEmail(email: String)  =  streamPanelQuery(GetParticipantSignUpQuery(email)).toObservable()

    /**
     * A null name throws NullPointerException at !! before any request; the result is null when
     * data or currentUser is missing.
     */
    suspend fun fetchSegmentName(name: String?): String? = panelCall(GetSurveyEntryURLQuery(name!!)).execute().data?.currentUser?.entryUrl

    fun fetchSingleDefault() = singlePanelQuery(GetTesterInfoQuery())

    /**
     * Both arguments must be non-null or !! throws; they are sent as a one-element attribute list.
     */
    suspend fun submitDemographics(characteristicId: String?, values: List<String>?): ApolloResponse<*> =
        resumeUser(CharacteristicValuesEnsureMutation(listOf(CharacteristicValueAttributes(characteristicId!!, values!!))))

    /**
     * taskId goes first in the mutation, ahead of agreementId and answerText; any null argument
     * throws at !!.
     */
    suspend fun submitAnswer(agreementId: String?, answerText: String?, taskId: String?) =
        resumeUser(ContributorConnectWithPayPalMutation(taskId!!, agreementId!!, answerText!!))

    /**
     * The single demographic is wrapped in an explicitly present optional list.
     */
    fun singleDemographics(demographicId: String, values: List<String>) = singleUserQuery(ParticipantProfileUpdateMutation(
        Optional.Present(listOf(TesterDemographicInput(demographicId, values)))))

    fun submitCode(code: String) = singleUserQuery(ConnectWithPaypalMutation(code))

    fun singleByParams(params: StoreAgreementAnswerInput) = singleUserQuery(NDAAnswerMutation(params))

    fun fetchSingleList() = singleUserQuery(CreateUserOneTimePasscodeToConnectWithPayPalMutation())

    fun singleByFilter(params: ParticipantSignupParamsInput) = singleUserQuery(ParticipantSignupMutation(params))

    /**
     * A null uId throws NullPointerException at !!.
     */
    suspend fun fetchByUid(uId: String?) = resumeUser(DeclineIzInvitationMutation(uId!!))

    fun fetchSingleConfig() = singleUserQuery(UserDeletionConfirmationMutation())

    fun observeConfig() = streamUserQuery(ApplicantUsersEmailVerificationCreateMutation()).toObservable()

    fun observePanelList() = streamPanelQuery(GetApplicantTestDescriptorQuery()).toObservable()

    /**
     * Only data is returned; the response's error list is not passed on, and data may be null.
     */
    suspend fun fetchInvitations() = resumePanel(GetAvailableInvitationsAndLatestActivityQuery()).data

    /**
     * The descriptor field is cast to String?, so a non-null value of another type throws
     * ClassCastException.
     */
    suspend fun fetchPanelList(): String? = panelClientCall(GetApplicantTestDescriptorQuery()).execute().data?.currentUser?.applicantDescriptorAndroid as String?

    suspend fun fetchPanelById(id: String?) = resumePanel(GetPanelCharacteristicsByIdQuery(Optional.Present(id)))

    fun singlePanelByUid(uid: String) = singlePanelQuery(GetCompletedTestQuery(uid))

    fun singleUserByUid(uid: String) = singlePanelQuery(GetCompletedSurveyQuery(uid))

    fun singleDefaultPanel() = singlePanelQuery(GetCompletedTestsDataQuery())

    /**
     * A non-null endCursor always yields a present optional.
     */
    fun singleByEndCursor(endCursor: String) = singlePanelQuery(GetCompletedTestsDataQuery(Optional.presentIfNotNull(endCursor)))

    fun singleFeatureFlag(featureFlagName: String) = singlePanelQuery(GetFeatureFlagQuery(featureFlagName))

    /**
     * Replaces the whole list and re-reads the default locale; a null token is interpolated as the
     * text "Bearer null", and calls already built keep the old headers.
     */
    fun setBearerToken(token: String?){
        headers = listOf(
            HttpHeader("Authorization", "Bearer $token"),
            HttpHeader("Accept-Language", Locale.getDefault().toLanguageTag())
        )
    }

    /**
     * Suspending form that returns the whole response; if execute throws, the exception propagates
     * and trackPerformanceEnd is never called.
     */
    private suspend fun <D : Mutation.Data> resumeUser(operation: Mutation<D>): ApolloResponse<D> {
        trackPerformanceStart(operation.name(), operation.id())
        val result = userCall(operation).execute()
        trackPerformanceEnd(operation.name(), operation.id())
        return result
    }

    /**
     * Same bracketing for queries on apolloClient.
     */
    private suspend fun <D : Query.Data> resumePanel(operation: Query<D>): ApolloResponse<D> {
        trackPerformanceStart(operation.name(), operation.id())
        val result = panelCall(operation).execute()
        trackPerformanceEnd(operation.name(), operation.id())
        return result
    }

}
