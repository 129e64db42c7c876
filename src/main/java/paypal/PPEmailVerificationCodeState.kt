/*
 * Screen state for connecting a PayPal account, where webPageUrl and enablePayPalConnectButton
 * have no defaults and must be given. The progress flag is a Compose MutableState that changes in
 * place, and copy() shares that same instance.
 */
package paypal

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.ui.base.UiState

data class PPEmailVerificationCodeState(
    val enablePayPalConnectButton: Boolean,
    val showProgressBar: MutableState<Boolean> = mutableStateOf(false),
    val showWebPage: Boolean = false,
    val webPageUrl: String,
    val enabledConnectPayPalAccountButton: Boolean = false,
    val showNoBrowserFound: Boolean = false,
) : UiState
