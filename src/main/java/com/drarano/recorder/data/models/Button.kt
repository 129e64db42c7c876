/*
 * Holds one button's title, its type string and an optional URL link as an immutable value.
 */
package com.drarano.recorder.data.models

import java.net.URL

data class Button(val title: String, val type: String, val link: URL?)
