/*
 * Enum of five characteristic kinds (supplied string, decimal and integer, plus single and multi
 * selection) with a raw-string lookup that falls back to UNKNOWN__.
 */
package app.graphql.input

import com.apollographql.apollo3.api.EnumType

enum class CharacteristicType2(val rawValue: String) {
  SUPPLIED_STRING("SUPPLIED_STRING"),
  SUPPLIED_DECIMAL("SUPPLIED_DECIMAL"),
  SUPPLIED_INTEGER("SUPPLIED_INTEGER"),
  SINGLE_SELECTION("SINGLE_SELECTION"),
  MULTI_SELECTION("MULTI_SELECTION"),
  /**
   * Fallback enum constant representing an undefined value.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The type is registered under the name CharacteristicTypeEnum, which differs from the Kotlin
     * class name.
     */
    val type: EnumType = EnumType("CharacteristicTypeEnum", listOf("SUPPLIED_STRING",
        "SUPPLIED_DECIMAL", "SUPPLIED_INTEGER", "SINGLE_SELECTION", "MULTI_SELECTION"))

    /**
     * Scans all six constants, so "UNKNOWN__" itself also maps to UNKNOWN__.
     */
    fun fromRawValue(rawValue: String): CharacteristicType2 = values().firstOrNull {
      it.rawValue == rawValue
    } ?: UNKNOWN__
  }
}
