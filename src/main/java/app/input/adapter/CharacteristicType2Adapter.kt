package app.input.adapter

import app.graphql.input.CharacteristicType2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CharacteristicType2Adapter : Adapter<CharacteristicType2> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CharacteristicType2 {
        // A JSON null makes the !! throw; any string, known or not, is handed to fromRawValue to
        // map.
        return CharacteristicType2.fromRawValue(reader.nextString()!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CharacteristicType2
    ) {
        // Writes rawValue as a bare JSON string, the form fromJson expects.
        writer.value(value.rawValue)
    }
}
