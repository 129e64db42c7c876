/*
 * Turns completed-session GraphQL results into local CompletedTest and TesterPayment models and
 * keeps the paged list in CompletedTestStore. fetchCompletedTests loads the first page and
 * replaces the stored list. fetchNextTests then reads the stored page info and appends the next
 * page, so it has to run after a first fetch. getCompletedTestItems wraps whatever is stored at
 * that moment. toIntellizoomTest and toOrdersTest each convert one single-session query result,
 * and every timestamp passes through parseDate.
 */
package com.drarano.recorder.data.usecase

import com.drarano.recorder.common.network.ApolloRepository
import com.drarano.recorder.data.models.local.CompletedTest
import com.drarano.recorder.data.models.local.TesterPayment

import io.reactivex.Single

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import app.menu.CompletedTestEntity
import app.graphql.GetCompletedSurveyQuery
import app.graphql.GetCompletedTestQuery
import app.graphql.GetCompletedTestsDataQuery
import app.graphql.input.TesterPaymentValueUnits
import app.tester.CompletedTestStore

class CompletedTestUseCase(
    private val completedTestRepository: CompletedTestStore,
    private val graphQL: ApolloRepository
) {
    /**
     * A null sessions object or null edges list yields an empty list. Null edges and null nodes
     * are dropped by mapNotNull, so the result can be shorter than the edge count. A missing
     * referenceId becomes "".
     */
    private fun parseCompletedTests(completedSessions: GetCompletedTestsDataQuery.CompletedSessions?): List<CompletedTest> {
        return completedSessions?.edges?.mapNotNull {
            it?.node?.let { node ->
                CompletedTest(
                    source = node.source,
                    uid = node.uid.toString(),
                    referenceId = node.referenceId ?: "",
                    updatedTime = parseDate(node.stateUpdatedAt.toString()),
                    ratingStars = node.currentClientRating?.rating,
                    ratingReview = node.currentClientRating?.ratingReason,
                    internalRatingStars = node.currentInternalRating?.rating,
                    internalRatingReview = node.currentInternalRating?.ratingReason,
                    payments = parseTestPayments(node.testerPayments)
                )
            }
        } ?: listOf()
    }

    /**
     * Null payment nodes are skipped. The vendor's deliveryId is stored as paypalEmail, and the
     * delivery time goes through parseDate.
     */
    private fun parseIntellizoomPayments(testerPayments: GetCompletedSurveyQuery.TesterPayments?): List<TesterPayment> {
        return testerPayments?.nodes?.mapNotNull {
            it?.let { payment ->
                TesterPayment(
                    status = payment.status,
                    deliverTimestamp = parseDate(payment.deliverTimestamp.toString()),
                    unit = payment.value.units,
                    value = payment.value.value,
                    paypalEmail = payment.vendorData.deliveryId
                )
            }
        } ?: listOf()
    }

    /**
     * Same mapping as parseIntellizoomPayments, kept separate because the two queries expose
     * distinct payment types.
     */
    private fun parseOrderPayments(testerPayments: GetCompletedTestQuery.TesterPayments?): List<TesterPayment> {
        return testerPayments?.nodes?.mapNotNull {
            it?.let { payment ->
                TesterPayment(
                    status = payment.status,
                    deliverTimestamp = parseDate(payment.deliverTimestamp.toString()),
                    unit = payment.value.units,
                    value = payment.value.value,
                    paypalEmail = payment.vendorData.deliveryId
                )
            }
        } ?: listOf()
    }

    /**
     * The list query carries no delivery time or vendor, so the timestamp is left unset and
     * paypalEmail is empty.
     */
    private fun parseTestPayments(testerPayments: GetCompletedTestsDataQuery.TesterPayments?): List<TesterPayment> {
        return testerPayments?.nodes?.mapNotNull {
            it?.let { payment ->
                TesterPayment(
                    status = payment.status,
                    unit = payment.value.units,
                    value = payment.value.value,
                    paypalEmail = ""
                )
            }
        } ?: listOf()
    }

    /**
     * The pattern needs date, 'T', time to whole seconds, then an offset such as +02:00 or Z. Text
     * with fractional seconds before the offset does not match, and parse throws ParseException. A
     * new formatter is built on each call, so no SimpleDateFormat instance is shared between
     * callers.
     */
    private fun parseDate(timestamp: String): Date? {
        val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
        return isoFormat.parse(timestamp)
    }

    /**
     * A null session gives null. Otherwise uid comes from sessionId, and payments keep their
     * delivery time and deliveryId.
     */
    fun toIntellizoomTest(intellizoom: GetCompletedSurveyQuery.GetIntellizoomSessionByUid?): CompletedTest? {
        // source is the fixed tag "intellizoom". platform stays null on this
        // path.
        return intellizoom?.let { test ->
            CompletedTest(
                source = "INTELLIZOOM".lowercase(),
                uid = test.sessionId,
                referenceId = test.referenceId ?: "",
                updatedTime = parseDate(test.stateUpdatedAt.toString()),
                ratingStars = test.currentClientRating?.rating,
                ratingReview = test.currentClientRating?.ratingReason,
                internalRatingStars = test.currentInternalRating?.rating,
                internalRatingReview = test.currentInternalRating?.ratingReason,
                state = test.state,
                payments = parseIntellizoomPayments(test.testerPayments),
                platform = null,
                durationInSecs = test.video?.duration
            )
        }
    }

    /**
     * A null session gives null. Payments are mapped by parseOrderPayments, so delivery time and
     * deliveryId are kept, unlike the list query.
     */
    fun toOrdersTest(summary: GetCompletedTestQuery.GetSessionByUid?): CompletedTest? {
        // source is the fixed tag "orders". Only this path sets isLiveTest and platform.
        return summary?.let { test ->
            CompletedTest(
                source = "ORDERS".lowercase(),
                uid = test.sessionId,
                referenceId = test.referenceId ?: "",
                updatedTime = parseDate(test.stateUpdatedAt.toString()),
                ratingStars = test.currentClientRating?.rating,
                ratingReview = test.currentClientRating?.ratingReason,
                internalRatingStars = test.currentInternalRating?.rating,
                internalRatingReview = test.currentInternalRating?.ratingReason,
                state = test.state,
                payments = parseOrderPayments(test.testerPayments),
                isLiveTest = test.liveTest,
                platform = test.formFactorUsed,
                durationInSecs = test.video?.duration
            )
        }
    }

    /**
     * One entity per stored value, in the order the store's map yields its values; an empty store
     * gives an empty list.
     */
    fun getCompletedTestItems(): List<CompletedTestEntity> {
        val completedTests = completedTestRepository.completedTests

        return completedTests.values.map { CompletedTestEntity(it) }
    }

    /**
     * Replaces the stored list and page info with the first page. fetchNextTests pages from
     * that stored info.
     */
    fun fetchCompletedTests(): Single<GetCompletedTestsDataQuery.CompletedSessions?> {
        // The store is written only when the query succeeds. A null response still replaces the
        // list with an empty one and a null page info, and the same sessions object is passed on
        // to the caller.
        return graphQL.singleDefaultPanel()
            .map { response ->
                completedTestRepository.setCompletedTests(
                    parseCompletedTests(response?.currentUser?.completedSessions),
                    response?.currentUser?.completedSessions?.pageInfo
                )

                return@map response?.currentUser?.completedSessions
            }
    }

    // Loads the next page only when the stored page info reports one and has a cursor.
    fun fetchNextTests(): Single<GetCompletedTestsDataQuery.CompletedSessions?> {
        // The store's listener value is read as the page info saved by the last fetch.
        val pageInfo = completedTestRepository.listener
        if (pageInfo == null || !pageInfo.hasNextPage || pageInfo.endCursor.isNullOrBlank()) {
            // A missing page info, no next page and a blank cursor all produce the same plain
            // Exception, so callers cannot tell them apart.
            return Single.error(Exception())
        }

        // Parsed items are handed to addCompletedTests together with the new page info from this
        // response.
        return graphQL.singleByEndCursor(pageInfo.endCursor)
            .map { response ->
                completedTestRepository.addCompletedTests(
                    parseCompletedTests(response?.currentUser?.completedSessions),
                    response?.currentUser?.completedSessions?.pageInfo
                )

                return@map response?.currentUser?.completedSessions
            }
    }

    /**
     * Only USD entries count. For USD values 5 and 10 plus a non-USD 7, the result is "$" followed
     * by 15, printed in the value's numeric type. With no USD entry it returns "".
     */
    fun formatUsdTotal(testerPaymentsSummary: List<GetCompletedTestsDataQuery.TesterPaymentsValueSummary>): String {
        val usdPayments = testerPaymentsSummary.filter { it.units == TesterPaymentValueUnits.USD }
        return if (usdPayments.isNotEmpty()) "$" + usdPayments.sumOf { it.value } else ""
    }

    /**
     * Returns "USD" exactly when formatUsdTotal returns a non-empty total, so a label and an
     * amount always appear together.
     */
    fun formatUsdCurrency(testerPaymentsSummary: List<GetCompletedTestsDataQuery.TesterPaymentsValueSummary>): String {
        val usdPayments = testerPaymentsSummary.filter { it.units == TesterPaymentValueUnits.USD }
        return if (usdPayments.isNotEmpty()) "USD" else ""
    }

    /**
     * The repository results are returned unchanged; these lookups never touch the store.
     */
    suspend fun fetchSummaryById(uid: String) = graphQL.singlePanelByUid(uid)

    suspend fun fetchDetailsById(uid: String) = graphQL.singleUserByUid(uid)
}
