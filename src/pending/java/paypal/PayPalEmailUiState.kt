package paypal

import r0.f1_2
import r0.k0_2
import app.ui.base.UiState

/**
 * navigationToVerificationCodeScreen is the only var, so it can change on an existing instance
 * without copy.
 */
data class PayPalEmailUiState(
    val showProgressBar: k0_2<Boolean> = f1_2.j(false, null, 2, null),
    val userPaypalEmail: String? = null,
    val userConnectedWithPayPal: Boolean = false,
    val errorConnectionWithPayPal: Boolean = false,
    var navigationToVerificationCodeScreen: Boolean = false,
    val showGenericError: Boolean = false,
    val showSuccessToast: Boolean = false,
) : UiState
