/*
 * Converts one payment Node of GetCompletedSurveyQuery, the element type that
 * DeliveryNodeListAdapter reads from testerPayments.nodes. Every field is mandatory: the timestamp
 * comes through AnyAdapter as an untyped JSON value and status as a string. The value and
 * vendorData objects come through ValueUnitsAdapter and DeliveryVendorAdapter, each wrapped in
 * obj(). fromJson collects the fields in any order and checks all four with !! when the loop ends.
 */
package app.graphql.adapter

import app.graphql.GetCompletedSurveyQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object VendorDeliveryAdapter: Adapter<GetCompletedSurveyQuery.Node> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCompletedSurveyQuery.Node {
        var deliverTimestamp: Any? = null
        var status: String? = null
        var value: GetCompletedSurveyQuery.Value? = null
        var vendorData: GetCompletedSurveyQuery.VendorData? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // AnyAdapter is the non-null form, so deliverTimestamp holds whatever JSON value
                // is present, such as a string or number, as Any.
                0 -> deliverTimestamp = AnyAdapter.fromJson(reader, customScalarAdapters)
                1 -> status = StringAdapter.fromJson(reader, customScalarAdapters)
                // obj() is used without nullable(), so the value field is expected to be a JSON
                // object.
                2 -> value = ValueUnitsAdapter.obj().fromJson(reader, customScalarAdapters)
                3 -> vendorData = DeliveryVendorAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing key among the four makes its !! throw NullPointerException here, after the
        // read loop ends. A duplicated key keeps its last value.
        return GetCompletedSurveyQuery.Node(deliverTimestamp!!, status!!, value!!, vendorData!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCompletedSurveyQuery.Node) {
        writer.name("deliverTimestamp")
        AnyAdapter.toJson(writer, customScalarAdapters, value.deliverTimestamp)
        writer.name("status")
        StringAdapter.toJson(writer, customScalarAdapters, value.status)
        writer.name("value")
        ValueUnitsAdapter.obj().toJson(writer, customScalarAdapters, value.value)
        writer.name("vendorData")
        DeliveryVendorAdapter.obj().toJson(writer, customScalarAdapters, value.vendorData)
    }

    /**
     * The order sets the when indices 0 to 3 above, and toJson writes the same names in the same
     * order.
     */
    private val RESPONSE_NAMES = listOf("deliverTimestamp", "status", "value", "vendorData")
}
