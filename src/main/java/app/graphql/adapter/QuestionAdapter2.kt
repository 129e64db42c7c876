/*
 * Converts one characteristic question node, Node1 of GetPanelCharacteristicsByIdQuery, between
 * JSON and its model. Its nine fields mix plain scalars, an untyped pk, a nullable string list,
 * two enums and a nested characteristicValues object. fromJson walks the already opened object
 * once, stores each field by its position in FIELD_NAMES, and checks the required fields when it
 * builds Node1. writeValue emits the same nine names in FIELD_NAMES order through the same
 * adapters that reading uses.
 */
package app.graphql.adapter

import app.graphql.GetPanelCharacteristicsByIdQuery
import app.graphql.input.CharacteristicParentNodeType
import app.graphql.input.CharacteristicType2
import app.input.adapter.CharacteristicParentNodeTypeAdapter
import app.input.adapter.CharacteristicType2Adapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object QuestionAdapter2 : Adapter<GetPanelCharacteristicsByIdQuery.Node1> {
  /**
   * The order of this list matters. selectName returns a position in it, and the when branches in
   * fromJson are keyed to those positions, so adding or reordering a name means renumbering the
   * branches.
   */
  private val FIELD_NAMES = listOf(
    "pk",
    "id",
    "questionText",
    "required",
    "allowableValues",
    "type",
    "isHidden",
    "parentNodeType",
    "characteristicValues"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetPanelCharacteristicsByIdQuery.Node1 {
    // Every local starts as null. After the loop, a value that is still null means the field was
    // absent, or, for a nullable field, that it was explicitly null.
    var pk: Any? = null
    var id: String? = null
    var questionText: String? = null
    var required: Boolean? = null
    var allowableValues: List<String>? = null
    var type: CharacteristicType2? = null
    var isHidden: Boolean? = null
    var parentNodeType: CharacteristicParentNodeType? = null
    var characteristicValues: GetPanelCharacteristicsByIdQuery.CharacteristicValues1? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // pk goes through AnyAdapter, so it keeps whatever JSON value arrives and has no fixed
        // Kotlin type.
        0 -> pk = AnyAdapter.fromJson(reader, customScalarAdapters)
        1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> questionText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> required = BooleanAdapter.fromJson(reader, customScalarAdapters)
        // A JSON null turns the whole list into null, but the strings inside it must be non-null.
        4 -> allowableValues =
          StringAdapter.list().nullable()
            .fromJson(reader, customScalarAdapters)

        // Both enum fields go through their generated adapters' fromJson and toJson, so parsing
        // and writing stay symmetric.
        5 -> type = CharacteristicType2Adapter.fromJson(reader, customScalarAdapters)
        6 -> isHidden = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        7 -> parentNodeType = CharacteristicParentNodeTypeAdapter.fromJson(reader, customScalarAdapters)
        // obj() opens and closes the nested object around ValuesAdapter, and reads it
        // without buffering.
        8 ->
          characteristicValues =
            ValuesAdapter.obj().nullable().fromJson(
              reader, customScalarAdapters
            )

        else -> break
      }
    }

    // pk, id, required, type and parentNodeType are required, and !! throws NullPointerException
    // if any of them never arrived. questionText, allowableValues, isHidden and
    // characteristicValues pass through as null.
    return GetPanelCharacteristicsByIdQuery.Node1(
      pk = pk!!,
      id = id!!,
      questionText = questionText,
      required = required!!,
      allowableValues = allowableValues,
      type = type!!,
      isHidden = isHidden,
      parentNodeType = parentNodeType!!,
      characteristicValues = characteristicValues
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetPanelCharacteristicsByIdQuery.Node1
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetPanelCharacteristicsByIdQuery.Node1
  ) {
    writer.name("pk")
    AnyAdapter.toJson(writer, customScalarAdapters, value.pk)

    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("questionText")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.questionText)

    writer.name("required")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.required)

    writer.name("allowableValues")
    StringAdapter.list().nullable()
      .toJson(writer, customScalarAdapters, value.allowableValues)

    writer.name("type")
    CharacteristicType2Adapter.toJson(writer, customScalarAdapters, value.type)

    writer.name("isHidden")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isHidden)

    writer.name("parentNodeType")
    CharacteristicParentNodeTypeAdapter.toJson(writer, customScalarAdapters, value.parentNodeType)

    writer.name("characteristicValues")
    ValuesAdapter.obj().nullable()
      .toJson(writer, customScalarAdapters, value.characteristicValues)
  }
}
