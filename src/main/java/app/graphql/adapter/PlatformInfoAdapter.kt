/*
 * Maps one Restriction entry, with optional browsers, device and os fields, between JSON and
 * Kotlin. ProjectConfigAdapter applies it to each element of its restrictions list, so one call
 * here handles one object of that array. fromJson assigns locals by selectName index, and toJson
 * routes through writeValue, which writes all three names even when their values are null.
 */
package app.graphql.adapter

import app.graphql.GetAvailableInvitationsAndLatestActivityQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable

object PlatformInfoAdapter : Adapter<GetAvailableInvitationsAndLatestActivityQuery.Restriction> {
  private val RESPONSE_NAMES = listOf("browsers", "device", "os")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetAvailableInvitationsAndLatestActivityQuery.Restriction {
    var browsers: List<String>? = null
    var device: String? = null
    var os: List<String>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // list().nullable() lets the whole browsers array be null, but its elements go through
        // plain StringAdapter and so are typed non-null. os, at index 2, is read the same way.
        0 -> browsers = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
        1 -> device = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> os = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // All three fields are nullable, so an empty object {} yields Restriction(null, null, null).
    return GetAvailableInvitationsAndLatestActivityQuery.Restriction(
      browsers,
      device,
      os,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAvailableInvitationsAndLatestActivityQuery.Restriction,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAvailableInvitationsAndLatestActivityQuery.Restriction,
  ) {
    writer.name("browsers")
    StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.browsers)
    writer.name("device")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.device)
    writer.name("os")
    StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.os)
  }
}
