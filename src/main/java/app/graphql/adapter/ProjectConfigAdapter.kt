/*
 * Converts the Project object of GetAvailableInvitationsAndLatestActivityQuery, composed from
 * other adapters: MoneyValueAdapter for cpi, PlatformInfoAdapter for each restriction and
 * DeviceSettingsAdapter for settings. fromJson reads the object's names in whatever order they
 * arrive, keeps one nullable local per field, and checks required fields only after the loop.
 * toJson delegates to writeValue, which writes all nine names in RESPONSE_NAMES order. Four fields
 * are required: cpi, projectId, settings and type.
 */
package app.graphql.adapter

import app.graphql.GetAvailableInvitationsAndLatestActivityQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ProjectConfigAdapter : Adapter<GetAvailableInvitationsAndLatestActivityQuery.Project> {
  /**
   * The position of each name is its case number in fromJson, running from clientId at 0 to
   * platform at 8. Reordering this list without renumbering the cases would route values to the
   * wrong adapters.
   */
  private val RESPONSE_NAMES = listOf("clientId", "cpi", "hasLegalTerms", "hasScreener", "projectId", "restrictions", "settings", "type", "platform")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetAvailableInvitationsAndLatestActivityQuery.Project {
    var clientId: Int? = null
    var cpi: GetAvailableInvitationsAndLatestActivityQuery.Cpi? = null
    var hasLegalTerms: Boolean? = null
    var hasScreener: Boolean? = null
    var projectId: String? = null
    var restrictions: List<GetAvailableInvitationsAndLatestActivityQuery.Restriction>? = null
    var settings: GetAvailableInvitationsAndLatestActivityQuery.Settings? = null
    var type: String? = null
    var platform: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> clientId = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        1 -> cpi = MoneyValueAdapter.obj().fromJson(reader, customScalarAdapters)
        2 -> hasLegalTerms = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        3 -> hasScreener = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        4 -> projectId = StringAdapter.fromJson(reader, customScalarAdapters)
        // Elements of restrictions are non-null objects, because list() is applied directly to
        // obj(). Only the list as a whole may be null.
        5 -> restrictions = PlatformInfoAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
        6 -> settings = DeviceSettingsAdapter.obj().fromJson(reader, customScalarAdapters)
        7 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
        8 -> platform = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing cpi, projectId, settings or type throws NullPointerException here. For example, a
    // project JSON with only clientId and projectId fails on cpi, the first !! evaluated.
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
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAvailableInvitationsAndLatestActivityQuery.Project,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAvailableInvitationsAndLatestActivityQuery.Project,
  ) {
    // writeValue opens no object itself; it emits name/value pairs into an object the caller has
    // already begun.
    writer.name("clientId")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.clientId)
    writer.name("cpi")
    MoneyValueAdapter.obj().toJson(writer, customScalarAdapters, value.cpi)
    writer.name("hasLegalTerms")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hasLegalTerms)
    writer.name("hasScreener")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hasScreener)
    writer.name("projectId")
    StringAdapter.toJson(writer, customScalarAdapters, value.projectId)
    writer.name("restrictions")
    PlatformInfoAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.restrictions)
    writer.name("settings")
    DeviceSettingsAdapter.obj().toJson(writer, customScalarAdapters, value.settings)
    writer.name("type")
    StringAdapter.toJson(writer, customScalarAdapters, value.type)
    writer.name("platform")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.platform)
  }
}
