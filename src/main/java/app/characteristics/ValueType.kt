/*
 * Lists the kinds of value a characteristic can hold, with UNKNOWN as the fallback, and maps input
 * strings to them.
 */
package app.characteristics

enum class ValueType {
    SUPPLIED_STRING,
    SUPPLIED_INTEGER,
    SUPPLIED_DECIMAL,
    SINGLE_SELECTION,
    MULTI_SELECTION,
    SINGLE_SELECTION_MAY_SPECIFY,
    UNKNOWN;

    /**
     * Must be called on some constant, whose own value plays no part. It also maps
     * "MUTLI_SELECTION" to MULTI_SELECTION. Any other unmatched string, including lowercase, gives
     * UNKNOWN rather than throwing.
     */
    fun parseType(strInput: String): ValueType {
        when (strInput) {
            "SUPPLIED_STRING" -> return SUPPLIED_STRING
            "MULTI_SELECTION", "MUTLI_SELECTION" -> return MULTI_SELECTION
            "SINGLE_SELECTION" -> return SINGLE_SELECTION
            "SUPPLIED_DECIMAL" -> return SUPPLIED_DECIMAL
            "SUPPLIED_INTEGER" -> return SUPPLIED_INTEGER
            "SINGLE_SELECTION_MAY_SPECIFY" -> return SINGLE_SELECTION_MAY_SPECIFY
        }
        return UNKNOWN
    }
}
