/*
 * Converts the data of CreateUserOneTimePasscodeToConnectWithPayPalMutation to and from JSON,
 * handing the nested createUserOneTimePasscode object to HasNonExpiredOtpAdapter. obj() wraps that
 * adapter so the nested fields are read and written inside their own JSON object, and nullable()
 * lets a JSON null stand for a null Kotlin value.
 */
package app.graphql.adapter

import app.graphql.CreateUserOneTimePasscodeToConnectWithPayPalMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Adapter for converting results to and from Kotlin objects
 */
object CreateUserOneTimePasscodeAdapter :
    Adapter<CreateUserOneTimePasscodeToConnectWithPayPalMutation.Data> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): CreateUserOneTimePasscodeToConnectWithPayPalMutation.Data {
        // Left null when the response lacks the key, and the Data constructor accepts that null as
        // it is.
        var createUserOneTimePasscode: CreateUserOneTimePasscodeToConnectWithPayPalMutation.CreateUserOneTimePasscode? =
            null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> createUserOneTimePasscode =
                    HasNonExpiredOtpAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return CreateUserOneTimePasscodeToConnectWithPayPalMutation.Data(createUserOneTimePasscode = createUserOneTimePasscode)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CreateUserOneTimePasscodeToConnectWithPayPalMutation.Data,
    ) {
        writer.name("createUserOneTimePasscode")
        // Uses the same wrapped adapter as fromJson, so the written shape parses back into the
        // same Data.
        HasNonExpiredOtpAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.createUserOneTimePasscode)
    }

    private val RESPONSE_NAMES = listOf("createUserOneTimePasscode")
}
