/*
 * Serializable sealed set of sign-in stages, each a singleton object carrying a string label.
 */
package flowstate

import java.io.Serializable

sealed class Step(val label: String) : Serializable {
    object EnterEmail : Step("enter_email")
    object EnterPassword : Step("enter_password")
    object Signing : Step("signing")
}
