/*
 * Extension properties that test strings against decimal regexes or count whitespace. For example,
 * "12." is incomplete, "-1.5" is decimal, and "" passes both.
 */
package text.validation

private val decimalAccumulator = Regex("^(-)?[0-9]{0,}(\\.)$")

val String.isIncompleteDecimal: Boolean
    get() = if (this.isEmpty()) true else matches(decimalAccumulator)

val String.hasAtLeastThreeWhitespaces: Boolean
    get() = matches(".*\\s.*\\s.*\\s.*".toRegex())

private val onlyDecimals = Regex("^(-)?[0-9]{0,}((\\.){1}[0-9]{1,}){0,1}$")

val String.isDecimalNumber: Boolean
    get() = if (this.isEmpty()) true else matches(onlyDecimals)
