package app.graphql.adapter

import app.graphql.GetMissingCharacteristicsQuery
import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.JsonReader2
import app.graphql.api.JsonWriter2
import app.graphql.api.ListUtils

/**
 * Maps CurrentUser, whose only field, testerProfile, is optional.
 */
object TesterProfileAdapter2 : Adapter<GetMissingCharacteristicsQuery.CurrentUser> {
  /**
   * singletonList holds just "testerProfile", so index 0 is the only match, and anything else ends
   * the loop.
   */
  private val RESPONSE_NAMES = ListUtils.singletonList("testerProfile")

  override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters):
      GetMissingCharacteristicsQuery.CurrentUser {
    var testerProfile: GetMissingCharacteristicsQuery.TesterProfile? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> testerProfile = Adapters.nullable(
            Adapters.adapter(MissingCharacteristicsAdapter)
        ).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // An absent testerProfile gives a CurrentUser holding null rather than an error.
    return GetMissingCharacteristicsQuery.CurrentUser(
      testerProfile
    )
  }

  override fun toJson(
    writer: JsonWriter2,
    customScalarAdapters: CustomScalarAdapters,
    value: GetMissingCharacteristicsQuery.CurrentUser,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter2,
    customScalarAdapters: CustomScalarAdapters,
    value: GetMissingCharacteristicsQuery.CurrentUser,
  ) {
    // Emits no object delimiters itself.
    writer.name("testerProfile")
    Adapters.nullable(
      Adapters.adapter(MissingCharacteristicsAdapter)
    ).toJson(writer, customScalarAdapters, value.testerProfile)
  }
}
