/*
 * Rule settings whose equality and hash use impact, standard and summary only.
 */
package app.rules

class RuleConf(val impact: Int, val standard: String, val summary: String) {
    /**
     * expanded is left out of equals, hashCode and toString, so toggling it never changes an
     * instance's equality or hash.
     */
    var expanded = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RuleConf) return false

        if (impact != other.impact) return false
        if (standard != other.standard) return false
        if (summary != other.summary) return false

        return true
    }

    override fun hashCode(): Int {
        var result = impact.hashCode()
        result = 31 * result + standard.hashCode()
        result = 31 * result + summary.hashCode()
        return result
    }

    override fun toString(): String {
        return "RuleConf(impact=$impact, standard=$standard, summary=$summary)"
    }
}
