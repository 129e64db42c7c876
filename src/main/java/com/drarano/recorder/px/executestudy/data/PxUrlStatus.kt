/*
 * Status defaults to "success"; the matched rule is optional and defaults to null.
 */
package com.drarano.recorder.px.executestudy.data

data class PxUrlStatus(
    val status: String? = "success",
    val matchedRule: PXMatchedRule? = null
)
