package app.graphql.adapter

import Y3.b_2
import Y3.d_2
import Y3.k_2
import app.graphql.GetPanelCharacteristicsByIdQuery.Characteristics
import app.graphql.GetPanelCharacteristicsByIdQuery.Panel2
import c4.f_2
import c4.g_2

/**
 * Panel2 carries one key, characteristics, read through ResultNodesAdapter.
 */
object CharacteristicsDataAdapter : b_2<Panel2> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "characteristics",
  )

  override fun a(reader: f_2, customScalarAdapters: k_2): Panel2 {
    var characteristics: Characteristics? = null
    while (true) {
      when (reader.K0(RESPONSE_NAMES)) {
        0 -> characteristics = d_2.b(d_2.d(ResultNodesAdapter, false)).a(reader, customScalarAdapters)
        else -> {
          // characteristics is passed without !!, so a Panel2 may be built with it null.
          return Panel2(
            characteristics,
          )
        }
      }
    }
  }

  override fun b(
    writer: g_2,
    customScalarAdapters: k_2,
    value: Panel2,
  ) {
    writer.name("characteristics")
    d_2.b(d_2.d(ResultNodesAdapter, false)).b(writer, customScalarAdapters, value.characteristics)
  }
}
