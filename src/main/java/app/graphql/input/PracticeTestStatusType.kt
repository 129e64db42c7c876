/*
 * Enum of six practice test statuses, from PENDING to DISABLED, plus UNKNOWN__, which is returned
 * for any raw string that matches none of them.
 */
package app.graphql.input

import com.apollographql.apollo3.api.EnumType

enum class PracticeTestStatusType(val rawValue: String) {
  PENDING("PENDING"),
  REVIEWABLE("REVIEWABLE"),
  APPROVED("APPROVED"),
  PROBLEM("PROBLEM"),
  REJECTED("REJECTED"),
  DISABLED("DISABLED"),
  /**
   * Fallback enum constant representing an undefined value.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("PracticeTestStatusTypeEnum", listOf("PENDING",
        "REVIEWABLE", "APPROVED", "PROBLEM", "REJECTED", "DISABLED"))

    /**
     * For example, "APPROVED" gives APPROVED, while "Approved" gives UNKNOWN__.
     */
    fun fromRawValue(rawValue: String): PracticeTestStatusType = values().firstOrNull {
      it.rawValue == rawValue
    } ?: UNKNOWN__
  }
}
