package app.input.adapter

import app.graphql.input.TesterPaymentVendorName
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TesterPaymentVendorNameAdapter : Adapter<TesterPaymentVendorName> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TesterPaymentVendorName {
        // A JSON null makes the !! throw; any string, known or not, is handed to fromRawValue to
        // map.
        return TesterPaymentVendorName.fromRawValue(reader.nextString()!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: TesterPaymentVendorName
    ) {
        // Writes rawValue as a bare JSON string, the form fromJson expects.
        writer.value(value.rawValue)
    }
}
