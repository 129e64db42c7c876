/*
 * Describes a GraphQL mutation without variables that calls createUserOneTimePasscode with an
 * empty input object and reads back whether a non-expired one-time passcode exists. Apollo builds
 * the request from document() and name(), writes nothing in serializeVariables, and parses the
 * reply into Data through CreateUserOneTimePasscodeAdapter. Either level of the result may be
 * absent, because createUserOneTimePasscode is nullable.
 */
package app.graphql

import app.graphql.adapter.CreateUserOneTimePasscodeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class CreateUserOneTimePasscodeToConnectWithPayPalMutation : Mutation<CreateUserOneTimePasscodeToConnectWithPayPalMutation.Data> {
  override fun id(): String = "028e9b6ce03ff0938fd60eb365db2ec2f980268dbf033fe124aef7db0e539e25"

  override fun document(): String = DOCUMENT

  override fun name(): String = "CreateUserOneTimePasscodeToConnectWithPayPal"

  override fun adapter(): Adapter<Data> = CreateUserOneTimePasscodeAdapter.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {}


  /**
   * The class has no constructor parameters, so every instance equals every other. hashCode hashes
   * the class itself, so equal instances also share one hash.
   */
  override fun equals(other: Any?):Boolean {
      return other != null && other::class == this::class 
  }

  override fun hashCode(): Int = this::class.hashCode()

  data class Data(
    val createUserOneTimePasscode: CreateUserOneTimePasscode?,
  ) : Mutation.Data

  data class CreateUserOneTimePasscode(
    val hasNonExpiredOtp: Boolean,
  )

  companion object {
    val DOCUMENT: String
      get() = "mutation CreateUserOneTimePasscodeToConnectWithPayPal { createUserOneTimePasscode(input: {  } ) { hasNonExpiredOtp } }"
  }
}
