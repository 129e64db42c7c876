/*
 * Maps payment states between the server's status strings and the labels shown to users, with a
 * lookup in each direction.
 */
package com.drarano.recorder.data.models.local.enums

enum class PaymentStatus(val serverStatus: String, val prettyStatus: String) {
    COMPLETED("completed", "Paid"),
    PENDING("pending", "Pending"),
    PROCESSING("processing", "Processing"),
    FAILED("failed", "Failed"),
    CANCELED("canceled", "Canceled"),
    RETURNED_DENIED("returned_denied", "Denied by PayPal"),
    UNCLAIMED("unclaimed", "Unclaimed in PayPal"),
    RETURNED_UNCLAIMED("returned_unclaimed", "Returned"),
    ON_HOLD("on_hold", "Pending"),
    DELAYED("delayed", "Pending"),
    PAYPAL_ON_HOLD("paypal_on_hold", "Held by PayPal");

    companion object {
        /**
         * Returns the first match in declaration order. PENDING, ON_HOLD and DELAYED all use the
         * label "Pending", so "Pending" always maps back to PENDING. A null or unknown label gives
         * null.
         */
        fun fromPrettyStatus(prettyValue: String?): PaymentStatus? {
            for (status in PaymentStatus.values()) {
                if (status.prettyStatus == prettyValue) {
                    return status
                }
            }
            return null
        }

        /**
         * Matching on the server string is exact and case-sensitive, and a null or unknown value
         * gives null.
         */
        fun fromServerStatus(value: String?): PaymentStatus? {
            for (status in PaymentStatus.values()) {
                if (status.serverStatus == value) {
                    return status
                }
            }
            return null
        }
    }
}
