/*
 * Looks up a URL from a string resource id and opens it in a browser.
 */
package com.drarano.recorder.common.utils.extensions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri

fun Int.openURLWithResourceIdInBrowser(context: Context, callBackToShowNoBrowserDialog: () -> Unit = {}) {
    try {
        val url = context.resources.getString(this)
        // An empty URL string does nothing.
        if (url.isNotEmpty()) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        }
    } catch (e: Resources.NotFoundException) {
        // An unknown resource id is swallowed without a callback.
        e.printStackTrace()
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
        // The callback runs only when no activity can handle the view intent.
        callBackToShowNoBrowserDialog()
    }
}
