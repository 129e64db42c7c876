/*
 * Collects the mutable fields of an account sign-up form and builds one of two request payloads
 * from them: a panel user or an applicant. reset returns every field to its starting value, so a
 * single instance can serve repeated sign-ups.
 */
package app.tester

import com.drarano.recorder.data.models.api.NewUserAccount
import com.drarano.recorder.data.models.local.enums.CreateAccountField

class NewUserAccountForm {
    var email: String = ""
    var firstName: String = ""
    var lastName: String = ""
    var postalCode: String = ""
    var paypalEmail: String = ""
    var username: String = ""
    var password: String = ""
    var uuid: String = ""
    var testerDevice: String = ""
    var unpaid = false
    /**
     * A LinkedHashMap keeps the answers in the order they were first put, keyed by
     * CreateAccountField.
     */
    val answers = LinkedHashMap<CreateAccountField, String>()

    fun reset() {
        email = ""
        firstName = ""
        lastName = ""
        postalCode = ""
        paypalEmail = ""
        username = ""
        password = ""
        uuid = ""
        testerDevice = ""
        unpaid = false
        // answers is a val, so it is emptied in place rather than replaced, and any holder of this
        // map also sees it empty.
        answers.clear()
    }

    /**
     * Answers and testerDevice are not part of this payload.
     */
    fun toMyPanelUser(): NewUserAccount.NewMyPanelUser {
        // username goes out as userName, and the other form fields pass through under their own
        // names.
        return NewUserAccount.NewMyPanelUser(
            uuid = uuid,
            unpaid = unpaid,
            email = email,
            firstName = firstName,
            lastName = lastName,
            postalCode = postalCode,
            paypalEmail = paypalEmail,
            userName = username,
            password = password
        )
    }

    /**
     * Unlike toMyPanelUser, this carries no uuid and no unpaid flag.
     */
    fun toApplicant(): NewUserAccount.NewApplicant {
        // Both payloads read the current field values at call time, so any change made after the
        // call is not reflected in the built object.
        return NewUserAccount.NewApplicant(
            email = email,
            firstName = firstName,
            lastName = lastName,
            postalCode = postalCode,
            paypalEmail = paypalEmail,
            userName = username,
            password = password
        )
    }
}
