/*
 * Reads and writes GetListOfProfilesQuery.CharacteristicValues1, a JSON object whose one required
 * field, values, is a list of strings. StringAdapter.list() is not wrapped in nullable(), so
 * neither the list nor its elements are treated as optional.
 */
package app.graphql.adapter

import app.graphql.GetListOfProfilesQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list

/**
 * Adapter for converting results to and from Kotlin objects
 */
object ValuesAdapter4 : Adapter<GetListOfProfilesQuery.CharacteristicValues1> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): GetListOfProfilesQuery.CharacteristicValues1 {
        // Stays null until the key is read; a repeated key keeps the last list.
        var values: List<String>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> values = StringAdapter.list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A response without values makes !! throw NullPointerException, while an empty list
        // passes.
        return GetListOfProfilesQuery.CharacteristicValues1(values = values!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetListOfProfilesQuery.CharacteristicValues1,
    ) {
        writer.name("values")
        StringAdapter.list().toJson(writer, customScalarAdapters, value.values)
    }

    private val RESPONSE_NAMES = listOf("values")
}
