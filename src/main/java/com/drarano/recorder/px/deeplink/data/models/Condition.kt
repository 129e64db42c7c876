/*
 * Holds an operator string, a Topic and a union string.
 */
package com.drarano.recorder.px.deeplink.data.models

data class Condition(val operator: String, val topic: Topic, val union: String)
