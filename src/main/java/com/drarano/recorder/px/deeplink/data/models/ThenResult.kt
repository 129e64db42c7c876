/*
 * Couples an action string with the Subject it applies to; both are required.
 */
package com.drarano.recorder.px.deeplink.data.models

data class ThenResult(
    val action: String,
    val subject: Subject
)
