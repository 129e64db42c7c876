/*
 * Reads and writes a GetCompletedTestQuery Node, the element type that SessionNodesAdapter reads
 * through obj().nullable().list(). Its value and vendorData keys are nested objects, handed to
 * MeasureAdapter and DeliveryVendorAdapter2 through obj(). toJson writes all four keys in
 * RESPONSE_NAMES order.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.GetCompletedTestQuery.Node
import app.graphql.GetCompletedTestQuery.Value
import app.graphql.GetCompletedTestQuery.VendorData

/**
 * Node requires all four of its keys.
 */
object DeliveryAdapter : Adapter<Node> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "deliverTimestamp",
    "status",
    "value",
    "vendorData",
  )

  /**
   * Keys may arrive in any order. The loop fills whichever local matches and returns only when
   * selectName yields an index outside 0 to 3.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Node {
    var deliverTimestamp: Any? = null
    var status: String? = null
    var value: Value? = null
    var vendorData: VendorData? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // deliverTimestamp is held as Any? via AnyAdapter, the same reader CharacteristicAdapter uses
        // for pk.
        0 -> deliverTimestamp = AnyAdapter.fromJson(reader, customScalarAdapters)
        1 -> status = StringAdapter.fromJson(reader, customScalarAdapters)
        // This call has no nullable() wrapper, so a null here goes straight to obj(), which
        // expects an object.
        2 -> value = MeasureAdapter.obj().fromJson(reader, customScalarAdapters)
        3 -> vendorData = DeliveryVendorAdapter2.obj().fromJson(reader, customScalarAdapters)
        else -> {
          // The keys are unwrapped in this order, so when several are missing the
          // NullPointerException comes from the first absent one of deliverTimestamp, status,
          // value and vendorData.
          val _deliverTimestamp = deliverTimestamp!!
          val _status = status!!
          val _value = value!!
          val _vendorData = vendorData!!

          return Node(
            _deliverTimestamp,
            _status,
            _value,
            _vendorData,
          )
        }
      }
    }
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Node,
  ) {
    writer.name("deliverTimestamp")
    AnyAdapter.toJson(writer, customScalarAdapters, value.deliverTimestamp)
    writer.name("status")
    StringAdapter.toJson(writer, customScalarAdapters, value.status)
    writer.name("value")
    MeasureAdapter.obj().toJson(writer, customScalarAdapters, value.value)
    writer.name("vendorData")
    DeliveryVendorAdapter2.obj().toJson(writer, customScalarAdapters, value.vendorData)
  }
}
