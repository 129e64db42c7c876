/*
 * Pairs a width and a height as plain integers, with no range or sign check.
 */
package com.drarano.recorder.px.deeplink.data.models

data class ScreenResolution(
    val width: Int,
    val height: Int
)
