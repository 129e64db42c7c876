/*
 * Maps the agreement answer strings to enum constants, with UNKNOWN__ standing in for any string
 * that is not listed.
 */
package app.graphql.input

import com.apollographql.apollo3.api.EnumType

enum class AgreementAnswer(val rawValue: String) {
  ACCEPT("ACCEPT"),
  DECLINE("DECLINE"),
  /**
   * Fallback enum constant representing an undefined value.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("AgreementAnswerEnum", listOf("ACCEPT", "DECLINE"))

    /**
     * The match is exact and case-sensitive, so "accept" yields UNKNOWN__.
     */
    fun fromRawValue(rawValue: String): AgreementAnswer = values().firstOrNull {
      it.rawValue == rawValue
    } ?: UNKNOWN__
  }
}
