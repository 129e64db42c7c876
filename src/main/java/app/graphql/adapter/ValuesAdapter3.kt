/*
 * Handles the characteristic values object of CharacteristicValuesEnsureMutation, whose only key,
 * values, is a required list of non-null strings.
 */
package app.graphql.adapter

import app.graphql.CharacteristicValuesEnsureMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list

internal object ValuesAdapter3 : Adapter<CharacteristicValuesEnsureMutation.CharacteristicValues> {
    private val FIELD_NAMES =
        listOf(
            "values"
        )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): CharacteristicValuesEnsureMutation.CharacteristicValues {
        var values: List<String>? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // StringAdapter.list() rejects both a null array and null elements, so ["a", null]
                // fails while [] gives an empty list.
                0 -> values = StringAdapter.list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The !! throws when the values key never appeared in the object.
        return CharacteristicValuesEnsureMutation.CharacteristicValues(
            values = values!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CharacteristicValuesEnsureMutation.CharacteristicValues
    ) {
        writer.name("values")
        // The list is written as a JSON array of strings in its stored order.
        StringAdapter.list().toJson(writer, customScalarAdapters, value.values)
    }
}
