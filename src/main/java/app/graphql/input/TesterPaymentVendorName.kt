/*
 * Payment vendor enum whose only named value is PAYPAL, and fromRawValue turns any other string
 * into UNKNOWN__.
 */
package app.graphql.input

import com.apollographql.apollo3.api.EnumType

enum class TesterPaymentVendorName(val rawValue: String) {
  PAYPAL("PAYPAL"),
  /**
   * Fallback enum constant representing an undefined value.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Declares just PAYPAL and leaves UNKNOWN__ out of the value list.
     */
    val type: EnumType = EnumType("TesterPaymentVendorNameEnum", listOf("PAYPAL"))

    fun fromRawValue(rawValue: String): TesterPaymentVendorName = values().firstOrNull {
      it.rawValue == rawValue
    } ?: UNKNOWN__
  }
}
