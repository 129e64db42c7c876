/*
 * Session end states with text identifiers; lookup is exact and case-sensitive, and null or
 * unknown text yields STANDARD.
 */
package app.survey2

enum class CompletionStatus(val identifier: String) {
    STANDARD("Standard"),
    INITIAL("Initial"),
    TIMEOUT("Timeout"),
    FINAL("Final"),
    ABANDON("Abandon"),
    ERROR("Error");

    companion object {
        fun fromIdentifier(identifier: String?): CompletionStatus {
            return values().find { it.identifier == identifier } ?: STANDARD
        }
    }
}
