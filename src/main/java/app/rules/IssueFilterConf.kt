/*
 * Holds a mutable enabled flag; two instances are equal exactly when their flags match, and the
 * hash follows that flag.
 */
package app.rules

class IssueFilterConf {
    var enabled: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as IssueFilterConf

        return enabled == other.enabled
    }

    override fun hashCode(): Int {
        return enabled.hashCode()
    }

}
