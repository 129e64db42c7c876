package app.graphql.adapter

import app.graphql.GetListOfProfilesQuery
import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.JsonReader2
import app.graphql.api.JsonWriter2
import app.graphql.api.ListUtils

/**
 * Panels holds one field, nodes: a list that may be null and whose entries may each be null.
 */
object NodesAdapter : Adapter<GetListOfProfilesQuery.Panels> {
  private val RESPONSE_NAMES = ListUtils.singletonList("nodes")

  override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters):
      GetListOfProfilesQuery.Panels {
    var nodes: List<GetListOfProfilesQuery.Node?>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> nodes = Adapters.nullable(
            Adapters.list(
          Adapters.nullable(
            Adapters.adapter(PositionAdapter)
          )
        )
        ).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // nodes is optional, so an absent key yields a Panels with nodes null rather than an error.
    return GetListOfProfilesQuery.Panels(
      nodes
    )
  }

  override fun toJson(
    writer: JsonWriter2,
    customScalarAdapters: CustomScalarAdapters,
    value: GetListOfProfilesQuery.Panels,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter2,
    customScalarAdapters: CustomScalarAdapters,
    value: GetListOfProfilesQuery.Panels,
  ) {
    writer.name("nodes")
    // Mirrors the reader's nesting, so a null list and null entries are written back as null.
    Adapters.nullable(
      Adapters.list(
        Adapters.nullable(
          Adapters.adapter(PositionAdapter)
        )
      )
    ).toJson(writer, customScalarAdapters, value.nodes)
  }
}
