package app.graphql.adapter

import app.graphql.GetAvailableInvitationsAndLatestActivityQuery
import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.JsonReader2
import app.graphql.api.JsonWriter2
import app.graphql.api.ListUtils

/**
 * Maps one Restriction; all three fields are optional, so an object with none of them yields a
 * Restriction of three nulls.
 */
object PlatformInfoAdapter : Adapter<GetAvailableInvitationsAndLatestActivityQuery.Restriction> {
  /**
   * Indices 0, 1 and 2 here select the browsers, device and os branches.
   */
  private val RESPONSE_NAMES = ListUtils.listOf("browsers", "device", "os")

  override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters):
      GetAvailableInvitationsAndLatestActivityQuery.Restriction {
    var browsers: List<String?>? = null
    var device: String? = null
    var os: List<String?>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // browsers and os share one shape: an optional list read with the STRING element adapter.
        0 -> browsers = Adapters.nullable(
            Adapters.list(
          Adapters.STRING
        )
        ).fromJson(reader, customScalarAdapters)
        1 -> device = Adapters.NULLABLE_STRING.fromJson(reader, customScalarAdapters)
        2 -> os = Adapters.nullable(
            Adapters.list(
          Adapters.STRING
        )
        ).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // There is no !! here, so a missing field never throws at this point.
    return GetAvailableInvitationsAndLatestActivityQuery.Restriction(
      browsers,
      device,
      os,
    )
  }

  override fun toJson(
    writer: JsonWriter2,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAvailableInvitationsAndLatestActivityQuery.Restriction,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter2,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAvailableInvitationsAndLatestActivityQuery.Restriction,
  ) {
    writer.name("browsers")
    Adapters.nullable(
      Adapters.list(
        Adapters.STRING
      )
    ).toJson(writer, customScalarAdapters, value.browsers)
    writer.name("device")
    Adapters.NULLABLE_STRING.toJson(writer, customScalarAdapters, value.device)
    writer.name("os")
    Adapters.nullable(
      Adapters.list(
        Adapters.STRING
      )
    ).toJson(writer, customScalarAdapters, value.os)
  }
}
