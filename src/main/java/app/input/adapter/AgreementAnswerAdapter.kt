package app.input.adapter

import app.graphql.input.AgreementAnswer
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AgreementAnswerAdapter : Adapter<AgreementAnswer> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AgreementAnswer {
        // A JSON null makes the !! throw here; any string, known or not, is handed to fromRawValue
        // to map.
        return AgreementAnswer.fromRawValue(reader.nextString()!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AgreementAnswer
    ) {
        // Writes rawValue, the same string form that fromJson reads back.
        writer.value(value.rawValue)
    }
}
