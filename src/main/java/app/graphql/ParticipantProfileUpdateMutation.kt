/*
 * Defines a GraphQL mutation that updates a tester's profile demographics. The demographics list
 * is wrapped in Apollo's Optional, so a caller can leave the variable absent or set it to null or
 * to a list. DemographicsAdapter serializes the variable, and ParticipantProfileUpdateAdapter
 * parses the reply into any errors plus the updated profileDemographics.
 */
package app.graphql

import app.graphql.adapter.DemographicsAdapter
import app.graphql.adapter.ParticipantProfileUpdateAdapter
import app.graphql.input.TesterDemographicInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class ParticipantProfileUpdateMutation(
  val demographics: Optional<List<TesterDemographicInput>?>
) : Mutation<ParticipantProfileUpdateMutation.Data> {

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // DemographicsAdapter writes the demographics variable from this instance.
    DemographicsAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ParticipantProfileUpdateAdapter.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

  override fun document(): String = document

  override fun id(): String = "0017a90375ab8196fd5a30987d8fd3b455a424c4a209f130d8f4410bd9125cde"

  override fun name(): String = "ParticipantProfileUpdateMutation"

  data class Data(
    val participantProfileUpdate: ParticipantProfileUpdate?
  ) : Mutation.Data

  /**
   * Both fields are nullable. Callers should check errors as well as testerProfile.
   */
  data class ParticipantProfileUpdate(
    val errors: List<String>?,
    val testerProfile: TesterProfile?
  )

  data class TesterProfile(
    val profileDemographics: List<Any>
  )

  companion object {
    val document: String
      get() = "mutation ParticipantProfileUpdateMutation(${'$'}demographics: [TesterDemographicInput!]) { participantProfileUpdate(input: { demographics: ${'$'}demographics } ) { errors testerProfile { profileDemographics } } }"
  }
}
