/*
 * Wraps a GraphQL mutation that stores an answer to an agreement. The single params value is
 * written as the $params variable by NDAAnswerMutationAdapter. The reply, which holds only
 * clientMutationId, is read through StoreAgreementDataAdapter. Because this is a data class, two
 * mutations with equal params are equal.
 */
package app.graphql

import app.graphql.adapter.NDAAnswerMutationAdapter
import app.graphql.adapter.StoreAgreementDataAdapter
import app.graphql.input.StoreAgreementAnswerInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class NDAAnswerMutation(
  val params: StoreAgreementAnswerInput
) : Mutation<NDAAnswerMutation.Data> {

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // This writes params as the $params variable. The document marks that variable non-null, so
    // params is always required.
    NDAAnswerMutationAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = StoreAgreementDataAdapter.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

  override fun document(): String = document

  override fun id(): String = "fd19a07dd0dabc5ca3bfe41706c042e6d11c57793f08deb53bbf1f6baf8d8f3a"

  override fun name(): String = "NDAAnswerMutation"

  data class Data(
    val storeAgreementAnswer: StoreAgreementAnswer?
  ) : Mutation.Data

  data class StoreAgreementAnswer(
    val clientMutationId: String?
  )

  companion object {
    /**
     * ${'$'} yields a literal dollar sign, so Kotlin does not read $params as a string template.
     */
    val document: String
      get() = "mutation NDAAnswerMutation(${'$'}params: StoreAgreementAnswerInput!) { storeAgreementAnswer(input: ${'$'}params) { clientMutationId } }"
  }
}
