package app.graphql.adapter

import app.graphql.ContributorConnectWithPayPalMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads the data of ContributorConnectWithPayPalMutation; a null or missing result gives null.
 */
object ConnectWithPaypalMutationAdapter2 : Adapter<ContributorConnectWithPayPalMutation.Data> {
  private val RESPONSE_NAMES = listOf("contributorConnectWithPaypalMutation")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContributorConnectWithPayPalMutation.Data {
    var contributorConnectWithPaypalMutation: ContributorConnectWithPayPalMutation.ContributorConnectWithPaypalMutation? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> contributorConnectWithPaypalMutation = ContributorConnectWithPaypalAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ContributorConnectWithPayPalMutation.Data(contributorConnectWithPaypalMutation = contributorConnectWithPaypalMutation)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContributorConnectWithPayPalMutation.Data) {
    writer.name("contributorConnectWithPaypalMutation")
    ContributorConnectWithPaypalAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.contributorConnectWithPaypalMutation)
  }
}
