/*
 * Reads and writes the createUserOneTimePasscode object of
 * CreateUserOneTimePasscodeToConnectWithPayPalMutation, which carries one required Boolean,
 * hasNonExpiredOtp. CreateUserOneTimePasscodeAdapter calls it through obj().nullable(). By the
 * time fromJson runs, the object is therefore non-null and already opened.
 */
package app.graphql.adapter

import app.graphql.CreateUserOneTimePasscodeToConnectWithPayPalMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for converting results to and from Kotlin objects
 */
object HasNonExpiredOtpAdapter :
    Adapter<CreateUserOneTimePasscodeToConnectWithPayPalMutation.CreateUserOneTimePasscode> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): CreateUserOneTimePasscodeToConnectWithPayPalMutation.CreateUserOneTimePasscode {
        // Null only until the key is read; a repeated key keeps the last value.
        var hasNonExpiredOtp: Boolean? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> hasNonExpiredOtp =
                    BooleanAdapter.fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        // An object without hasNonExpiredOtp makes the !! throw NullPointerException instead of
        // producing a default false.
        return CreateUserOneTimePasscodeToConnectWithPayPalMutation.CreateUserOneTimePasscode(hasNonExpiredOtp = hasNonExpiredOtp!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CreateUserOneTimePasscodeToConnectWithPayPalMutation.CreateUserOneTimePasscode,
    ) {
        // The key is written unconditionally because the field is non-null.
        writer.name("hasNonExpiredOtp")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNonExpiredOtp)
    }

    private val RESPONSE_NAMES = listOf("hasNonExpiredOtp")
}
