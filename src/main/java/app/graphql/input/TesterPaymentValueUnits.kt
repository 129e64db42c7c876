/*
 * Currency unit enum with USD as its only named value, so any other raw string becomes UNKNOWN__.
 */
package app.graphql.input

import com.apollographql.apollo3.api.EnumType

enum class TesterPaymentValueUnits(val rawValue: String) {
  USD("USD"),
  /**
   * Fallback enum constant representing an undefined value.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("TesterPaymentValueUnitsEnum", listOf("USD"))

    /**
     * So "EUR" maps to UNKNOWN__.
     */
    fun fromRawValue(rawValue: String): TesterPaymentValueUnits = values().firstOrNull {
      it.rawValue == rawValue
    } ?: UNKNOWN__
  }
}
