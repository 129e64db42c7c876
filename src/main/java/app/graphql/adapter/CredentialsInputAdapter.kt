package app.graphql.adapter

import app.graphql.ContributorConnectWithPayPalMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Writes the variables of ContributorConnectWithPayPalMutation; reading is not supported.
 */
object CredentialsInputAdapter : Adapter<ContributorConnectWithPayPalMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContributorConnectWithPayPalMutation =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContributorConnectWithPayPalMutation) {
    writer.name("code")
    StringAdapter.toJson(writer, customScalarAdapters, value.code)
    writer.name("opt")
    StringAdapter.toJson(writer, customScalarAdapters, value.opt)
    writer.name("password")
    StringAdapter.toJson(writer, customScalarAdapters, value.password)
  }
}
