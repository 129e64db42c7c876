/*
 * Describes one GraphQL query operation that takes a session UID and returns that session's state,
 * ratings, video duration and tester payments. Apollo reads the operation's text, id and name
 * through the three overrides, which return the companion constants. Variables go out through
 * GetCompletedSurveyQueryVariablesAdapter, and the response comes back through SessionQueryAdapter
 * into the nested data classes below, whose fields mirror the selection in OPERATION_DOCUMENT.
 */
package app.graphql

import app.graphql.adapter.GetCompletedSurveyQueryVariablesAdapter
import app.graphql.adapter.SessionQueryAdapter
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
 * Fetches a session by its UID, with its ratings, video duration and tester payments.
 */
data class GetCompletedSurveyQuery(val uid: Any) : Query<GetCompletedSurveyQuery.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  /**
   * obj() wraps SessionQueryAdapter so the response's data object is parsed into Data.
   */
  override fun adapter(): Adapter<Data> = SessionQueryAdapter.obj()

  /**
   * Gives Apollo the root of the selection as a field named data of the Query type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()

  /**
   * Hands the whole query object to the adapter, which writes uid as the $uid variable.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit
      = GetCompletedSurveyQueryVariablesAdapter.toJson(writer, customScalarAdapters, this)

  /**
   * The session field is nullable, so callers must handle a UID that returns no session.
   */
  data class Data(val getIntellizoomSessionByUid: GetIntellizoomSessionByUid?) : Query.Data

  data class GetIntellizoomSessionByUid(
      val state: String?,
      val currentInternalRating: CurrentInternalRating?,
      val currentClientRating: CurrentClientRating?,
      val video: Video?,
      val formFactorUsed: String?,
      val referenceId: String?,
      val sessionId: String,
      val stateUpdatedAt: Any?,
      val testerPayments: TesterPayments
  )

  data class Video(val duration: Double?)

  data class CurrentInternalRating(
      val rating: Int?,
      val ratingReason: String?
  )

  data class CurrentClientRating(
      val rating: Int?,
      val ratingReason: String?
  )

  /**
   * Both the list and each element may be null, while every Node field is non-null.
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

  data class VendorData(
      val deliveryId: String,
      val vendorName: TesterPaymentVendorName
  )

  data class Value(
      val units: TesterPaymentValueUnits,
      val value: Int
  )

  companion object {
    /**
     * Returned by id() to identify this operation.
     */
    const val OPERATION_ID: String = "fb652bf3f2c51f4f6af3b9574ca443dee83228f1f13b56bf08c89b37bbff2fea"

    /**
     * The backslashes keep $uid as literal GraphQL text instead of a Kotlin string template. The
     * getter rebuilds the string on each access.
     */
    val OPERATION_DOCUMENT: String
      get() = "query GetCompletedSurvey(\$uid: UUID!) { getIntellizoomSessionByUid(uid: \$uid) { state currentInternalRating { rating ratingReason } currentClientRating { rating ratingReason } video { duration } formFactorUsed referenceId sessionId stateUpdatedAt testerPayments { nodes { deliverTimestamp status value { units value } vendorData { deliveryId vendorName } } } } }"

    const val OPERATION_NAME: String = "GetCompletedSurvey"
  }
}
