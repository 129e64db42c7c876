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
 * Reads a Node1. CharacteristicSummaryAdapter has the same fields but different
 * target types and a different values adapter.
 */
object CharacteristicDetailsAdapter: Adapter<GetListOfProfilesQuery.Node1> {
  // Field names; the reader returns the index of the next one, or another value at the end of the object
  private val RESPONSE_NAMES = listOf("id", "isHidden", "required", "characteristicValues")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetListOfProfilesQuery.Node1 {
    var id: String? = null
    var isHidden: Boolean? = null
    var required: Boolean? = null
    var characteristicValues: GetListOfProfilesQuery.CharacteristicValues? = null
    while (true) {
      // A missing isHidden or characteristicValues stays null, while a missing id or required
      // makes the !! below throw.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        // isHidden uses NullableBooleanAdapter and required uses BooleanAdapter. Keep each matching writer call below
        // on the same one.
        1 -> isHidden = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        2 -> required = BooleanAdapter.fromJson(reader, customScalarAdapters)
        3 -> characteristicValues = ValuesDataAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetListOfProfilesQuery.Node1(
      id = id!!,
      isHidden = isHidden,
      required = required!!,
      characteristicValues = characteristicValues
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetListOfProfilesQuery.Node1
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("isHidden")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isHidden)
    writer.name("required")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.required)
    writer.name("characteristicValues")
    ValuesDataAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.characteristicValues)
  }
}
