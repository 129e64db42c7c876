package app.graphql.adapter

import Y3.b_2
import Y3.d_2
import Y3.k_2
import app.graphql.GetCompletedTestQuery.PaymentNode
import app.graphql.GetCompletedTestQuery.PaymentValue
import app.graphql.GetCompletedTestQuery.VendorData
import c4.f_2
import c4.g_2

/**
 * PaymentNode requires all four of its keys.
 */
object DeliveryAdapter : b_2<PaymentNode> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "deliverTimestamp",
    "status",
    "value",
    "vendorData",
  )

  override fun a(reader: f_2, customScalarAdapters: k_2): PaymentNode {
    var deliverTimestamp: Any? = null
    var status: String? = null
    var value: PaymentValue? = null
    var vendorData: VendorData? = null
    while (true) {
      when (reader.K0(RESPONSE_NAMES)) {
        // deliverTimestamp is held as Any? via d_2.g, the same reader CharacteristicAdapter uses
        // for pk.
        0 -> deliverTimestamp = d_2.g.a(reader, customScalarAdapters)
        1 -> status = d_2.a.a(reader, customScalarAdapters)
        2 -> value = d_2.d(MeasureAdapter, false).a(reader, customScalarAdapters)
        3 -> vendorData = d_2.d(DeliveryVendorAdapter2, false).a(reader, customScalarAdapters)
        else -> {
          // The checks run in this order. A node missing both status and value fails on status
          // first, and no node is built.
          val _deliverTimestamp = deliverTimestamp!!
          val _status = status!!
          val _value = value!!
          val _vendorData = vendorData!!

          return PaymentNode(
            _deliverTimestamp,
            _status,
            _value,
            _vendorData,
          )
        }
      }
    }
  }

  override fun b(
    writer: g_2,
    customScalarAdapters: k_2,
    value: PaymentNode,
  ) {
    writer.name("deliverTimestamp")
    d_2.g.b(writer, customScalarAdapters, value.deliverTimestamp)
    writer.name("status")
    d_2.a.b(writer, customScalarAdapters, value.status)
    writer.name("value")
    d_2.d(MeasureAdapter, false).b(writer, customScalarAdapters, value.value)
    writer.name("vendorData")
    d_2.d(DeliveryVendorAdapter2, false).b(writer, customScalarAdapters, value.vendorData)
  }
}
