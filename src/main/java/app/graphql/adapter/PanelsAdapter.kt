package app.graphql.adapter

import app.graphql.GetTesterInfoQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads the panels of the tester profile; each node is read by TypeAdapter2.
 */
object PanelsAdapter : Adapter<GetTesterInfoQuery.Panels> {
  private val RESPONSE_NAMES = listOf("nodes")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetTesterInfoQuery.Panels {
    var nodes: List<GetTesterInfoQuery.Node>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> nodes = TypeAdapter2.obj().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetTesterInfoQuery.Panels(nodes = nodes)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetTesterInfoQuery.Panels) {
    writer.name("nodes")
    TypeAdapter2.obj().list().nullable().toJson(writer, customScalarAdapters, value.nodes)
  }
}
