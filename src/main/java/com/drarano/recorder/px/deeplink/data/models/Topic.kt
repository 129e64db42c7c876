/*
 * Same shape as Subject, but a distinct type, so the two aren't interchangeable.
 */
package com.drarano.recorder.px.deeplink.data.models

data class Topic(
    val uuid: String,
    val type: String
)
