package app.input.adapter

import app.graphql.input.CharacteristicParentNodeType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CharacteristicParentNodeTypeAdapter : Adapter<CharacteristicParentNodeType> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CharacteristicParentNodeType {
        // A JSON null makes the !! throw before fromRawValue is reached; every non-null string is
        // passed to fromRawValue.
        return CharacteristicParentNodeType.fromRawValue(reader.nextString()!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CharacteristicParentNodeType
    ) {
        // Writes rawValue as a bare JSON string, the form fromJson expects back.
        writer.value(value.rawValue)
    }
}
