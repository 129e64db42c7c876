/*
 * Enum with one constant, IF, whose value carries its string form "IF".
 */
package com.drarano.recorder.px.deeplink.data.models

enum class Union(val value: String) {
    IF("IF");
}
