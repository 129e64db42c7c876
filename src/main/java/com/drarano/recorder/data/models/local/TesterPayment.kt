package com.drarano.recorder.data.models.local

import app.graphql.input.TesterPaymentValueUnits
import com.drarano.recorder.common.utils.extensions.getFormattedFullDateForLocale
import com.drarano.recorder.data.models.local.enums.PaymentStatus
import java.util.Date
import java.util.Locale

data class TesterPayment(
    val status: String,
    val deliverTimestamp: Date? = null,
    val unit: TesterPaymentValueUnits,
    val value: Int,
    val paypalEmail: String
) {
    fun formattedDeliverTimestamp(): String =
        deliverTimestamp?.getFormattedFullDateForLocale(Locale.getDefault()) ?: ""

    fun formattedPayment() : String {
        val currency = when (unit) {
            TesterPaymentValueUnits.USD -> "$"
            else -> ""
        }
        // Whole dollars show without cents and other amounts keep them, so 1000 in USD shows
        // "$10" and 1999 shows "$19.99"; other units get no symbol.
        return "$currency${dollars(value)}"
    }

    fun isPaymentFailed() : Boolean {
        // A status the enum does not recognise counts as not failed.
        return PaymentStatus.fromServerStatus(status)?.let {
            it == PaymentStatus.FAILED ||
            it ==PaymentStatus.CANCELED ||
            it == PaymentStatus.RETURNED_UNCLAIMED ||
            it == PaymentStatus.RETURNED_DENIED
        } ?: false
    }

    fun prettyStatus() : String {
        // Unrecognised statuses fall back to the raw server string.
        return PaymentStatus.fromServerStatus(status)?.prettyStatus ?: status
    }

    companion object {
        /** Cents as dollars: whole amounts without decimals, others with two. */
        fun dollars(cents: Int): String =
            if (cents % 100 == 0) "${cents / 100}" else String.format(Locale.getDefault(), "%.2f", cents / 100.0)
    }
}
