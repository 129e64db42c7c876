package app.tester

import com.drarano.recorder.data.models.api.NewUserAccount

class NewUserAccountForm {
    var email: String = ""
    var firstName: String = ""
    var lastName: String = ""
    var city: String = ""
    var postalCode: String = ""
    var phone: String = ""
    var language: String = ""
    var referralCode: String = ""
    var timeZone: String = ""
    var subscribed = false
    /**
     * Keeps answers in the order they were added.
     */
    val answers = LinkedHashMap<String, String>()

    fun reset() {
        email = ""
        firstName = ""
        lastName = ""
        city = ""
        postalCode = ""
        phone = ""
        language = ""
        referralCode = ""
        subscribed = false
        answers.clear()
    }

    /**
     * Answers and timeZone are not part of this payload.
     */
    fun toMyPanelUser(): NewUserAccount.NewMyPanelUser {
        return NewUserAccount.NewMyPanelUser(
            email = email,
            subscribe = subscribed,
            firstName = firstName,
            lastName = lastName,
            city = city,
            postalCode = postalCode,
            phone = phone,
            language = language,
            referralCode = referralCode
        )
    }

    /**
     * Unlike toMyPanelUser, this carries no email and no subscription flag.
     */
    fun toApplicant(): NewUserAccount.NewApplicant {
        return NewUserAccount.NewApplicant(
            firstName = firstName,
            lastName = lastName,
            city = city,
            postalCode = postalCode,
            phone = phone,
            language = language,
            referralCode = referralCode
        )
    }
}
