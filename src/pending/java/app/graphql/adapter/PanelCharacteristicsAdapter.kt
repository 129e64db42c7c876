package app.graphql.adapter

import app.graphql.GetListOfProfilesQuery
import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.JsonReader2
import app.graphql.api.JsonWriter2
import app.graphql.api.ListUtils

/**
 * Maps TesterProfile; characteristics is required, and panels may be null.
 */
object PanelCharacteristicsAdapter : Adapter<GetListOfProfilesQuery.TesterProfile> {
  /**
   * Index 0 is panels and 1 is characteristics, matching the branches below.
   */
  private val RESPONSE_NAMES = ListUtils.listOf("panels", "characteristics")

  override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters):
      GetListOfProfilesQuery.TesterProfile {
    var panels: GetListOfProfilesQuery.Panels? = null
    var characteristics: GetListOfProfilesQuery.Characteristics? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> panels = Adapters.nullable(
            Adapters.adapter(NodesAdapter)
        ).fromJson(reader, customScalarAdapters)
        1 -> characteristics = Adapters.adapter(NodesPageAdapter).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Without a characteristics entry the !! throws; a missing panels just yields null.
    return GetListOfProfilesQuery.TesterProfile(
      panels,
      characteristics!!
    )
  }

  override fun toJson(
    writer: JsonWriter2,
    customScalarAdapters: CustomScalarAdapters,
    value: GetListOfProfilesQuery.TesterProfile,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter2,
    customScalarAdapters: CustomScalarAdapters,
    value: GetListOfProfilesQuery.TesterProfile,
  ) {
    // Written in the order read; no object delimiters are emitted here, so the caller owns them.
    writer.name("panels")
    Adapters.nullable(
      Adapters.adapter(NodesAdapter)
    ).toJson(writer, customScalarAdapters, value.panels)
    writer.name("characteristics")
    Adapters.adapter(NodesPageAdapter).toJson(writer, customScalarAdapters, value.characteristics)
  }
}
