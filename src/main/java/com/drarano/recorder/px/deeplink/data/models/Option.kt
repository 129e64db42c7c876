/*
 * Option with uuid, name and integer value. Other defaults to false.
 */
package com.drarano.recorder.px.deeplink.data.models

data class Option(val uuid: String, val name: String, val value: Int, val other: Boolean = false)
