/*
 * Maps the single optional playNotificationSound flag of a TesterProfile between JSON and Kotlin.
 * fromJson leaves it null when the name is absent or its value is null, and writeValue always
 * writes the name, with null as the value when the flag is unset.
 */
package app.graphql.adapter

import app.graphql.GetAvailableInvitationsAndLatestActivityQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NotificationSettingsAdapter :
    Adapter<GetAvailableInvitationsAndLatestActivityQuery.TesterProfile> {
  private val RESPONSE_NAMES = listOf("playNotificationSound")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetAvailableInvitationsAndLatestActivityQuery.TesterProfile {
    var playNotificationSound: Boolean? = null
    // selectName returns 0 only for playNotificationSound. Any other result ends the loop, and the
    // profile is built from what was read.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> playNotificationSound = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetAvailableInvitationsAndLatestActivityQuery.TesterProfile(playNotificationSound)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAvailableInvitationsAndLatestActivityQuery.TesterProfile,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAvailableInvitationsAndLatestActivityQuery.TesterProfile,
  ) {
    writer.name("playNotificationSound")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.playNotificationSound)
  }
}
