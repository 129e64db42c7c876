package app.graphql.adapter

import app.graphql.GetCompletedSurveyQuery

/**
 * Every field of Node is required. The constructor call forces all four with !!, so a delivery
 * missing any of them throws NullPointerException.
 */
object VendorDeliveryAdapter: Y3.b_2<GetCompletedSurveyQuery.Node> {
    override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2): GetCompletedSurveyQuery.Node {
        var deliverTimestamp: Any? = null
        var status: String? = null
        var value: GetCompletedSurveyQuery.Value? = null
        var vendorData: GetCompletedSurveyQuery.VendorData? = null

        while (true) {
            when (reader.K0(RESPONSE_NAMES)) {
                0 -> deliverTimestamp = Y3.d_2.g.a(reader, customScalarAdapters)
                1 -> status = Y3.d_2.a.a(reader, customScalarAdapters)
                2 -> value = Y3.d_2.d(ValueUnitsAdapter, false, 1, null).a(reader, customScalarAdapters)
                3 -> vendorData = Y3.d_2.d(DeliveryVendorAdapter, false, 1, null).a(reader, customScalarAdapters)
                else -> break
            }
        }
        return GetCompletedSurveyQuery.Node(deliverTimestamp!!, status!!, value!!, vendorData!!)
    }

    /**
     * Writes in the same order the names are listed in RESPONSE_NAMES.
     */
    override fun b(writer: c4.g_2, customScalarAdapters: Y3.k_2, value: GetCompletedSurveyQuery.Node) {
        writer.name("deliverTimestamp")
        Y3.d_2.g.b(writer, customScalarAdapters, value.deliverTimestamp)
        writer.name("status")
        Y3.d_2.a.b(writer, customScalarAdapters, value.status)
        writer.name("value")
        Y3.d_2.d(ValueUnitsAdapter, false, 1, null).b(writer, customScalarAdapters, value.value)
        writer.name("vendorData")
        Y3.d_2.d(DeliveryVendorAdapter, false, 1, null).b(writer, customScalarAdapters, value.vendorData)
    }

    /**
     * Order must match the when branches, from 0 "deliverTimestamp" through 3 "vendorData".
     */
    private val RESPONSE_NAMES = listOf("deliverTimestamp", "status", "value", "vendorData")
}
