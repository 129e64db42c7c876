/*
 * Maps the vendor block of GetCompletedTestQuery, which has two required keys: deliveryId as a
 * plain string, and vendorName converted to TesterPaymentVendorName by
 * TesterPaymentVendorNameAdapter. Keys may arrive in either order because each one is matched by
 * name, not by position.
 */
package app.graphql.adapter

import app.graphql.GetCompletedTestQuery
import app.graphql.input.TesterPaymentVendorName
import app.input.adapter.TesterPaymentVendorNameAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object DeliveryVendorAdapter2 : Adapter<GetCompletedTestQuery.VendorData> {
    private val FIELD_NAMES =
        listOf(
            "deliveryId",
            "vendorName"
        )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetCompletedTestQuery.VendorData {
        var deliveryId: String? = null
        var vendorName: TesterPaymentVendorName? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> deliveryId = StringAdapter.fromJson(reader, customScalarAdapters)
                // Index 1 is vendorName, the second entry of FIELD_NAMES. Reordering that list
                // without reordering these branches would put values into the wrong fields.
                1 -> vendorName = TesterPaymentVendorNameAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Both fields are required, so if either key is missing the matching !! throws; for
        // example, {"deliveryId":"d1"} on its own fails on vendorName.
        return GetCompletedTestQuery.VendorData(
            deliveryId = deliveryId!!,
            vendorName = vendorName!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCompletedTestQuery.VendorData
    ) {
        // Keys are written in FIELD_NAMES order, so output always has deliveryId first, whatever
        // the order of the input.
        writer.name("deliveryId")
        StringAdapter.toJson(writer, customScalarAdapters, value.deliveryId)
        writer.name("vendorName")
        TesterPaymentVendorNameAdapter.toJson(writer, customScalarAdapters, value.vendorName)
    }
}
