/*
 * Formats a Date as localized month-and-year, full date, short date, time, or short date plus
 * time. Each function picks a fixed SimpleDateFormat pattern. Locales are matched by exact
 * equality, so only Locale.GERMAN, GERMANY, FRENCH and FRANCE get their own patterns. Any other
 * locale, de_AT included, takes the English-style default. getFormattedShortDateAndTimeForLocale
 * joins the output of the short-date and time functions.
 */
package com.drarano.recorder.common.utils.extensions

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

var mFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

fun Date.getFormattedMonthAndYearForLocale(locale: Locale): String {
    var mFormat: DateFormat = SimpleDateFormat("MMM, yyyy", locale)
    when (locale) {
        // German and French leave out the comma of the default "MMM, yyyy".
        Locale.GERMAN, Locale.GERMANY -> {
            mFormat = SimpleDateFormat("MMM yyyy", locale)
        }
        Locale.FRENCH, Locale.FRANCE -> {
            mFormat = SimpleDateFormat("MMM yyyy", locale)
        }
    }
    return mFormat.format(this)
}

fun Date.getFormattedFullDateForLocale(locale: Locale): String {
    var mFormat: DateFormat = SimpleDateFormat("MMM d, yyyy", locale)
    when (locale) {
        Locale.GERMAN, Locale.GERMANY -> {
            mFormat = SimpleDateFormat("d. MMM yyyy", locale)
        }
        Locale.FRENCH, Locale.FRANCE -> {
            val calendar = Calendar.getInstance()
            calendar.setTime(this)
            // Calendar.getInstance() and SimpleDateFormat both use the default time zone, so the
            // day tested here is the day printed. Only the 1st gets the French ordinal "er", as in
            // "1er".
            mFormat = if (calendar.get(Calendar.DAY_OF_MONTH) == 1) {
                SimpleDateFormat("d'er' MMM à yyyy", locale)
            } else {
                SimpleDateFormat("d MMM à yyyy", locale)
            }
        }
    }
    return mFormat.format(this)
}

fun Date.getFormattedShortDateAndTimeForLocale(locale: Locale): String {
    val shortDate = this.getFormattedShortDateForLocale(locale)
    val time = this.getFormattedTimeForLocale(locale)
    // For 14:05 on March 1st, French gives "1er <month> à 14h05". Locale.US on March 5th gives
    // "Mar 5, 02:05 PM".
    return when (locale) {
        Locale.GERMAN, Locale.GERMANY -> {
            "$shortDate $time"
        }
        Locale.FRENCH, Locale.FRANCE -> {
            "$shortDate à $time"
        }
        else -> {
            "$shortDate, $time"
        }
    }
}

fun Date.getFormattedShortDateForLocale(locale: Locale): String {
    var mFormat: DateFormat = SimpleDateFormat("MMM d", locale)
    when (locale) {
        Locale.GERMAN, Locale.GERMANY -> {
            mFormat = SimpleDateFormat("d. MMM", locale)
        }
        Locale.FRENCH, Locale.FRANCE -> {
            val calendar = Calendar.getInstance()
            calendar.setTime(this)
            mFormat = if (calendar.get(Calendar.DAY_OF_MONTH) == 1) {
                SimpleDateFormat("d'er' MMM", locale)
            } else {
                SimpleDateFormat("d MMM", locale)
            }
        }
    }
    return mFormat.format(this)
}

fun Date.getFormattedTimeForLocale(locale: Locale): String {
    // hh is the 12-hour clock with an AM/PM marker. German uses the 24-hour HH:mm, and French
    // writes 14:05 as "14h05".
    var mFormat: DateFormat = SimpleDateFormat("hh:mm aaa", locale)
    when (locale) {
        Locale.GERMAN, Locale.GERMANY -> {
            mFormat = SimpleDateFormat("HH:mm", locale)
        }
        Locale.FRENCH, Locale.FRANCE -> {
            mFormat = SimpleDateFormat("HH'h'mm", locale)
        }
    }
    return mFormat.format(this)
}
