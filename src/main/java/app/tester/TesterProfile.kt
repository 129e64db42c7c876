/*
 * Holds a tester's profile state gathered from two sources and hands it out as a Tester or
 * TesterDetails snapshot. applyProfileInfo copies UTProfileInfo values, and applyUserData copies
 * the GraphQL current-user result. The two write disjoint sets of fields, so the order they are
 * called in does not matter. reset restores the declared starting values. Demographics are
 * converted through a Gson round trip, and updateDemographics only edits entries already loaded.
 */
package app.tester

import app.graphql.GetTesterInfoQuery
import app.graphql.input.PracticeTestStatusType
import com.google.gson.Gson
import com.drarano.recorder.data.models.api.TesterDetails
import com.drarano.recorder.data.models.api.UTProfileInfo
import com.drarano.recorder.data.models.api.UTSession
import com.drarano.recorder.data.models.local.Demographic
import com.drarano.recorder.data.models.local.Tester

class TesterProfile {
    private var profileId: Int? = null
    private var firstName: String = ""
    private var lastName: String = ""
    private var email: String = ""
    /**
     * Filled from applicantUnapproved and passed to Tester as unapproved.
     */
    private var receivesEmails: Boolean = true
    /**
     * Filled from emailVerified and passed as emailVerified.
     */
    private var active: Boolean = false
    private var status: PracticeTestStatusType = PracticeTestStatusType.PENDING
    private var username: String = ""
    private var rating: Double = 0.0
    private var pendingPayment: Double = 0.0
    private var gender: String = ""
    private var supportCenterUrl = "https://support.drarano.com/hc"
    private var session: UTSession? = null
    private var skills = listOf<String>()
    private var demographics = listOf<Demographic>()
    private var firstNote = ""
    /**
     * approved, enabled, optedIn, language, verified, region and available hold, in turn,
     * connectedWithPaypalSuccessfully, duplicatePaypalAccount, requireVerifiedPaypal,
     * paymentDelayDays, paypalAccountVerified, paypalEmail and showConnectToPaypalPrompt, and
     * toTester passes each back under that name.
     */
    private var approved = false
    private var enabled = false
    private var optedIn: Boolean = false
    private var language: String = ""
    private var verified: Boolean = false
    private var region: String? = null
    private var payPalInfo: ContributorPayPalInfo? = null
    var extraDemographics: List<Demographic> = listOf()
    private var available = false

    fun reset() {
        profileId = null
        firstName = ""
        lastName = ""
        email = ""
        receivesEmails = true
        active = false
        status = PracticeTestStatusType.PENDING
        username = ""
        rating = 0.0
        pendingPayment = 0.0
        gender = ""
        supportCenterUrl = "https://support.drarano.com/hc"
        session = null
        skills = listOf()
        demographics = listOf()
        extraDemographics = listOf()
        firstNote = ""
        enabled = false
        approved = false
        optedIn = false
        verified = false
        region = null
        language = ""
        available = false
        payPalInfo = null
    }

    /**
     * id falls back to 0 until applyProfileInfo has set a profile id, and lastName is passed as
     * fullName.
     */
    fun toTester(): Tester =
        Tester(
            id = profileId ?: 0,
            firstName = firstName,
            fullName = lastName,
            email = email,
            unapproved = receivesEmails,
            emailVerified = active,
            practiceTestStatus = status,
            username = username,
            rating = rating,
            pendingPaymentAmount = pendingPayment,
            gender = gender,
            supportCenterUrl = supportCenterUrl,
            sessionInProgress = session,
            missingDemographics = demographics,
            profileDemographics = extraDemographics,
            connectedWithPaypalSuccessfully = approved,
            duplicatePaypalAccount = enabled,
            requireVerifiedPaypal = optedIn,
            paymentDelayDays = language,
            paypalAccountVerified = verified,
            paypalEmail = region,
            showConnectToPaypalPrompt = available
        )

    /**
     * rating narrows from Double to Float, and panels come from the skills read in applyUserData.
     */
    fun toTesterDetails(): TesterDetails {
        return TesterDetails(
            firstName = firstName,
            fullName = lastName,
            rating = rating.toFloat(),
            panels = skills
        )
    }

    fun applyProfileInfo(profileInfo: UTProfileInfo) {
        profileId = profileInfo.id
        username = profileInfo.username
        rating = profileInfo.rating.toDouble()
        pendingPayment = profileInfo.pendingPaymentPending.toDouble()
        gender = profileInfo.gender
        session = profileInfo.sessionInProgress
        // Only a non-null, non-empty URL replaces the current one, so null or "" keeps the default
        // or an earlier value.
        if (!profileInfo.supportCenterUrl.isNullOrEmpty())
            supportCenterUrl = profileInfo.supportCenterUrl
    }

    /**
     * A null user changes nothing. Nullable scalars use ?.run, so a null from the server keeps the
     * old value, while the lists below become empty when absent.
     */
    fun applyUserData(currentUser: GetTesterInfoQuery.CurrentUser?) {
        currentUser?.also { user ->
                user.firstName?.run { firstName = this }
                user.fullName?.run { lastName = this }
                user.email?.run { email = this }
                receivesEmails = user.applicantUnapproved
                active = user.emailVerified
                user.practiceTestStatus?.run { status = this }
                user.accounts?.nodes?.apply {
                    // Only the uuid of the first account node is used, turned into text.
                    firstOrNull()?.uuid?.apply { firstNote = this.toString() }
                }
                // mapNotNull drops both null panel nodes and null types, so nodes [A, null, B]
                // give ["A", "B"] when A and B carry types.
                skills = user.testerProfile?.panels?.nodes?.mapNotNull { it?.type } ?: emptyList()
                // Entries that toDemographic cannot convert come back null and are skipped.
                demographics = user.testerProfile?.missingProfileDemographics?.mapNotNull {
                    toDemographic(it)
                } ?: emptyList()
                extraDemographics = user.testerProfile?.profileDemographics?.mapNotNull {
                    toDemographic(it)
                } ?: emptyList()

                // Without a testerProfile, these fields keep their earlier values.
                user.testerProfile?.apply {
                    approved = connectedWithPaypalSuccessfully
                    enabled = duplicatePaypalAccount
                    verified = paypalAccountVerified
                    paypalEmail?.run { region = this }
                    available = showConnectToPaypalPrompt
                }

                user.requireVerifiedPaypal?.run { optedIn = this }
                user.paymentDelayDays?.run { language = this }
            }
    }

    /**
     * Serializes the value to JSON and parses it back as a Demographic. Any exception during
     * either step yields null instead of propagating.
     */
    private fun toDemographic(any: Any?): Demographic? {
        return try {
            Gson().fromJson<Demographic>(Gson().toJson(any), Demographic::class.java)
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Creates the holder on first use, and later calls overwrite both values in that same
     * instance.
     */
    fun setCredentials(vCode: String, pW: String) {
        if (payPalInfo == null) {
            payPalInfo = ContributorPayPalInfo()
        }

        payPalInfo?.verificationCode = vCode
        payPalInfo?.password = pW
    }

    /**
     * Null until setCredentials runs, and it returns the live object, so a caller's edits show up
     * here too.
     */
    fun getPayPalInfo(): ContributorPayPalInfo? {
        return payPalInfo
    }

    /**
     * For each incoming entry, the first stored one with the same questionText gets only its
     * hidden flag. Unmatched entries are ignored and extraDemographics is untouched. For example,
     * stored [Q1 hidden=false] with incoming [Q1 hidden=true, Q2] leaves Q1 hidden and drops Q2.
     * The stored objects are changed in place, so lists already handed out by toTester show the
     * change.
     */
    fun updateDemographics(demographics: List<Demographic>) {
        demographics.forEach { newDemo ->
            val origDemographic = this.demographics.firstOrNull { origDemo ->
                origDemo.questionText == newDemo.questionText
            }

            origDemographic?.also {
                it.hidden = newDemo.hidden
            }
        }
    }

    data class ContributorPayPalInfo(var verificationCode: String? = null, var password: String? = null)
}
