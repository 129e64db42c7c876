/*
 * Holds one checklist entry's display data as resource IDs, with nested enums for the task kinds
 * and the status labels.
 */
package com.drarano.recorder.data.models.local

import resources.R

data class ChecklistTask(
    val type: Type,
    var nameRes: Int,
    var descriptionRes: Int,
    var imageRes: Int?,
    var status: Int?,
    val email: String? = null,
    var primaryButtonText: Int? = null,
    var secondaryButtonText: Int? = null,
    var clickable: Boolean? = true,
    var isInProgressState: Boolean = false
) {
    enum class Type {
        TAKE_PRACTICE,
        FINISH_PROFILE,
        VERIFY_EMAIL,
        PAYPAL_ACCOUNT,
        PAYPAL_ACCOUNT_CONNECTED,
        PAYMENT_ACCOUNT_SETUP,
        PAYPAL_ACCOUNT_VERIFIED
    }

    /**
     * Each status carries the string resource used as its label; NONE carries null, so it has no
     * label text.
     */
    enum class Status(val stringRes: Int?) {
        NONE(null),
        IN_REVIEW(R.string.com_ui_ux_checklist_status_in_review),
        DONE(R.string.com_ui_ux_checklist_status_done),
        TRY_AGAIN(R.string.com_ui_ux_checklist_status_try_again),
        ACTION_REQUIRED(R.string.com_ui_ux_checklist_status_action_required)
    }
}
