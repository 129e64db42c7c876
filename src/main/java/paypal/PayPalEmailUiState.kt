/*
 * Screen state for the PayPal email step, where every field has a default. The progress flag is a
 * Compose MutableState and navigationToVerificationCodeScreen is a var, so both can change without
 * copy(), which shares the same MutableState.
 */
package paypal

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.ui.base.UiState

data class PayPalEmailUiState(
    val showProgressBar: MutableState<Boolean> = mutableStateOf(false),
    val userPaypalEmail: String? = null,
    val userConnectedWithPayPal: Boolean = false,
    val errorConnectionWithPayPal: Boolean = false,
    var navigationToVerificationCodeScreen: Boolean = false,
    val showGenericError: Boolean = false,
    val showSuccessToast: Boolean = false,
) : UiState
