/*
 * Defines a GraphQL mutation with no arguments that calls applicantUsersEmailVerificationCreate
 * with an empty input object. The adapter, wrapped by obj(), parses the reply into Data, which
 * holds one nullable object with a single nullable string field.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.adapter.EmailVerificationCreateAdapter

class ApplicantUsersEmailVerificationCreateMutation :
    Mutation<ApplicantUsersEmailVerificationCreateMutation.Data> {
  override fun name(): String = "ApplicantUsersEmailVerificationCreateMutation"

  // GraphQL document of the operation.
  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  // The operation has no variables to write.
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  // Adapter that reads the response data.
  override fun adapter(): Adapter<Data> =
      EmailVerificationCreateAdapter.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

  /**
   * The class has no properties, so equality depends on the class alone: any two instances are
   * equal, and hashCode below returns the class's hash so equal instances also hash alike.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class ==
      ApplicantUsersEmailVerificationCreateMutation::class

  override fun hashCode(): Int = ApplicantUsersEmailVerificationCreateMutation::class.hashCode()

  data class Data(
    val applicantUsersEmailVerificationCreate: ApplicantUsersEmailVerificationCreate?
  ) : Mutation.Data

  data class ApplicantUsersEmailVerificationCreate(
    val unused: String?
  )

  companion object {
    const val OPERATION_ID: String =
        "0fdfe15df6a987dd7cf55c85f1458a2a4bc4d417884ea8ea236e77805572961f"

    /**
     * The input object is written literally as empty braces, which matches the empty variable set.
     */
    val OPERATION_DOCUMENT: String =
        "mutation ApplicantUsersEmailVerificationCreateMutation { applicantUsersEmailVerificationCreate(input: {  } ) { unused } }"
  }
}
