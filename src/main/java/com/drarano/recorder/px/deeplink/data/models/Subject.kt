/*
 * Identifies an item by a uuid string and a type string, both required.
 */
package com.drarano.recorder.px.deeplink.data.models

data class Subject(
    val uuid: String,
    val type: String
)
