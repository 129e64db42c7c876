/*
 * Pairs a rule uuid with the URL string it matched.
 */
package com.drarano.recorder.px.executestudy.data

data class PXMatchedRule(
    val uuid: String,
    val matchedUrl: String
)
