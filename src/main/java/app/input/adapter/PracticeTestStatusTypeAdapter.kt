package app.input.adapter

import app.graphql.input.PracticeTestStatusType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PracticeTestStatusTypeAdapter : Adapter<PracticeTestStatusType> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PracticeTestStatusType {
        // A JSON null makes the !! throw; any string, known or not, is handed to fromRawValue to
        // map.
        return PracticeTestStatusType.fromRawValue(reader.nextString()!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PracticeTestStatusType
    ) {
        // Writes rawValue as a bare JSON string, the form fromJson expects.
        writer.value(value.rawValue)
    }
}
