/*
 * Converts the CharacteristicValues1 object of GetPanelCharacteristicsByIdQuery, which wraps a
 * single list of strings under "values". Neither the list nor its entries are wrapped in
 * nullable().
 */
package app.graphql.adapter

import app.graphql.GetPanelCharacteristicsByIdQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list

object ValuesAdapter: Adapter<GetPanelCharacteristicsByIdQuery.CharacteristicValues1> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPanelCharacteristicsByIdQuery.CharacteristicValues1 {
        var values: List<String>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // list() reads the JSON array element by element with StringAdapter, so ["x","y"]
                // becomes listOf("x","y") and [] becomes an empty list.
                0 -> values = StringAdapter.list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // values!! throws NullPointerException when the "values" key never appeared, while an
        // empty array still passes.
        return GetPanelCharacteristicsByIdQuery.CharacteristicValues1(values!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetPanelCharacteristicsByIdQuery.CharacteristicValues1) {
        writer.name("values")
        StringAdapter.list().toJson(writer, customScalarAdapters, value.values)
    }
    private val RESPONSE_NAMES = listOf("values")
}
