package app.graphql.adapter

import app.graphql.GetMissingCharacteristicsQuery
import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.JsonReader2
import app.graphql.api.JsonWriter2
import app.graphql.api.ListUtils

/**
 * Maps the query's top-level Data; currentUser is optional and delegates to TesterProfileAdapter2.
 */
object CurrentUserAdapter2 : Adapter<GetMissingCharacteristicsQuery.Data> {
  private val RESPONSE_NAMES = ListUtils.singletonList("currentUser")

  override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters):
      GetMissingCharacteristicsQuery.Data {
    var currentUser: GetMissingCharacteristicsQuery.CurrentUser? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Index 0 is the only match in the singleton list, so any other result ends the loop.
        0 -> currentUser = Adapters.nullable(
            Adapters.adapter(TesterProfileAdapter2)
        ).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A response without currentUser yields Data holding null, not an error.
    return GetMissingCharacteristicsQuery.Data(
      currentUser
    )
  }

  override fun toJson(
    writer: JsonWriter2,
    customScalarAdapters: CustomScalarAdapters,
    value: GetMissingCharacteristicsQuery.Data,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter2,
    customScalarAdapters: CustomScalarAdapters,
    value: GetMissingCharacteristicsQuery.Data,
  ) {
    writer.name("currentUser")
    Adapters.nullable(
      Adapters.adapter(TesterProfileAdapter2)
    ).toJson(writer, customScalarAdapters, value.currentUser)
  }
}
