/*
 * Wraps the String fromHtml extension so callers can turn HTML text into a Spanned.
 */
package app.appstart

import android.text.Spanned
import com.drarano.recorder.common.utils.extensions.fromHtml

abstract class HtmlUtils {
    internal companion object {
        /**
         * Uses the method [String.fromHtml]
         */
        fun toSpanned(htmlText: String): Spanned = htmlText.fromHtml()
    }
}
