/*
 * Maps a source string to an invitation source.
 */
package com.drarano.recorder.data.models.local.enums

enum class InvitationSource private constructor(private val source: String) {
    ORDERS("orders"),
    INTELLIZOOM("intellizoom");

    companion object {

        /**
         * Matching is exact and case-sensitive, and a null or unknown value falls back to ORDERS
         * instead of returning null.
         */
        fun from(sourceValue: String?): InvitationSource {
            for (source in InvitationSource.values()) {
                if (source.source == sourceValue) {
                    return source
                }
            }
            return ORDERS
        }
    }
}
