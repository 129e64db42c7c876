package app.graphql.adapter

import app.graphql.GetTesterInfoQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads the testerProfile of GetTesterInfoQuery; panels and paypalEmail may be null.
 */
object ContributorProfileAdapter : Adapter<GetTesterInfoQuery.TesterProfile> {
  private val RESPONSE_NAMES = listOf("missingProfileDemographics", "profileDemographics", "panels", "connectedWithPaypalSuccessfully", "duplicatePaypalAccount", "paypalAccountVerified", "paypalEmail", "showConnectToPaypalPrompt")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetTesterInfoQuery.TesterProfile {
    var missingProfileDemographics: List<Any?>? = null
    var profileDemographics: List<Any?>? = null
    var panels: GetTesterInfoQuery.Panels? = null
    var connectedWithPaypalSuccessfully: Boolean? = null
    var duplicatePaypalAccount: Boolean? = null
    var paypalAccountVerified: Boolean? = null
    var paypalEmail: String? = null
    var showConnectToPaypalPrompt: Boolean? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> missingProfileDemographics = NullableAnyAdapter.list().fromJson(reader, customScalarAdapters)
        1 -> profileDemographics = NullableAnyAdapter.list().fromJson(reader, customScalarAdapters)
        2 -> panels = PanelsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        3 -> connectedWithPaypalSuccessfully = BooleanAdapter.fromJson(reader, customScalarAdapters)
        4 -> duplicatePaypalAccount = BooleanAdapter.fromJson(reader, customScalarAdapters)
        5 -> paypalAccountVerified = BooleanAdapter.fromJson(reader, customScalarAdapters)
        6 -> paypalEmail = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        7 -> showConnectToPaypalPrompt = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetTesterInfoQuery.TesterProfile(missingProfileDemographics = missingProfileDemographics!!, profileDemographics = profileDemographics!!, panels = panels, connectedWithPaypalSuccessfully = connectedWithPaypalSuccessfully!!, duplicatePaypalAccount = duplicatePaypalAccount!!, paypalAccountVerified = paypalAccountVerified!!, paypalEmail = paypalEmail, showConnectToPaypalPrompt = showConnectToPaypalPrompt!!)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetTesterInfoQuery.TesterProfile) {
    writer.name("missingProfileDemographics")
    NullableAnyAdapter.list().toJson(writer, customScalarAdapters, value.missingProfileDemographics)
    writer.name("profileDemographics")
    NullableAnyAdapter.list().toJson(writer, customScalarAdapters, value.profileDemographics)
    writer.name("panels")
    PanelsAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.panels)
    writer.name("connectedWithPaypalSuccessfully")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.connectedWithPaypalSuccessfully)
    writer.name("duplicatePaypalAccount")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.duplicatePaypalAccount)
    writer.name("paypalAccountVerified")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.paypalAccountVerified)
    writer.name("paypalEmail")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.paypalEmail)
    writer.name("showConnectToPaypalPrompt")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.showConnectToPaypalPrompt)
  }
}
