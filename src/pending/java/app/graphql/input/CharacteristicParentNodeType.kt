package app.graphql.input

import Y3.n_2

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
     * This list leaves out UNKNOWN__; keep it in step when adding constants.
     */
    val type: n_2 = n_2("CharacteristicParentNodeTypeEnum",
        listOf("IMPORT", "PANEL", "TESTER"))

    /**
     * Strings other than the three listed return UNKNOWN__.
     */
    fun fromRawValue(rawValue: String): CharacteristicParentNodeType = values().firstOrNull {
      it.rawValue == rawValue
    } ?: UNKNOWN__
  }
}
