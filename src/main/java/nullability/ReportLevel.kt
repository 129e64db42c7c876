/*
 * Nullability report severities, each with a text form and checks for ignore and warn.
 */
package nullability

enum class ReportLevel(val description: String) {
    IGNORE("ignore"),
    WARN("warn"),
    STRICT("strict");

    companion object
    val isIgnore: Boolean get() = this == IGNORE
    val isWarning: Boolean get() = this == WARN
}
