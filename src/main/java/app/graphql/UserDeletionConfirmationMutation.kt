/*
 * Describes a GraphQL mutation without variables that calls userDeletionConfirmationCreate with an
 * empty input object and selects its nullable unused field. Apollo sends the request built from
 * document() and name(), writes nothing in serializeVariables, and parses the reply into Data
 * through UserDeletionAdapter.
 */
package app.graphql

import app.graphql.adapter.UserDeletionAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class UserDeletionConfirmationMutation : Mutation<UserDeletionConfirmationMutation.Data> {
  override fun id(): String = "8a5499333e349663da6934810d8336e822b1d4b4c601d408e9ffb8a61a08f626"

  override fun document(): String = DOCUMENT

  /**
   * Matches the operation name written inside DOCUMENT, which starts with a lowercase letter
   * unlike the class name.
   */
  override fun name(): String = "userDeletionConfirmationMutation"

  override fun adapter(): Adapter<Data> = UserDeletionAdapter.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {}


  /**
   * The class holds no state, so all instances compare equal, and hashCode hashes the class so
   * equal instances hash alike.
   */
  override fun equals(other: Any?):Boolean {
      return other != null && other::class == this::class 
  }

  override fun hashCode(): Int = this::class.hashCode()

  data class Data(
    val userDeletionConfirmationCreate: UserDeletionConfirmationCreate?,
  ) : Mutation.Data

  data class UserDeletionConfirmationCreate(
    val unused: String?,
  )

  companion object {
    val DOCUMENT: String
      get() = "mutation userDeletionConfirmationMutation { userDeletionConfirmationCreate(input: {  } ) { unused } }"
  }
}
