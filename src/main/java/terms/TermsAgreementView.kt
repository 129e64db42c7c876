package terms

import java.net.URL

/**
 * The terms screen as its presenter drives it.
 */
interface TermsAgreementView {
    fun showAgreements(listOfAgreements: List<Pair<String, URL>>)
    fun showError()
    fun showDeclineDialog()
    fun setAcceptEnabled(isEnabled: Boolean)
    fun openNextScreen()
    fun finishToDashboard()
    fun viewAgreement(agreementURL: URL)
    fun downloadAgreement(agreementURL: URL)
    fun openSupport()
    fun openTerms()
}
