/*
 * Converts between the JSON fields cpi, hasLegalTerms and type and a Project1 value, in both
 * directions. fromJson walks the current object's names through selectName, fills one local per
 * matched name, and builds the result once the loop ends. toJson delegates to writeValue, which
 * emits the same three names in a fixed order. cpi and type are required, while hasLegalTerms may
 * be null.
 */
package app.graphql.adapter

import app.graphql.GetAvailableInvitationsAndLatestActivityQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object CpiSettingsAdapter : Adapter<GetAvailableInvitationsAndLatestActivityQuery.Project1> {
  /**
   * Order matters here: selectName returns the position in this list, so the cases 0 to 2 in
   * fromJson must stay aligned with it.
   */
  private val RESPONSE_NAMES = listOf("cpi", "hasLegalTerms", "type")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetAvailableInvitationsAndLatestActivityQuery.Project1 {
    var cpi: GetAvailableInvitationsAndLatestActivityQuery.Cpi1? = null
    var hasLegalTerms: Boolean? = null
    var type: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> cpi = MoneyAdapter.obj().fromJson(reader, customScalarAdapters)
        1 -> hasLegalTerms = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        2 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // cpi and type are non-null in Project1, so a response that lacks either one throws
    // NullPointerException here. A missing hasLegalTerms just stays null.
    return GetAvailableInvitationsAndLatestActivityQuery.Project1(
      cpi!!,
      hasLegalTerms,
      type!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAvailableInvitationsAndLatestActivityQuery.Project1,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAvailableInvitationsAndLatestActivityQuery.Project1,
  ) {
    writer.name("cpi")
    MoneyAdapter.obj().toJson(writer, customScalarAdapters, value.cpi)
    writer.name("hasLegalTerms")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hasLegalTerms)
    writer.name("type")
    StringAdapter.toJson(writer, customScalarAdapters, value.type)
  }
}
