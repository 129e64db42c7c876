package app.graphql.adapter

import app.graphql.ParticipantSignupMutation
import app.input.adapter.RegisterUserInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Writes the variables of ParticipantSignupMutation; reading is not supported.
 */
object ParticipantSignupVariablesAdapter : Adapter<ParticipantSignupMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ParticipantSignupMutation =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ParticipantSignupMutation) {
    writer.name("params")
    RegisterUserInputAdapter.obj().toJson(writer, customScalarAdapters, value.params)
  }
}
