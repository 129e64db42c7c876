package app.graphql.adapter

import app.graphql.NDAAnswerMutation
import app.input.adapter.SubmitAnswerInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Writes the variables of NDAAnswerMutation; reading is not supported.
 */
object NDAAnswerMutationAdapter : Adapter<NDAAnswerMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NDAAnswerMutation =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NDAAnswerMutation) {
    writer.name("params")
    SubmitAnswerInputAdapter.obj().toJson(writer, customScalarAdapters, value.params)
  }
}
