/*
 * Masks the local part of an email with asterisks and keeps a short visible prefix.
 */
package com.drarano.recorder.common.utils.extensions

fun String.obscureEmail(givenSize: Int = 4): String {
    val newText = StringBuilder(this)
    var size = givenSize
    val textBeforeEmail = this.substring(0, this.indexOf("@"))
    if (textBeforeEmail.length <= size) {
        size = textBeforeEmail.length / 2
    }
    for (i in size until this.indexOf("@")) {
        newText.setCharAt(i, '*')
    }
    return newText.toString()
}
