/*
 * Writes a StoreAgreementAnswerInput as input-object fields: clientMutationId only when Present,
 * then the required sessionReferenceId and answer. Deserializing is refused, and the enclosing
 * object must already be open on the writer.
 */
package app.input.adapter

import app.graphql.input.StoreAgreementAnswerInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

object SubmitAnswerInputAdapter : Adapter<StoreAgreementAnswerInput> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoreAgreementAnswerInput {
        error("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: StoreAgreementAnswerInput
    ) {
        // Absent drops the key, while Present(null) writes "clientMutationId": null.
        if (value.clientMutationId is Optional.Present) {
            writer.name("clientMutationId")
            NullableStringAdapter.present().toJson(
                writer,
                customScalarAdapters,
                value.clientMutationId
            )
        }
        writer.name("sessionReferenceId")
        StringAdapter.toJson(writer, customScalarAdapters, value.sessionReferenceId)

        writer.name("answer")
        // The enum is delegated to AgreementAnswerAdapter, which writes its rawValue as a bare
        // string.
        AgreementAnswerAdapter.toJson(
            writer,
            customScalarAdapters,
            value.answer
        )
    }
}
