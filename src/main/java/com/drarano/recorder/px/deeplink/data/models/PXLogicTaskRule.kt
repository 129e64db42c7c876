/*
 * Bundles a Subject, a Condition and a ThenResult into one rule.
 */
package com.drarano.recorder.px.deeplink.data.models

data class PXLogicTaskRule(
    val subject: Subject,
    val condition: Condition,
    val thenResult: ThenResult
)
