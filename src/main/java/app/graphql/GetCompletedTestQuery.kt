/*
 * Builds an Apollo GraphQL query that fetches one session by its UUID, returning its state, both
 * ratings, video duration, flags, identifiers and tester payment records. The uid goes out through
 * GetCompletedTestQueryVariablesAdapter, and the response is read by SessionQueryAdapter2 into the
 * nested Data classes below. Their fields mirror the selection set in queryText, so any change to
 * the query text needs matching changes here and in both adapters.
 */
package app.graphql

import app.graphql.adapter.GetCompletedTestQueryVariablesAdapter
import app.graphql.adapter.SessionQueryAdapter2
import app.graphql.input.TesterPaymentValueUnits
import app.graphql.input.TesterPaymentVendorName
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * The query text declares uid as UUID!, but the Kotlin type is Any, so nothing at compile time
 * checks that a UUID is passed.
 */
data class GetCompletedTestQuery(
	val uid: Any
) : Query<GetCompletedTestQuery.Data> {

	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		GetCompletedTestQueryVariablesAdapter.toJson(writer, customScalarAdapters, this)
	}

	override fun adapter(): Adapter<Data> {
		// obj() wraps the adapter so it reads the JSON object as a whole Data value.
		return SessionQueryAdapter2.obj()
	}

	override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()

	override fun document(): String {
		return queryText()
	}

	override fun id() = "40d63021c2c1edfff1765e70d2768d45517e1f5f73410bf2cbbb97a1e564c0c0"

	override fun name() = "GetCompletedTest"

	companion object {
		fun queryText(): String {
			return "query GetCompletedTest(\$uid: UUID!) { getSessionByUid(uid: \$uid) { state currentInternalRating { rating ratingReason } currentClientRating { rating ratingReason } video { duration } liveTest formFactorUsed referenceId sessionId stateUpdatedAt testerPayments { nodes { deliverTimestamp status value { units value } vendorData { deliveryId vendorName } } } } }"
		}
	}

	data class Data(
		val getSessionByUid: GetSessionByUid?
	) : Query.Data

	/**
	 * liveTest, sessionId and testerPayments are non-null here, so parsing fails if the response
	 * leaves them out or sends null.
	 */
	data class GetSessionByUid(
		val state: String?,
		val currentInternalRating: CurrentInternalRating?,
		val currentClientRating: CurrentClientRating?,
		val video: Video?,
		val liveTest: Boolean,
		val formFactorUsed: String?,
		val referenceId: String?,
		val sessionId: String,
		val stateUpdatedAt: Any?,
		val testerPayments: TesterPayments
	)

	data class CurrentInternalRating(
		val rating: Int?,
		val ratingReason: String?
	)

	data class CurrentClientRating(
		val rating: Int?,
		val ratingReason: String?
	)

	data class Video(
		val duration: Double?
	)

	/**
	 * Both the list and its entries are nullable, so callers must handle null at both levels.
	 */
	data class TesterPayments(
		val nodes: List<Node?>?
	)

	data class Node(
		val deliverTimestamp: Any,
		val status: String,
		val value: Value,
		val vendorData: VendorData
	)

	data class Value(
		val units: TesterPaymentValueUnits,
		val value: Int
	)

	data class VendorData(
		val deliveryId: String,
		val vendorName: TesterPaymentVendorName
	)
}
