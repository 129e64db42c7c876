/*
 * Describes a GraphQL query without variables that fetches the current user's
 * applicantDescriptorAndroid value. Apollo builds the request from document() and name() and
 * parses the reply into Data through CurrentUserDataAdapter2. Both currentUser and the descriptor
 * may be null, and the descriptor is typed Any?, so callers get no static type for it.
 */
package app.graphql

import app.graphql.adapter.CurrentUserDataAdapter2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class GetApplicantTestDescriptorQuery : Query<GetApplicantTestDescriptorQuery.Data> {
  override fun id(): String = "6573098be79ae59a4b8c204a2cf5ebb5621a803d0155c0c054764c408a7f1e89"

  override fun document(): String = DOCUMENT

  override fun name(): String = "GetApplicantTestDescriptor"

  override fun adapter(): Adapter<Data> = CurrentUserDataAdapter2.obj()

  /**
   * Marks the response root as the data field of the schema's Query type, just as the mutations
   * here use Mutation.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {}


  /**
   * The query holds no state, so all instances are equal, and hashCode hashes the class to match.
   */
  override fun equals(other: Any?):Boolean {
      return other != null && other::class == this::class 
  }

  override fun hashCode(): Int = this::class.hashCode()

  data class Data(
    val currentUser: CurrentUser?,
  ) : Query.Data

  data class CurrentUser(
    val applicantDescriptorAndroid: Any?,
  )

  companion object {
    val DOCUMENT: String
      get() = "query GetApplicantTestDescriptor { currentUser { applicantDescriptorAndroid } }"
  }
}
