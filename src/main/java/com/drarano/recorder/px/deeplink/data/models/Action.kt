/*
 * Enum of actions. GOTO is the only one, with its string value.
 */
package com.drarano.recorder.px.deeplink.data.models

enum class Action(val value: String) {
   GOTO("GOTO")
}
