/*
 * Defines the fixed set of account-creation steps as singleton objects, each carrying a string
 * name, and makes them Serializable so a step can travel wherever serialization is required.
 */
package com.drarano.recorder.create_account

import java.io.Serializable

sealed class CreateAccountStep(val name: String) : Serializable {
    object RegistrationWelcomeStep : CreateAccountStep("registration_welcome")
    object UsernameStep : CreateAccountStep("username")
    object AboutYourselfStep : CreateAccountStep("about_yourself")
    object LocationStep : CreateAccountStep("location")
    object RegistrationCompletedStep : CreateAccountStep("registration_completed")
    object PaymentInfoStep : CreateAccountStep("payment_info")
}
