package app.graphql.input

import Y3.n_2

enum class TesterPaymentValueUnits(val rawValue: String) {
  USD("USD"),
  /**
   * Fallback enum constant representing an undefined value.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: n_2 = n_2("TesterPaymentValueUnitsEnum", listOf("USD"))

    /**
     * USD is the only recognised unit; any other string, such as usd, returns UNKNOWN__.
     */
    fun fromRawValue(rawValue: String): TesterPaymentValueUnits = values().firstOrNull {
      it.rawValue == rawValue
    } ?: UNKNOWN__
  }
}
