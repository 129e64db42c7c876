/*
 * Converts the TesterProfile object of GetListOfProfilesQuery, which combines an optional panels
 * value read by NodesAdapter with a required characteristics value read by NodesPageAdapter.
 * fromJson collects both through selectName, and toJson passes to writeValue, which writes panels
 * and then characteristics.
 */
package app.graphql.adapter

import app.graphql.GetListOfProfilesQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object PanelCharacteristicsAdapter : Adapter<GetListOfProfilesQuery.TesterProfile> {
  private val RESPONSE_NAMES = listOf("panels", "characteristics")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetListOfProfilesQuery.TesterProfile {
    var panels: GetListOfProfilesQuery.Panels? = null
    var characteristics: GetListOfProfilesQuery.Characteristics1? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> panels = NodesAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        // Unlike panels on the previous line, characteristics has no nullable() wrapper, so it is
        // read as a non-null object.
        1 -> characteristics = NodesPageAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If characteristics never appeared, the !! throws NullPointerException. A missing panels just
    // becomes null.
    return GetListOfProfilesQuery.TesterProfile(
      panels,
      characteristics!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetListOfProfilesQuery.TesterProfile,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetListOfProfilesQuery.TesterProfile,
  ) {
    writer.name("panels")
    NodesAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.panels)
    writer.name("characteristics")
    NodesPageAdapter.obj().toJson(writer, customScalarAdapters, value.characteristics)
  }
}
