package app.graphql.adapter

import app.graphql.NDAAnswerMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads the data of NDAAnswerMutation; a null or missing result gives null.
 */
object StoreAgreementDataAdapter : Adapter<NDAAnswerMutation.Data> {
  private val RESPONSE_NAMES = listOf("storeAgreementAnswer")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NDAAnswerMutation.Data {
    var storeAgreementAnswer: NDAAnswerMutation.StoreAgreementAnswer? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> storeAgreementAnswer = StoreAgreementAnswerAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return NDAAnswerMutation.Data(storeAgreementAnswer = storeAgreementAnswer)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NDAAnswerMutation.Data) {
    writer.name("storeAgreementAnswer")
    StoreAgreementAnswerAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.storeAgreementAnswer)
  }
}
