package app.graphql.adapter

import app.graphql.NDAAnswerMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads the storeAgreementAnswer result, whose clientMutationId may be null.
 */
object StoreAgreementAnswerAdapter : Adapter<NDAAnswerMutation.StoreAgreementAnswer> {
  private val RESPONSE_NAMES = listOf("clientMutationId")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NDAAnswerMutation.StoreAgreementAnswer {
    var clientMutationId: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> clientMutationId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return NDAAnswerMutation.StoreAgreementAnswer(clientMutationId = clientMutationId)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NDAAnswerMutation.StoreAgreementAnswer) {
    writer.name("clientMutationId")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId)
  }
}
