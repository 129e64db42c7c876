package app.graphql.adapter

import app.graphql.ContributorConnectWithPayPalMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads the contributorConnectWithPaypalMutation result; success is required.
 */
object ContributorConnectWithPaypalAdapter : Adapter<ContributorConnectWithPayPalMutation.ContributorConnectWithPaypalMutation> {
  private val RESPONSE_NAMES = listOf("success")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContributorConnectWithPayPalMutation.ContributorConnectWithPaypalMutation {
    var success: Boolean? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> success = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ContributorConnectWithPayPalMutation.ContributorConnectWithPaypalMutation(success = success!!)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContributorConnectWithPayPalMutation.ContributorConnectWithPaypalMutation) {
    writer.name("success")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.success)
  }
}
