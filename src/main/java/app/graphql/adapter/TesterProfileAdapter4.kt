package app.graphql.adapter

import app.graphql.GetCompletedTestsDataQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads one completed session node; uid and testerPayments are required.
 */
object TesterProfileAdapter4 : Adapter<GetCompletedTestsDataQuery.Node> {
  private val RESPONSE_NAMES = listOf("source", "uid", "currentInternalRating", "currentClientRating", "referenceId", "stateUpdatedAt", "testerPayments")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCompletedTestsDataQuery.Node {
    var source: String? = null
    var uid: Any? = null
    var currentInternalRating: GetCompletedTestsDataQuery.CurrentInternalRating? = null
    var currentClientRating: GetCompletedTestsDataQuery.CurrentClientRating? = null
    var referenceId: String? = null
    var stateUpdatedAt: Any? = null
    var testerPayments: GetCompletedTestsDataQuery.TesterPayments? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> source = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> uid = AnyAdapter.fromJson(reader, customScalarAdapters)
        2 -> currentInternalRating = RatingDetailAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        3 -> currentClientRating = RatingAdapter4.obj().nullable().fromJson(reader, customScalarAdapters)
        4 -> referenceId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> stateUpdatedAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        6 -> testerPayments = TesterPaymentsAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetCompletedTestsDataQuery.Node(source = source, uid = uid!!, currentInternalRating = currentInternalRating, currentClientRating = currentClientRating, referenceId = referenceId, stateUpdatedAt = stateUpdatedAt, testerPayments = testerPayments!!)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCompletedTestsDataQuery.Node) {
    writer.name("source")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.source)
    writer.name("uid")
    AnyAdapter.toJson(writer, customScalarAdapters, value.uid)
    writer.name("currentInternalRating")
    RatingDetailAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.currentInternalRating)
    writer.name("currentClientRating")
    RatingAdapter4.obj().nullable().toJson(writer, customScalarAdapters, value.currentClientRating)
    writer.name("referenceId")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.referenceId)
    writer.name("stateUpdatedAt")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.stateUpdatedAt)
    writer.name("testerPayments")
    TesterPaymentsAdapter.obj().toJson(writer, customScalarAdapters, value.testerPayments)
  }
}
