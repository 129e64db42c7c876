package com.drarano.recorder.data.models.local

import app.graphql.StringIds
import app.graphql.input.TesterPaymentValueUnits
import com.drarano.recorder.common.utils.extensions.getFormattedFullDateForLocale
import com.drarano.recorder.common.utils.extensions.getFormattedShortDateAndTimeForLocale
import com.drarano.recorder.common.utils.extensions.getFormattedTimeForLocale
import com.drarano.recorder.data.models.local.enums.PaymentStatus
import java.util.Date
import java.util.Locale

data class CompletedTest(
        val source: String?,
        val uid: String,
        val referenceId: String,
        val updatedTime: Date?,
        val ratingStars: Int?,
        val ratingReview: String?,
        val internalRatingStars: Int?,
        val internalRatingReview: String?,
        val state: String? = null,
        val payments: List<TesterPayment>,
        private val isLiveTest: Boolean = false,
        private val platform: String? = null,
        private val durationInSecs: Double? = null)
{
    /**
     * A null updatedTime makes the safe call yield null, and !! then throws NullPointerException;
     * the same holds for the two formatters below.
     */
    fun formattedDate(): String = updatedTime?.getFormattedFullDateForLocale(Locale.getDefault())!!
    fun formattedTime(): String = updatedTime?.getFormattedTimeForLocale(Locale.getDefault())!!
    fun formattedUpdatedTime(): String = updatedTime?.getFormattedShortDateAndTimeForLocale(Locale.getDefault())!!
    /**
     * The internal review is used only when both internal stars and review are set, while stars
     * prefer internal whenever present, so the shown stars and review can come from different
     * ratings.
     */
    val displayRatingReview
        get() = if (internalRatingStars != null && internalRatingReview != null) internalRatingReview else ratingReview
    val displayRatingStars: Int?
        get() = if (internalRatingStars == null) ratingStars else internalRatingStars
    val formattedDuration: String?
        get() {

            // Formats the duration only if the test is completed
            return if ("completed".equals(state, ignoreCase = true) && durationInSecs != null) {

                // Fractional seconds are truncated and hours wrap at 24: 3725.0 gives "01:02:05",
                // 90000.0 gives "01:00:00".
                val seconds: Long = (durationInSecs % 60).toLong()
                val minutes: Long = (durationInSecs / 60 % 60).toLong()
                val hours: Long = (durationInSecs / 60 / 60 % 24).toLong()

                // With zero hours the hour field is omitted: 125.0 gives "02:05".
                if (hours == 0L) String.format("%02d:%02d", minutes, seconds) else String.format(
                        "%02d:%02d:%02d", hours, minutes, seconds)
            }
            else null
        }

    val testTypeStringRes: Int
        get() = if (isLiveTest)
            StringIds.liveTestType
        else
            StringIds.standardTestType

    /**
     *  Maps the unconfirmed smartphone platform values, Smartphone (unconfirmed) / Smartphone (unbestätigt),
     *  to Smartphone; any other platform value is returned as it is.
     */
    val presentablePlatformValue : String?
        get() {
            return if (platform == "Smartphone (unconfirmed)" || platform == "Smartphone (unbestätigt)") "Smartphone" else platform
        }

    /** Get the total payment by test in dollar */
    fun totalPayment(): String {

        val usdPayments = payments.filter {
            it.unit == TesterPaymentValueUnits.USD && it.status == PaymentStatus.COMPLETED.serverStatus
        }
        // The summed cents are shown in dollars, so payments of 1500 and 500 show as 20, and one
        // of 1999 as 19.99.
        val sum = TesterPayment.dollars(usdPayments.map { it.value }.sum())

        // When no completed USD payment exists, the result is always the literal "$0".
        return if (usdPayments.isNotEmpty()) "\$$sum" else "\$0"
    }

    /** Get the total failed, canceled or returned payment amount of the test in dollar */
    val totalFailedPaymentAmount: String?
        get() {

            val usdFailedPayments = payments.filter {
                it.unit == TesterPaymentValueUnits.USD &&
                        (it.status == PaymentStatus.FAILED.serverStatus
                                || it.status == PaymentStatus.CANCELED.serverStatus
                                || it.status == PaymentStatus.RETURNED_DENIED.serverStatus
                                || it.status == PaymentStatus.RETURNED_UNCLAIMED.serverStatus)
            }

            val sum = TesterPayment.dollars(usdFailedPayments.map { it.value }.sum())

            // Returns null rather than "$0" when no USD payment has a failed, canceled or returned
            // status.
            return if (usdFailedPayments.isNotEmpty()) "\$$sum" else null
        }

    /** True when the test has no completed USD payment. */
    fun isPaidAmountZero(): Boolean {

        val usdCompletePayments = payments.filter {
            it.unit == TesterPaymentValueUnits.USD && it.status == PaymentStatus.COMPLETED.serverStatus
        }
        // Completed payments in other units are ignored, so they still count as zero paid.
        return usdCompletePayments.isEmpty()
    }

    /**
     * Returns readable string for the test state:
     * "completed"  -  "Completed"
     * "problem"    -  "Problem"
     * "canceled"   -  "Canceled"
     * "uploading" and "uploaded"  -  "Processing"
     * any other state is returned as it is, a missing state as an empty string
     */
    fun prettyState(): String {
        // The match is case-sensitive, unlike formattedDuration; "Completed" falls through and is
        // returned unchanged.
        return when (state) {
            "completed" -> "Completed"
            "problem" -> "Problem"
            "canceled" -> "Canceled"
            "uploading" -> "Processing"
            "uploaded" -> "Processing"
            else -> state ?: ""
        }
    }
}
