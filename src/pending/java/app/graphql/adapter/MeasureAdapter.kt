package app.graphql.adapter

import Y3.b_2
import Y3.d_2
import Y3.k_2
import app.graphql.GetCompletedTestQuery.PaymentValue
import app.graphql.input.TesterPaymentValueUnits
import app.input.adapter.TesterPaymentValueUnitsAdapter
import c4.f_2
import c4.g_2

/**
 * PaymentValue pairs units with an Int value, and both keys are required.
 */
object MeasureAdapter : b_2<PaymentValue> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "units",
    "value",
  )

  override fun a(reader: f_2, customScalarAdapters: k_2): PaymentValue {
    var units: TesterPaymentValueUnits? = null
    var value: Int? = null
    while (true) {
      when (reader.K0(RESPONSE_NAMES)) {
        0 -> units = TesterPaymentValueUnitsAdapter.read(reader, customScalarAdapters)
        1 -> value = d_2.b.a(reader, customScalarAdapters)
        else -> {
          // units is checked before value. A missing key throws NullPointerException rather than
          // falling back to a default.
          val _units = units!!
          val _value = value!!

          return PaymentValue(
            _units,
            _value,
          )
        }
      }
    }
  }

  override fun b(
    writer: g_2,
    customScalarAdapters: k_2,
    value: PaymentValue,
  ) {
    // units is written before value to match RESPONSE_NAMES.
    writer.name("units")
    TesterPaymentValueUnitsAdapter.writeValue(writer, customScalarAdapters, value.units)
    writer.name("value")
    d_2.b.b(writer, customScalarAdapters, value.value)
  }
}
