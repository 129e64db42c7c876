/*
 * Maps the participantSignup result of ParticipantSignupMutation, which holds a success flag plus
 * an errors object. ProfileInputAdapter, wrapped by obj(), reads and writes that errors object as
 * nested JSON. fromJson collects both fields by name and builds ParticipantSignup only when both
 * were seen.
 */
package app.graphql.adapter

import app.graphql.ParticipantSignupMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object MutationResultAdapter : Adapter<ParticipantSignupMutation.ParticipantSignup> {
  private val FIELD_NAMES = listOf("success", "errors")

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): ParticipantSignupMutation.ParticipantSignup {
    var success: Boolean? = null
    var errors: ParticipantSignupMutation.Errors? = null
    while (true) {
      // Index 0 maps to success and 1 to errors, following their positions in FIELD_NAMES; any
      // other result ends the loop.
      when (reader.selectName(FIELD_NAMES)) {
        0 ->  success =
                BooleanAdapter.fromJson(reader, customScalarAdapters)
        1 ->  errors =
                ProfileInputAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both success and errors are required, so a response that has success but no errors object
    // makes !! throw.
    return ParticipantSignupMutation.ParticipantSignup(success!!, errors!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ParticipantSignupMutation.ParticipantSignup,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ParticipantSignupMutation.ParticipantSignup,
  ) {
    writer.name("success")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.success)
    writer.name("errors")
    // obj() opens and closes the nested errors object around the field writes done by
    // ProfileInputAdapter.
    ProfileInputAdapter.obj().toJson(writer, customScalarAdapters, value.errors)
  }
}
