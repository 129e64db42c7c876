/*
 * Small String helpers for building URLs, cleaning list items and turning HTML into styled text.
 * Each returns a new value and leaves the receiver unchanged.
 */
package com.drarano.recorder.common.utils.extensions

import android.text.Html
import android.text.Spanned
import app.appstart.ListTagHandler

/**
 * Uses & when a ? already appears anywhere, so "a?b=1" with c and 2 gives "a?b=1&c=2". Key and
 * value are not encoded.
 */
fun String.addQueryParam(key: String, value: String) =
        "$this${if (this.contains("?")) "&" else "?"}$key=$value"

fun String.toSafeUrl(): String = this
        .replace(" ".toRegex(), "%20")
        .replace("\"".toRegex(), "%22")
        .replace("<".toRegex(), "%3C")
        .replace(">".toRegex(), "%3E")

fun String.capitalizeFirstLetter(): String {
        return if (this.isNotEmpty()) {
                this[0].uppercase().toString().plus(this.substring(1))
        } else {
                this
        }
}

/**
 * A null list yields an empty list. Brackets are removed wherever they occur, so "[a]" becomes
 * "a".
 */
fun List<String>?.removeSquareBrackets(): ArrayList<String> {
    val items = arrayListOf<String>()
    this?.forEach { item ->
        var cleanItem = item
        if (cleanItem.contains("[")) {
            cleanItem = cleanItem.replace("[", "")
        }
        if (cleanItem.contains("]")) {
            cleanItem = cleanItem.replace("]", "")
        }
        items.add(cleanItem)
    }
    return items
}

/***
 * Adds protocol in case its missing
 * */
fun String.checkUrlStringIntegrity(): String {
    return if (!startsWith("http://") && !startsWith("https://")) {
        "https://${this}"
    } else {
        this
    }
}

fun String.fromHtml(): Spanned {
    return Html.fromHtml(ListTagHandler.replaceListTags(this), Html.FROM_HTML_MODE_LEGACY, null, ListTagHandler())
}
