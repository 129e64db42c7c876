/*
 * Converts the CharacteristicValues object of GetListOfProfilesQuery, which holds a required list
 * of strings, between JSON and CharacteristicValues.
 */
package app.graphql.adapter

import app.graphql.GetListOfProfilesQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list

object ValuesDataAdapter : Adapter<GetListOfProfilesQuery.CharacteristicValues> {
  private val FIELD_NAMES = listOf("values")

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): GetListOfProfilesQuery.CharacteristicValues {
    // Unlike NodesListAdapter, no nullable() wraps either the list or its elements.
    var values: List<String>? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 ->  values =
                StringAdapter.list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // values is required: if the field never appears, !! throws. An empty array gives an empty
    // list and passes.
    return GetListOfProfilesQuery.CharacteristicValues(values!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetListOfProfilesQuery.CharacteristicValues,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetListOfProfilesQuery.CharacteristicValues,
  ) {
    writer.name("values")
    // Uses the same unwrapped chain as fromJson, writing the strings as a JSON array.
    StringAdapter.list().toJson(writer, customScalarAdapters, value.values)
  }
}
