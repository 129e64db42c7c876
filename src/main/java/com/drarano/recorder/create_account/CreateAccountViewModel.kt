/*
 * Reads the account type passed under NEW_ACCOUNT_TYPE; a missing value becomes an empty string.
 */
package com.drarano.recorder.create_account

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class CreateAccountViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val accountType = savedStateHandle.get<String>("NEW_ACCOUNT_TYPE") ?: ""
}
