package app.graphql.input

import Y3.n_2

enum class TesterPaymentVendorName(val rawValue: String) {
  PAYPAL("PAYPAL"),
  /**
   * Fallback enum constant representing an undefined value.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: n_2 = n_2("TesterPaymentVendorNameEnum", listOf("PAYPAL"))

    /**
     * PAYPAL is the only recognised vendor; any other string, such as paypal, returns UNKNOWN__.
     */
    fun fromRawValue(rawValue: String): TesterPaymentVendorName = values().firstOrNull {
      it.rawValue == rawValue
    } ?: UNKNOWN__
  }
}
