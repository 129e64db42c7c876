package app.graphql.adapter

import app.graphql.GetAvailableInvitationsAndLatestActivityQuery
import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.JsonReader2
import app.graphql.api.JsonWriter2
import app.graphql.api.ListUtils

/**
 * Maps Project; projectId, type, cpi and settings are required, and the other five fields may be
 * null.
 */
object ProjectConfigAdapter : Adapter<GetAvailableInvitationsAndLatestActivityQuery.Project> {
  /**
   * Index order here drives the when branches 0..8 and must stay in step with them.
   */
  private val RESPONSE_NAMES = ListUtils.listOf("clientId", "cpi", "hasLegalTerms", "hasScreener", "projectId", "restrictions", "settings", "type", "platform")

  override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters):
      GetAvailableInvitationsAndLatestActivityQuery.Project {
    var clientId: Int? = null
    var cpi: GetAvailableInvitationsAndLatestActivityQuery.Cpi? = null
    var hasLegalTerms: Boolean? = null
    var hasScreener: Boolean? = null
    var projectId: String? = null
    var restrictions: List<GetAvailableInvitationsAndLatestActivityQuery.Restriction>? = null
    var settings: GetAvailableInvitationsAndLatestActivityQuery.Settings2? = null
    var type: String? = null
    var platform: String? = null
    while (true) {
      // A repeated name overwrites the earlier value; a result outside 0..8 ends the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> clientId = Adapters.NULLABLE_INT.fromJson(reader, customScalarAdapters)
        1 -> cpi = Adapters.adapter(MoneyValueAdapter).fromJson(reader, customScalarAdapters)
        2 -> hasLegalTerms = Adapters.NULLABLE_BOOLEAN.fromJson(reader, customScalarAdapters)
        3 -> hasScreener = Adapters.NULLABLE_BOOLEAN.fromJson(reader, customScalarAdapters)
        4 -> projectId = Adapters.STRING.fromJson(reader, customScalarAdapters)
        // restrictions may be null as a whole, but the element adapter has no nullable wrapper, so
        // each entry is non-null.
        5 -> restrictions = Adapters.nullable(
            Adapters.list(
          Adapters.adapter(PlatformInfoAdapter)
        )
        ).fromJson(reader, customScalarAdapters)
        6 -> settings = Adapters.adapter(DeviceSettingsAdapter).fromJson(reader, customScalarAdapters)
        7 -> type = Adapters.STRING.fromJson(reader, customScalarAdapters)
        8 -> platform = Adapters.NULLABLE_STRING.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing required field leaves its variable null, and the !! throws NullPointerException;
    // optional fields pass through as null.
    return GetAvailableInvitationsAndLatestActivityQuery.Project(
      clientId,
      cpi!!,
      hasLegalTerms,
      hasScreener,
      projectId!!,
      restrictions,
      settings!!,
      type!!,
      platform,
    )
  }

  override fun toJson(
    writer: JsonWriter2,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAvailableInvitationsAndLatestActivityQuery.Project,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter2,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAvailableInvitationsAndLatestActivityQuery.Project,
  ) {
    // Fields are written in the same order as RESPONSE_NAMES, and only as name/value pairs;
    // opening and closing the object is left to the caller.
    writer.name("clientId")
    Adapters.NULLABLE_INT.toJson(writer, customScalarAdapters, value.clientId)
    writer.name("cpi")
    Adapters.adapter(MoneyValueAdapter).toJson(writer, customScalarAdapters, value.cpi)
    writer.name("hasLegalTerms")
    Adapters.NULLABLE_BOOLEAN.toJson(writer, customScalarAdapters, value.hasLegalTerms)
    writer.name("hasScreener")
    Adapters.NULLABLE_BOOLEAN.toJson(writer, customScalarAdapters, value.hasScreener)
    writer.name("projectId")
    Adapters.STRING.toJson(writer, customScalarAdapters, value.projectId)
    writer.name("restrictions")
    Adapters.nullable(
      Adapters.list(
        Adapters.adapter(PlatformInfoAdapter)
      )
    ).toJson(writer, customScalarAdapters, value.restrictions)
    writer.name("settings")
    Adapters.adapter(DeviceSettingsAdapter).toJson(writer, customScalarAdapters, value.settings)
    writer.name("type")
    Adapters.STRING.toJson(writer, customScalarAdapters, value.type)
    writer.name("platform")
    Adapters.NULLABLE_STRING.toJson(writer, customScalarAdapters, value.platform)
  }
}
