package app.graphql.adapter

import app.graphql.GetPanelCharacteristicsByIdQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

/**
 * Writes the variables of GetPanelCharacteristicsByIdQuery; reading is not supported.
 */
object GetPanelCharacteristicsByIdVariablesAdapter : Adapter<GetPanelCharacteristicsByIdQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPanelCharacteristicsByIdQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetPanelCharacteristicsByIdQuery) {
    if (value.panelId is Optional.Present) {
      writer.name("panelId")
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.panelId)
    }
  }
}
