/*
 * Converts the five device and session settings of a Settings value to and from JSON. fromJson
 * collects each named field into a nullable local, and toJson goes through writeValue to emit them
 * in the list's order. ProjectConfigAdapter wraps this adapter with obj() for its settings field,
 * so the object braces around these fields come from that wrapper.
 */
package app.graphql.adapter

import app.graphql.GetAvailableInvitationsAndLatestActivityQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list

/**
 * Maps Settings; all five fields are required and non-null, including every string in devices.
 */
object DeviceSettingsAdapter : Adapter<GetAvailableInvitationsAndLatestActivityQuery.Settings> {
  /**
   * Each index position here is a case number in fromJson, so inserting a name shifts every later
   * index.
   */
  private val RESPONSE_NAMES = listOf("audio", "camera", "devices", "language", "sessionReplay")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetAvailableInvitationsAndLatestActivityQuery.Settings {
    var audio: Boolean? = null
    var camera: Boolean? = null
    var devices: List<String>? = null
    var language: String? = null
    var sessionReplay: Boolean? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> audio = BooleanAdapter.fromJson(reader, customScalarAdapters)
        1 -> camera = BooleanAdapter.fromJson(reader, customScalarAdapters)
        // There is no nullable() wrapper on either the list or its elements, so both are read as
        // non-null types.
        2 -> devices = StringAdapter.list().fromJson(reader, customScalarAdapters)
        3 -> language = StringAdapter.fromJson(reader, customScalarAdapters)
        4 -> sessionReplay = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Each !! throws NullPointerException when its field never appeared in the object. For
    // example, a Settings JSON without language fails here even if the other four fields are
    // present.
    return GetAvailableInvitationsAndLatestActivityQuery.Settings(
      audio!!,
      camera!!,
      devices!!,
      language!!,
      sessionReplay!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAvailableInvitationsAndLatestActivityQuery.Settings,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAvailableInvitationsAndLatestActivityQuery.Settings,
  ) {
    writer.name("audio")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.audio)
    writer.name("camera")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.camera)
    writer.name("devices")
    StringAdapter.list().toJson(writer, customScalarAdapters, value.devices)
    writer.name("language")
    StringAdapter.toJson(writer, customScalarAdapters, value.language)
    writer.name("sessionReplay")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.sessionReplay)
  }
}
