/*
 * Reads and writes the GetSessionByUid object of GetCompletedTestQuery, which SessionQueryAdapter2
 * reaches through obj().nullable(). Scalar keys go straight through the built-in string, boolean
 * and any adapters. The two ratings, video and testerPayments are nested objects, handed to
 * RatingReviewAdapter, RatingAdapter3, DurationAdapter2 and SessionNodesAdapter.
 * SessionNodesAdapter in turn reads the delivery nodes through DeliveryAdapter and MeasureAdapter.
 * toJson mirrors fromJson, writing the ten keys in RESPONSE_NAMES order.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.graphql.GetCompletedTestQuery.CurrentClientRating
import app.graphql.GetCompletedTestQuery.CurrentInternalRating
import app.graphql.GetCompletedTestQuery.GetSessionByUid
import app.graphql.GetCompletedTestQuery.TesterPayments
import app.graphql.GetCompletedTestQuery.Video

/**
 * GetSessionByUid has ten keys. Branches 0 to 9 in fromJson() are positions in RESPONSE_NAMES, so the
 * list and the branches must change together.
 */
object SessionAdapter2 : Adapter<GetSessionByUid> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "state",
    "currentInternalRating",
    "currentClientRating",
    "video",
    "liveTest",
    "formFactorUsed",
    "referenceId",
    "sessionId",
    "stateUpdatedAt",
    "testerPayments",
  )

  /**
   * Of the ten keys, only sessionId, testerPayments and liveTest are unwrapped with !!. The other
   * seven may be absent or null and reach GetSessionByUid as null. A missing required key throws
   * NullPointerException, so a session without testerPayments cannot be read even if everything
   * else is present.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetSessionByUid {
    var state: String? = null
    var currentInternalRating: CurrentInternalRating? = null
    var currentClientRating: CurrentClientRating? = null
    var video: Video? = null
    var liveTest: Boolean? = null
    var formFactorUsed: String? = null
    var referenceId: String? = null
    var sessionId: String? = null
    var stateUpdatedAt: Any? = null
    var testerPayments: TesterPayments? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // state, formFactorUsed and referenceId are read with NullableStringAdapter, so a JSON
        // null and an absent key both leave them null.
        0 -> state = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> currentInternalRating = RatingReviewAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        2 -> currentClientRating = RatingAdapter3.obj().nullable().fromJson(reader, customScalarAdapters)
        3 -> video = DurationAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
        // liveTest is read with BooleanAdapter, not NullableBooleanAdapter, and is unwrapped
        // inside the constructor call rather than in a local like sessionId.
        4 -> liveTest = BooleanAdapter.fromJson(reader, customScalarAdapters)
        5 -> formFactorUsed = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        6 -> referenceId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        7 -> sessionId = StringAdapter.fromJson(reader, customScalarAdapters)
        // stateUpdatedAt is held as Any?, so its runtime type is whatever NullableAnyAdapter returns.
        8 -> stateUpdatedAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        // testerPayments goes through obj without the nullable wrapper that the rating and video
        // branches use.
        9 -> testerPayments = SessionNodesAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> {
          // sessionId is checked before testerPayments, and both before liveTest, so this order
          // decides which missing key the NullPointerException comes from.
          val _sessionId = sessionId!!
          val _testerPayments = testerPayments!!

          return GetSessionByUid(
            state,
            currentInternalRating,
            currentClientRating,
            video,
            liveTest!!,
            formFactorUsed,
            referenceId,
            _sessionId,
            stateUpdatedAt,
            _testerPayments,
          )
        }
      }
    }
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetSessionByUid,
  ) {
    // Every key is written even when its value is null, because the nullable adapters emit JSON
    // null. The output therefore always has the same ten keys.
    writer.name("state")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.state)
    writer.name("currentInternalRating")
    RatingReviewAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.currentInternalRating)
    writer.name("currentClientRating")
    RatingAdapter3.obj().nullable().toJson(writer, customScalarAdapters, value.currentClientRating)
    writer.name("video")
    DurationAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.video)
    writer.name("liveTest")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.liveTest)
    writer.name("formFactorUsed")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.formFactorUsed)
    writer.name("referenceId")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.referenceId)
    writer.name("sessionId")
    StringAdapter.toJson(writer, customScalarAdapters, value.sessionId)
    writer.name("stateUpdatedAt")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.stateUpdatedAt)
    writer.name("testerPayments")
    SessionNodesAdapter.obj().toJson(writer, customScalarAdapters, value.testerPayments)
  }
}
