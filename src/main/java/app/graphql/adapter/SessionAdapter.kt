/*
 * Decodes and encodes the session object of GetCompletedSurveyQuery, which has nine fields. Nested
 * objects are delegated: the internal and client ratings to RatingAdapter2 and RatingAdapter,
 * video to DurationAdapter, and testerPayments to DeliveryNodeListAdapter, which uses
 * VendorDeliveryAdapter for each payment node. fromJson gathers fields into nullable locals in any
 * order and requires only sessionId and testerPayments at the end. toJson writes every field in
 * RESPONSE_NAMES order.
 */
package app.graphql.adapter

import app.graphql.GetCompletedSurveyQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object SessionAdapter: Adapter<GetCompletedSurveyQuery.GetIntellizoomSessionByUid> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCompletedSurveyQuery.GetIntellizoomSessionByUid {
        var state: String? = null
        var currentInternalRating: GetCompletedSurveyQuery.CurrentInternalRating? = null
        var currentClientRating: GetCompletedSurveyQuery.CurrentClientRating? = null
        var video: GetCompletedSurveyQuery.Video? = null
        var formFactorUsed: String? = null
        var referenceId: String? = null
        var sessionId: String? = null
        // This field is held as Any? because NullableAnyAdapter yields whatever JSON value
        // arrives, such as a map, list, string, number or boolean, rather than a typed scalar.
        var stateUpdatedAt: Any? = null
        var testerPayments: GetCompletedSurveyQuery.TesterPayments? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> state = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // With obj().nullable(), a JSON null rating becomes null; otherwise obj() opens
                // the object and RatingAdapter2 reads its fields.
                1 -> currentInternalRating = RatingAdapter2.obj().nullable().fromJson(
                    reader,
                    customScalarAdapters
                )
                2 -> currentClientRating = RatingAdapter.obj().nullable().fromJson(
                    reader,
                    customScalarAdapters
                )
                3 -> video = DurationAdapter.obj().nullable().fromJson(
                    reader,
                    customScalarAdapters
                )
                4 -> formFactorUsed = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> referenceId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // StringAdapter is the non-null variant, which makes sessionId one of the two
                // mandatory fields checked at construction.
                6 -> sessionId = StringAdapter.fromJson(reader, customScalarAdapters)
                7 -> stateUpdatedAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                // testerPayments is built without the outer IntAdapter used for the ratings and
                // video. The read and write sides must keep the same chain.
                8 -> testerPayments = DeliveryNodeListAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // sessionId!! and testerPayments!! throw NullPointerException when those keys never
        // appeared; the other seven fields may be null. For example, a payload holding only
        // sessionId and testerPayments yields a session whose state, ratings, video and other
        // fields are all null.
        return GetCompletedSurveyQuery.GetIntellizoomSessionByUid(state, currentInternalRating, currentClientRating, video, formFactorUsed, referenceId, sessionId!!, stateUpdatedAt, testerPayments!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCompletedSurveyQuery.GetIntellizoomSessionByUid) {
        writer.name("state")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.state)
        writer.name("currentInternalRating")
        RatingAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.currentInternalRating)
        writer.name("currentClientRating")
        RatingAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.currentClientRating)
        writer.name("video")
        DurationAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.video)
        writer.name("formFactorUsed")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.formFactorUsed)
        writer.name("referenceId")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.referenceId)
        writer.name("sessionId")
        StringAdapter.toJson(writer, customScalarAdapters, value.sessionId)
        writer.name("stateUpdatedAt")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.stateUpdatedAt)
        writer.name("testerPayments")
        // Like the read side, this has no nullable() wrapper, matching the non-null testerPayments
        // field of the constructor.
        DeliveryNodeListAdapter.obj().toJson(writer, customScalarAdapters, value.testerPayments)
    }

    /**
     * The order defines indices 0 to 8 for the when branches in fromJson and the write order in
     * toJson.
     */
    private val RESPONSE_NAMES = listOf("state", "currentInternalRating", "currentClientRating", "video", "formFactorUsed", "referenceId", "sessionId", "stateUpdatedAt", "testerPayments")
}
