/*
 * Renders HTML ordered and unordered lists as text markers while Html parses a string.
 * replaceListTags renames the list tags to UT-prefixed ones, which Html passes to handleTag as
 * unknown tags. handleTag then tracks the current list kind and item number, and appends a bold
 * bullet or a number before each item.
 */
package app.appstart

import android.graphics.Typeface
import android.text.Editable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import org.xml.sax.XMLReader

internal class ListTagHandler : Html.TagHandler {
    companion object {
        /**
         * Replaces the list tags with the custom ones that [handleTag] handles.
         */
        fun replaceListTags(htmlText: String): String {
            // Matching ignores case, so <OL> also becomes <UTol>; tags with attributes, such as
            // <ol start="2">, stay unchanged.
            var replacedHtml: String = htmlText
            //Replace <ol> with <UTol>
            replacedHtml = replacedHtml.replace("<ol>", "<UTol>", true)
            //Replace <ul> with <UTul>
            replacedHtml = replacedHtml.replace("<ul>", "<UTul>", true)
            //Replace <li> with <UTli>
            replacedHtml = replacedHtml.replace("<li>", "<UTli>", true)
            //Replace </ol> with </UTol>
            replacedHtml = replacedHtml.replace("</ol>", "</UTol>", true)
            //Replace </ul> with </UTul>
            replacedHtml = replacedHtml.replace("</ul>", "</UTul>", true)
            //Replace </li> with </UTli>
            replacedHtml = replacedHtml.replace("</li>", "</UTli>", true)
            return replacedHtml
        }
    }

    /**
     * Holds the kind of the list last opened or closed; it stays set after that list closes.
     */
    private var listType: String? = null
    /**
     * Flips on every UTli call: true before an item's opening tag, false until its closing tag.
     */
    private var isFirstItem: Boolean = true
    private var itemIndex = 1

    override fun handleTag(
        opening: Boolean,
        tag: String,
        output: Editable?,
        reader: XMLReader?
    ) {
        // Opening and closing calls both set listType; only an opening UTol resets the counter.
        if (tag.contains("UTul", false)) {
            listType = "UTul"
        } else if (tag.contains("UTol", false)) {
            listType = "UTol"
            if (opening) {
                itemIndex = 1
            }
        }
        if (tag.contains("UTli", false)) {
            if (listType?.contains("UTul", false) == true) {
                // The opening flag is not read here, so opening and closing calls are told apart
                // only by the alternating isFirstItem.
                if (isFirstItem) {
                    output?.let {
                        val bullet = SpannableStringBuilder()
                        val visualBulletObject: StyleSpan = StyleSpan(Typeface.BOLD)
                        val start = bullet.length
                        // Appends newline, tab, bullet and space, and the bold span covers all
                        // four characters.
                        bullet.append("\n\t\u2022 ")
                        bullet.setSpan(
                            visualBulletObject,
                            start,
                            bullet.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        output.append(bullet)
                    }
                    isFirstItem = false
                } else {
                    isFirstItem = true
                }

            } else {
                // For <UTol><UTli>a</UTli><UTli>b</UTli></UTol>, the two openings append "1. " and
                // "2. ", which leaves itemIndex at 3.
                if (isFirstItem) {
                    // itemIndex is reset when an ordered list opens, so each ordered list starts
                    // at 1.
                    output?.append("\n\t")?.append(itemIndex.toString())?.append(". ")
                    isFirstItem = false
                    itemIndex++
                } else {
                    isFirstItem = true
                }
            }
        }
    }

}
