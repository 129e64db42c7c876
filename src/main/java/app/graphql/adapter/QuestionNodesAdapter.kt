package app.graphql.adapter

import app.graphql.GetPanelCharacteristicsByIdQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Adapter for a "nodes" list of Node1 items.
 */
object QuestionNodesAdapter : Adapter<GetPanelCharacteristicsByIdQuery.Characteristics1> {
  private val FIELD_NAMES = listOf(
    "nodes"
  )


  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetPanelCharacteristicsByIdQuery.Characteristics1 {
    var nodes: List<GetPanelCharacteristicsByIdQuery.Node1?>? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // Both levels are nullable. A null list gives null nodes, and a null entry stays in place
        // as null rather than being dropped. obj() opens and closes each item's object
        // around QuestionAdapter2, and reads it unbuffered.
        0 -> nodes = QuestionAdapter2.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing "nodes" field leaves nodes null here. Nothing throws.
    return GetPanelCharacteristicsByIdQuery.Characteristics1(
      nodes = nodes
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetPanelCharacteristicsByIdQuery.Characteristics1
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetPanelCharacteristicsByIdQuery.Characteristics1
  ) {
    // Uses the same adapter chain as fromJson, so null list and null entries are written back as
    // JSON null.
    writer.name("nodes")
    QuestionAdapter2.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.nodes)
  }
}
