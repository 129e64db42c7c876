package app.graphql.adapter

import app.graphql.GetPanelCharacteristicsByIdQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.Adapters
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

/**
 * Root adapter for the query Data, holding one nullable currentUser.
 */
object CurrentUserAdapter3 : Adapter<GetPanelCharacteristicsByIdQuery.Data> {
  private val FIELD_NAMES = listOf("currentUser")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetPanelCharacteristicsByIdQuery.Data {
    var currentUser: GetPanelCharacteristicsByIdQuery.CurrentUser? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // JSON null or an absent field both yield null. Otherwise TesterProfileAdapter3 reads
        // inside an object that Adapters.obj opens and closes.
        0 -> currentUser =
          Adapters.nullable(Adapters.obj(TesterProfileAdapter3, false))
            .fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Nothing here is required, so this never throws for a missing field.
    return GetPanelCharacteristicsByIdQuery.Data(
      currentUser = currentUser
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetPanelCharacteristicsByIdQuery.Data
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetPanelCharacteristicsByIdQuery.Data
  ) {
    writer.name("currentUser")
    // The write chain matches the read chain, and a null user becomes JSON null.
    Adapters.nullable(Adapters.obj(TesterProfileAdapter3, false))
      .toJson(writer, customScalarAdapters, value.currentUser)
  }
}
