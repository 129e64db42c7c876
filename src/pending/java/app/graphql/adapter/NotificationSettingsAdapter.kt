package app.graphql.adapter

import app.graphql.GetAvailableInvitationsAndLatestActivityQuery
import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.JsonReader2
import app.graphql.api.JsonWriter2
import app.graphql.api.ListUtils

/**
 * Maps TesterProfile with a single optional flag, playNotificationSound.
 */
object NotificationSettingsAdapter :
    Adapter<GetAvailableInvitationsAndLatestActivityQuery.TesterProfile> {
  /**
   * Only index 0 exists, so the loop stops at the first result other than 0.
   */
  private val RESPONSE_NAMES = ListUtils.singletonList("playNotificationSound")

  override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters):
      GetAvailableInvitationsAndLatestActivityQuery.TesterProfile {
    var playNotificationSound: Boolean? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> playNotificationSound = Adapters.NULLABLE_BOOLEAN.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing or null flag reaches TesterProfile as null; nothing here throws.
    return GetAvailableInvitationsAndLatestActivityQuery.TesterProfile(playNotificationSound)
  }

  override fun toJson(
    writer: JsonWriter2,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAvailableInvitationsAndLatestActivityQuery.TesterProfile,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter2,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAvailableInvitationsAndLatestActivityQuery.TesterProfile,
  ) {
    // Writes the pair only; the enclosing object is the caller's.
    writer.name("playNotificationSound")
    Adapters.NULLABLE_BOOLEAN.toJson(writer, customScalarAdapters, value.playNotificationSound)
  }
}
