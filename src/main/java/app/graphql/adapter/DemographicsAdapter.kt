package app.graphql.adapter

import app.graphql.ParticipantProfileUpdateMutation
import app.input.adapter.DemographicsInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

/**
 * Writes the demographics input when it is present; reading is not supported.
 */
object DemographicsAdapter :
    Adapter<ParticipantProfileUpdateMutation> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): ParticipantProfileUpdateMutation {
        // Always throws, because this type is only written as input and never parsed from a
        // response.
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ParticipantProfileUpdateMutation,
    ) {
        // Only a Optional.Present value is written. Any other value leaves the "demographics" key out of
        // the output entirely.
        if (value.demographics is Optional.Present) {
            writer.name("demographics")
            DemographicsInputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.demographics)
        }
    }
}
