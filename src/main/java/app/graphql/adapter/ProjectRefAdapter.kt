package app.graphql.adapter

import app.graphql.GetAvailableInvitationsAndLatestActivityQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Maps an Invitation1 from its id and a project object read by CpiSettingsAdapter.
 */
object ProjectRefAdapter: Adapter<GetAvailableInvitationsAndLatestActivityQuery.Invitation1> {
  // Field names; the reader returns the index of the next one, or another value at the end of the object
  private val RESPONSE_NAMES = listOf("id", "project")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetAvailableInvitationsAndLatestActivityQuery.Invitation1 {
    var id: String? = null
    var project: GetAvailableInvitationsAndLatestActivityQuery.Project1? = null
    while (true) {
      // Branch numbers are positions in RESPONSE_NAMES, so reordering that list means renumbering
      // these branches too.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> project = CpiSettingsAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both fields are required. If either is missing from the response, !! throws
    // NullPointerException here.
    return GetAvailableInvitationsAndLatestActivityQuery.Invitation1(
      id = id!!,
      project = project!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAvailableInvitationsAndLatestActivityQuery.Invitation1
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("project")
    CpiSettingsAdapter.obj().toJson(writer, customScalarAdapters, value.project)
  }
}
