/*
 * Ends the current session as soon as the view model is built. It then watches the logout feature
 * flag and tells the screen to launch login when the flag resolves to false.
 */
package com.drarano.recorder.statusscreen

import androidx.lifecycle.viewModelScope
import app.appstart.AccountHelper
import app.ui.base.ScopedViewModel
import com.drarano.recorder.data.EncryptedPreferencesWrapper
import com.drarano.recorder.data.usecase.FeatureFlag
import com.drarano.recorder.data.usecase.FeatureFlagRepository
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.drarano.recorder.logging.Logger

open class StatusActivityViewModel(
    private val featureFlagUseCase: FeatureFlagRepository,
    private val encryptedSharedPreferencesWrapper: EncryptedPreferencesWrapper,
    private val utAccountManager: AccountHelper,
) : ScopedViewModel<StatusActivityUIState>(StatusActivityUIState()) {

    /**
     * Clearing runs first, so the session is already gone before any flag callback can request a
     * login.
     */
    init {
        clearSessionData()
        observeLogoutFlag()
    }

    private fun clearSessionData() {
        encryptedSharedPreferencesWrapper.clearSession()
        utAccountManager.invalidateToken()
    }

    private fun observeLogoutFlag() {
        featureFlagUseCase.registerFlagListener(FeatureFlag.LOGOUT_USER_AND_SHOW_STATUS_PAGE) {
            onLogoutFlagChanged(it)
        }
    }

    /**
     * Re-reads the flag through resolveValue in viewModelScope. A false result sets launchLogin,
     * and true leaves the state unchanged; a null state stays null through the safe-call copy.
     */
    private fun onLogoutFlagChanged(flag: String) {
        Logger.log("logout feature flag changed")
        viewModelScope.launch {
            val value = featureFlagUseCase.resolveValue(FeatureFlag.LOGOUT_USER_AND_SHOW_STATUS_PAGE)
            if (!value) state.update { it?.copy(launchLogin = true) }
        }
    }

    /**
     * Changes only showNoBrowserDialog; launchLogin keeps its value.
     */
    fun setNoBrowserDialogVisible(show: Boolean) {
        state.update { it?.copy(showNoBrowserDialog = show) }
    }
}
