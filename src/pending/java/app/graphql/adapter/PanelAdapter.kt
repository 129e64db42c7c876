package app.graphql.adapter

import Y3.b_2
import Y3.d_2
import Y3.k_2
import app.graphql.GetPanelCharacteristicsByIdQuery.Characteristics1
import app.graphql.GetPanelCharacteristicsByIdQuery.Panel2
import app.graphql.GetPanelCharacteristicsByIdQuery.TesterProfile
import c4.f_2
import c4.g_2

/**
 * TesterProfile pairs a panel that may be null with characteristics that must be present.
 */
object PanelAdapter : b_2<TesterProfile> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "panel",
    "characteristics",
  )

  override fun a(reader: f_2, customScalarAdapters: k_2): TesterProfile {
    var panel: Panel2? = null
    var characteristics: Characteristics1? = null
    while (true) {
      when (reader.K0(RESPONSE_NAMES)) {
        0 -> panel = d_2.b(d_2.d(CharacteristicsDataAdapter, false)).a(reader, customScalarAdapters)
        // characteristics is read without the d_2.b wrapper that panel uses.
        1 -> characteristics = d_2.d(QuestionNodesAdapter, false).a(reader, customScalarAdapters)
        else -> {
          // Throws NullPointerException if characteristics was never read. panel may stay null.
          val _characteristics = characteristics!!

          return TesterProfile(
            panel,
            _characteristics,
          )
        }
      }
    }
  }

  override fun b(
    writer: g_2,
    customScalarAdapters: k_2,
    value: TesterProfile,
  ) {
    writer.name("panel")
    d_2.b(d_2.d(CharacteristicsDataAdapter, false)).b(writer, customScalarAdapters, value.panel)
    writer.name("characteristics")
    d_2.d(QuestionNodesAdapter, false).b(writer, customScalarAdapters, value.characteristics)
  }
}
