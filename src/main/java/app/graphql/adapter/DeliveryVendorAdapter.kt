/*
 * Reads and writes the VendorData of GetCompletedSurveyQuery. It holds two required fields: a
 * string deliveryId, and a vendorName enum decoded by TesterPaymentVendorNameAdapter. fromJson
 * collects the fields by name in whatever order they arrive and then builds the object. writeValue
 * always emits them in the fixed order deliveryId, then vendorName.
 */
package app.graphql.adapter

import app.graphql.GetCompletedSurveyQuery
import app.graphql.input.TesterPaymentVendorName
import app.input.adapter.TesterPaymentVendorNameAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object DeliveryVendorAdapter : Adapter<GetCompletedSurveyQuery.VendorData> {
  private val FIELD_NAMES = listOf(
    "deliveryId",
    "vendorName"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetCompletedSurveyQuery.VendorData {
    var deliveryId: String? = null
    var vendorName: TesterPaymentVendorName? = null
    while (true) {
      // If a name appears twice in the object, the value read last wins.
      when (reader.selectName(FIELD_NAMES)) {
        0 -> deliveryId = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> vendorName = TesterPaymentVendorNameAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both fields are non-null. If either name never appears before the loop ends, !! throws
    // NullPointerException rather than returning a partial object.
    return GetCompletedSurveyQuery.VendorData(
      deliveryId = deliveryId!!,
      vendorName = vendorName!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetCompletedSurveyQuery.VendorData
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetCompletedSurveyQuery.VendorData
  ) {
    writer.name("deliveryId")
    StringAdapter.toJson(writer, customScalarAdapters, value.deliveryId)

    writer.name("vendorName")
    TesterPaymentVendorNameAdapter.toJson(writer, customScalarAdapters, value.vendorName)
  }
}
