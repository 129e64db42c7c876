package app.graphql.adapter

import app.graphql.GetAvailableInvitationsAndLatestActivityQuery
import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.JsonReader2
import app.graphql.api.JsonWriter2
import app.graphql.api.ListUtils

/**
 * Maps Settings2; all five fields are required and non-null, including every string in devices.
 */
object DeviceSettingsAdapter : Adapter<GetAvailableInvitationsAndLatestActivityQuery.Settings2> {
  /**
   * Order fixes the indices 0..4 used below: audio, camera, devices, language, sessionReplay.
   */
  private val RESPONSE_NAMES = ListUtils.listOf("audio", "camera", "devices", "language", "sessionReplay")

  override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters):
      GetAvailableInvitationsAndLatestActivityQuery.Settings2 {
    var audio: Boolean? = null
    var camera: Boolean? = null
    var devices: List<String>? = null
    var language: String? = null
    var sessionReplay: Boolean? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> audio = Adapters.BOOLEAN.fromJson(reader, customScalarAdapters)
        1 -> camera = Adapters.BOOLEAN.fromJson(reader, customScalarAdapters)
        // devices has no nullable wrapper at either level, unlike the list fields in
        // PlatformInfoAdapter.
        2 -> devices = Adapters.list(
          Adapters.STRING
        ).fromJson(reader, customScalarAdapters)
        3 -> language = Adapters.STRING.fromJson(reader, customScalarAdapters)
        4 -> sessionReplay = Adapters.BOOLEAN.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If any of the five names is absent, its variable is still null, and the !! throws
    // NullPointerException.
    return GetAvailableInvitationsAndLatestActivityQuery.Settings2(
      audio!!,
      camera!!,
      devices!!,
      language!!,
      sessionReplay!!,
    )
  }

  override fun toJson(
    writer: JsonWriter2,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAvailableInvitationsAndLatestActivityQuery.Settings2,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter2,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAvailableInvitationsAndLatestActivityQuery.Settings2,
  ) {
    writer.name("audio")
    Adapters.BOOLEAN.toJson(writer, customScalarAdapters, value.audio)
    writer.name("camera")
    Adapters.BOOLEAN.toJson(writer, customScalarAdapters, value.camera)
    writer.name("devices")
    Adapters.list(
      Adapters.STRING
    ).toJson(writer, customScalarAdapters, value.devices)
    writer.name("language")
    Adapters.STRING.toJson(writer, customScalarAdapters, value.language)
    writer.name("sessionReplay")
    Adapters.BOOLEAN.toJson(writer, customScalarAdapters, value.sessionReplay)
  }
}
