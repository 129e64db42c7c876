package app.menu

import java.io.Serializable

/**
 * Represents the steps of the verification process for a payment method.
 */
sealed class VerificationStep(val route: String) : Serializable {
    /**
     * Each route string identifies its step, so the two must differ.
     */
    object PaypalEmail: VerificationStep(route = "paypal_email")
    object VerificationCode: VerificationStep(route = "verification_code")
}
