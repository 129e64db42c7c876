/*
 * Turns sign-up screen input into one-shot events. A non-null email is saved through the use case
 * and logged, then signals that signup started; a null email raises an error flag that
 * clearEmailError lowers again. Each event is emitted from viewModelScope into a private flow
 * exposed read-only.
 */
package com.drarano.recorder.startup.login.views.signing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.data.usecase.CreateAccountUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class SigningViewModel constructor(private val analytics: SumoLogicEventLogger,
                                   private val createAccountUseCase: CreateAccountUseCase
): ViewModel() {

  /**
   * With default settings these flows replay nothing, so a value emitted while no view is
   * collecting is lost.
   */
  private val passwordVisible = MutableSharedFlow<Boolean>()
  val passwordVisibleState: SharedFlow<Boolean> = passwordVisible.asSharedFlow()

  private val signupStarted = MutableSharedFlow<Boolean>()
  val signupStartedState: SharedFlow<Boolean> = signupStarted.asSharedFlow()

  private val emailError = MutableSharedFlow<Boolean>()
  val emailErrorState: SharedFlow<Boolean> = emailError.asSharedFlow()

  fun clearEmailError() {
    viewModelScope.launch {
      emailError.emit(false)
    }
  }

  fun onEmailEntered(email: String?) {
    // Any non-null email, even an empty one, takes the signup path.
    email?.let {
      createAccountUseCase.saveEmail(email)
      analytics.trackEventMap("Main Panel Signup Started", mapOf("email" to email))
      viewModelScope.launch {
        signupStarted.emit(true)
      }
    } ?: run {
      viewModelScope.launch {
        emailError.emit(true)
      }
    }
  }

  fun togglePasswordVisibility() {
    viewModelScope.launch {
      passwordVisible.emit(true)
    }
    // Logged on each call, independent of the emitted value.
    analytics.trackSimpleEvent("view show password")

  }
}
