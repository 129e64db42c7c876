/*
 * Two matching modes, each paired with a lowercase string value.
 */
package com.drarano.recorder.px.deeplink.data.models

enum class MatchingRule(val value: String) {
    EXACT("exact"),
    CONTAINS("contains")
}
