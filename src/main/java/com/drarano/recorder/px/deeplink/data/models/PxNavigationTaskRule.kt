/*
 * Describes one URL rule and tests whether a given URL satisfies it.
 */
package com.drarano.recorder.px.deeplink.data.models

data class PxNavigationTaskRule(
    val uuid: String,
    val url: String,
    val matchingRule: String
) {
    fun isMatchingRule(url: String): Boolean {
        return when {
            matchingRule.equals(MatchingRule.EXACT.value, true) -> this.url.equals(url, true)
            matchingRule.equals(MatchingRule.CONTAINS.value, true) -> url.contains(this.url, true)
            else -> false
        }
    }
}
