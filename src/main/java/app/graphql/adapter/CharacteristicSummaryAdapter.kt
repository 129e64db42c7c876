/*
 * Converts one characteristic JSON object into GetListOfProfilesQuery.Node2 and back. fromJson
 * takes the fields in any order into local nullable variables, then builds Node2 and requires id
 * and required. toJson writes the four fields in a fixed order, using the same adapter for each
 * field. The nested characteristicValues object goes through ValuesAdapter4 wrapped in obj() and
 * nullable(), so a JSON null becomes a null property. Neither method opens or closes the enclosing
 * object; the obj() wrapper in the calling adapter does that.
 */
package app.graphql.adapter

import app.graphql.GetListOfProfilesQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Same shape as CharacteristicDetailsAdapter, but builds Node2 and reads values
 * through ValuesAdapter4.
 */
object CharacteristicSummaryAdapter: Adapter<GetListOfProfilesQuery.Node2> {
  // Field names; the reader returns the index of the next one, or another value at the end of the object
  private val RESPONSE_NAMES = listOf("id", "isHidden", "required", "characteristicValues")

  /**
   * Fields may arrive in any order. If a name appears twice, the later value overwrites the
   * earlier one.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetListOfProfilesQuery.Node2 {
    var id: String? = null
    var isHidden: Boolean? = null
    var required: Boolean? = null
    var characteristicValues: GetListOfProfilesQuery.CharacteristicValues1? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> isHidden = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        2 -> required = BooleanAdapter.fromJson(reader, customScalarAdapters)
        3 -> characteristicValues = ValuesAdapter4.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // id!! and required!! throw NullPointerException when that key never appeared in the object.
    // isHidden and characteristicValues stay null when absent.
    return GetListOfProfilesQuery.Node2(
      id = id!!,
      isHidden = isHidden,
      required = required!!,
      characteristicValues = characteristicValues
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetListOfProfilesQuery.Node2
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("isHidden")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isHidden)
    writer.name("required")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.required)
    writer.name("characteristicValues")
    ValuesAdapter4.obj().nullable().toJson(writer, customScalarAdapters, value.characteristicValues)
  }
}
