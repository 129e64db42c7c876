package paypal

import r0.f1_2
import r0.k0_2
import app.ui.base.UiState

/**
 * webPageUrl and enablePayPalConnectButton have no defaults, so every construction must supply
 * them.
 */
data class PPEmailVerificationCodeState(
    val enablePayPalConnectButton: Boolean,
    val showProgressBar: k0_2<Boolean> = f1_2.j(false, null, 2, null),
    val showWebPage: Boolean = false,
    val webPageUrl: String,
    val enabledConnectPayPalAccountButton: Boolean = false,
    val showNoBrowserFound: Boolean = false,
) : UiState
