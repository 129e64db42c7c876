/*
 * Writes a ParticipantSignupParamsInput as the fields of a GraphQL input object, in a fixed order
 * from appliedFromMobile to testerDevices. Reading one back is refused. The required strings are
 * written on every call. Each Optional field is written only when it is Present, so Absent leaves
 * the key out, while Present(null) writes an explicit null. toJson emits names and values but
 * never opens or closes the object, so the caller must already have the writer inside one.
 */
package app.input.adapter

import app.graphql.input.ParticipantSignupParamsInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present

object RegisterUserInputAdapter : Adapter<ParticipantSignupParamsInput> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ParticipantSignupParamsInput {
        // error() throws IllegalStateException on every call, so this adapter can only serialize.
        error("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ParticipantSignupParamsInput
    ) {
        // The name and value are written together or not at all, because a name with no value
        // after it would leave the writer waiting for a value.
        if (value.appliedFromMobile is Optional.Present) {
            writer.name("appliedFromMobile")
            NullableBooleanAdapter.present().toJson(
                writer,
                customScalarAdapters,
                value.appliedFromMobile
            )
        }
        // Required fields are written even when they hold an empty string; only Optional wrappers
        // can drop a key.
        writer.name("email")
        StringAdapter.toJson(writer, customScalarAdapters, value.email)

        writer.name("firstName")
        StringAdapter.toJson(writer, customScalarAdapters, value.firstName)

        writer.name("lastName")
        StringAdapter.toJson(writer, customScalarAdapters, value.lastName)

        writer.name("password")
        StringAdapter.toJson(writer, customScalarAdapters, value.password)
        // Same rule as appliedFromMobile: Absent omits paypalEmail, and Present(null) sends null.
        if (value.paypalEmail is Optional.Present) {
            writer.name("paypalEmail")
            NullableStringAdapter.present().toJson(
                writer,
                customScalarAdapters,
                value.paypalEmail
            )
        }
        if (value.postalCode is Optional.Present) {
            writer.name("postalCode")
            NullableStringAdapter.present().toJson(
                writer,
                customScalarAdapters,
                value.postalCode
            )
        }
        writer.name("username")
        StringAdapter.toJson(writer, customScalarAdapters, value.username)
        if (value.testerDevices is Optional.Present) {
            writer.name("testerDevices")
            // The adapters are read from right to left: present() unwraps the Optional, nullable()
            // lets null through, and list() writes each element with StringAdapter. So
            // Present(null) writes null, and Present(listOf("a", "b")) writes ["a","b"].
            StringAdapter.list().nullable().present().toJson(
                writer,
                customScalarAdapters,
                value.testerDevices
            )
        }
    }
}
