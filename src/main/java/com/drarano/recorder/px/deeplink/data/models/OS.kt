/*
 * Value type holding an operating system's name and version strings.
 */
package com.drarano.recorder.px.deeplink.data.models

data class OS(val name: String, val version: String)
