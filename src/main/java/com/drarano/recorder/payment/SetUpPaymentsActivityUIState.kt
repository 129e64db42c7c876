/*
 * Flags for the payment set-up screen; each one defaults to false, so a fresh instance shows no
 * error, dialog, banner or sheet and keeps the activity open.
 */
package com.drarano.recorder.payment

import app.ui.base.UiState

data class SetUpPaymentsActivityUIState(

    val finishActivity: Boolean = false,
    val showNoBrowserError: Boolean = false,
    val showInfoBottomSheet: Boolean = false,
    val showGeneralNetworkError: Boolean = false,
    val showCheckingYourPaypalProgressDialog: Boolean = false,
    val showDuplicatePaypalError: Boolean = false,
    val showVerificationFailedView: Boolean = false,
    val showVerificationFailedBanner: Boolean = false

) : UiState
