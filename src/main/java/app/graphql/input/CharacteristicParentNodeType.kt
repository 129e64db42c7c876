/*
 * Enum of parent node kinds with a lookup from raw strings, where any string that matches none of
 * them falls back to UNKNOWN__.
 */
package app.graphql.input

import com.apollographql.apollo3.api.EnumType

enum class CharacteristicParentNodeType(val rawValue: String) {
  IMPORT("IMPORT"),
  PANEL("PANEL"),
  TESTER("TESTER"),
  /**
   * Fallback enum constant representing an undefined value.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The value list omits UNKNOWN__, so only the three named constants are declared for this enum
     * type.
     */
    val type: EnumType = EnumType("CharacteristicParentNodeTypeEnum",
        listOf("IMPORT", "PANEL", "TESTER"))

    fun fromRawValue(rawValue: String): CharacteristicParentNodeType = values().firstOrNull {
      it.rawValue == rawValue
    } ?: UNKNOWN__
  }
}
