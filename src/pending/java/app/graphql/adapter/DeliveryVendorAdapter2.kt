package app.graphql.adapter

import app.graphql.GetCompletedTestQuery
import app.graphql.input.TesterPaymentVendorName
import app.input.adapter.StringScalarAdapterJ

/**
 * Maps a vendor object whose deliveryId and vendorName are both required.
 */
internal object DeliveryVendorAdapter2 : Adapter<GetCompletedTestQuery.VendorData> {
    private val FIELD_NAMES =
        listOf(
            "deliveryId",
            "vendorName"
        )

    override fun read(
        reader: JsonReader2,
        customScalarAdapters: CustomScalarAdapters
    ): GetCompletedTestQuery.VendorData {
        var deliveryId: String? = null
        var vendorName: TesterPaymentVendorName? = null

        while (true) {
            // Branch numbers are positions in FIELD_NAMES, so reordering the list means
            // renumbering these branches.
            when (reader.selectName(FIELD_NAMES)) {
                0 -> deliveryId = StringAdapter.read(reader, customScalarAdapters)
                1 -> vendorName = StringScalarAdapterJ.read(reader, customScalarAdapters)
                else -> break
            }
        }

        // A key that never appeared leaves its variable null, and !! then throws
        // NullPointerException.
        return GetCompletedTestQuery.VendorData(
            deliveryId = deliveryId!!,
            vendorName = vendorName!!
        )
    }

    override fun write(
        writer: JsonWriter2,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCompletedTestQuery.VendorData
    ) {
        writer.name("deliveryId")
        StringAdapter.write(writer, customScalarAdapters, value.deliveryId)
        writer.name("vendorName")
        StringScalarAdapterJ.write(writer, customScalarAdapters, value.vendorName)
    }
}
