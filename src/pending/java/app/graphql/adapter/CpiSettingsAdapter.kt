package app.graphql.adapter

import app.graphql.GetAvailableInvitationsAndLatestActivityQuery
import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.JsonReader2
import app.graphql.api.JsonWriter2
import app.graphql.api.ListUtils

/**
 * Maps Project1 to JSON and back; cpi and type must be present, and hasLegalTerms may be null.
 */
object CpiSettingsAdapter : Adapter<GetAvailableInvitationsAndLatestActivityQuery.Project1> {
  /**
   * Each position is the index matched in fromJson, so reordering this list means renumbering the
   * branches.
   */
  private val RESPONSE_NAMES = ListUtils.listOf("cpi", "hasLegalTerms", "type")

  override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters):
      GetAvailableInvitationsAndLatestActivityQuery.Project1 {
    var cpi: GetAvailableInvitationsAndLatestActivityQuery.Cpi1? = null
    var hasLegalTerms: Boolean? = null
    var type: String? = null
    while (true) {
      // Any result other than 0..2 ends the loop; a repeated name overwrites the earlier value.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> cpi = Adapters.adapter(MoneyAdapter).fromJson(reader, customScalarAdapters)
        1 -> hasLegalTerms = Adapters.NULLABLE_BOOLEAN.fromJson(reader, customScalarAdapters)
        2 -> type = Adapters.STRING.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing cpi or type stays null, and the !! throws here.
    return GetAvailableInvitationsAndLatestActivityQuery.Project1(
      cpi!!,
      hasLegalTerms,
      type!!,
    )
  }

  override fun toJson(
    writer: JsonWriter2,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAvailableInvitationsAndLatestActivityQuery.Project1,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter2,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAvailableInvitationsAndLatestActivityQuery.Project1,
  ) {
    writer.name("cpi")
    Adapters.adapter(MoneyAdapter).toJson(writer, customScalarAdapters, value.cpi)
    writer.name("hasLegalTerms")
    Adapters.NULLABLE_BOOLEAN.toJson(writer, customScalarAdapters, value.hasLegalTerms)
    writer.name("type")
    Adapters.STRING.toJson(writer, customScalarAdapters, value.type)
  }
}
