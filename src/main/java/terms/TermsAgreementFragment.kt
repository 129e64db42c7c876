/*
 * Runs the agreement screen, which shows a list of agreements, a terms text, a checkbox that gates
 * the accept button, and a decline path. Each user action goes to the presenter. The presenter
 * answers through the TermsAgreementView methods implemented here, which open a PDF viewer or
 * browser, enqueue a download, show a snackbar or dialog, or navigate. onViewCreated must inject
 * before anything touches the presenter. It attaches the presenter last, so the list and buttons
 * are ready when agreements are pushed in.
 */
package terms

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.agreements.AgreementAdapter
import app.appstart.DialogUtils
import app.graphql.LayoutIds
import app.graphql.MenuRes
import app.graphql.StringIds
import app.graphql.ViewIds
import app.recording2.RequirementsController
import app.ui.base.DialogController
import app.ui.base.Stoppable
import com.google.android.material.snackbar.Snackbar
import com.drarano.recorder.common.utils.extensions.fromHtml
import com.drarano.recorder.common.utils.extensions.pushController
import com.drarano.recorder.userdashboard.UserDashboardActivity
import com.drarano.ui_toolkit.UTButton
import java.net.URL
import javax.inject.Inject

class TermsAgreementFragment: DialogController(), TermsAgreementView {

    @Inject
    lateinit var presenter: TermsAgreementPresenter

    /**
     * Held so setAcceptEnabled can reach the button later; while it is still null, that call does
     * nothing.
     */
    private var acceptButton: UTButton? = null
    private val pdfMimeType = "application/pdf"
    private val termsUrl = "https://www.recorder.example/terms-of-use-participant"
    private val supportUrl = "https://support.recorder.example/hc/articles/4407397516563"

    override fun getLayoutId(): Int = LayoutIds.termsAgreement

    /**
     * Built once and reused by getAdapter, so showAgreements fills the same adapter the
     * RecyclerView holds; both callbacks cast the tapped item to URL.
     */
    private val presenterLazy by lazy {
        AgreementAdapter(
            { tappedOnAgreement(it as URL) },
            { tappedOnDownloadAgreement(it as URL) }
        )
    }

    private fun getAdapter() = presenterLazy

    private fun tappedOnAgreement(url: URL) = presenter.viewAgreement(url)

    private fun tappedOnDownloadAgreement(url: URL) = presenter.downloadAgreement(url)


    private fun onTermsClick(v: View) = presenter.openTerms()

    private fun onCancelClick(v: View) = presenter.onDeclineRequested()

    private fun onAcceptClick(v: View) = presenter.onAcceptClicked()

    private fun onAcceptCheckChanged(v: CompoundButton, checked: Boolean) = presenter.onAcceptChecked(v.isChecked)

    /**
     * Uses a plain VIEW intent, so the system picks whichever app handles the URL.
     */
    private fun openUrl(url: String){
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    /**
     * If the view is already gone, the message is silently dropped.
     */
    private fun showSnackbar(it: String) {
        view?.let { v ->
            Snackbar.make(v, it, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun onReasonSubmitted(reason: String) = presenter.submitDecline(reason)

    override fun providePresenter(): Stoppable {
        return presenter
    }

    /**
     * Setting data and the PDF MIME type together lets the system choose a PDF-capable app.
     */
    override fun viewAgreement(agreementURL: URL) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.parse(agreementURL.toString()), pdfMimeType)

        this.startActivity(intent)
    }

    /**
     * Uses the system DownloadManager with a notification that stays after completion; if the
     * activity or service is null, nothing is enqueued.
     */
    override fun downloadAgreement(agreementURL: URL) {
        val request = DownloadManager.Request(Uri.parse(agreementURL.toString()))
        request.setMimeType(pdfMimeType)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

        val downloadManager = this.activity?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
        downloadManager?.enqueue(request)
    }

    override fun openSupport(){
        openUrl(supportUrl)
    }

    override fun openTerms() {
        openUrl(termsUrl)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        // The presenter is lateinit and injected here, so every presenter call must come after
        // this line.
        component.inject(this)

        (setupToolbar(titleRes = StringIds.agreementsTitle))

        val termsView = view.findViewById<TextView>(ViewIds.termsText)
        termsView.text = getStringRes(StringIds.agreementsText).fromHtml()

        termsView.setOnClickListener { onTermsClick(it) }

        val listView = view.findViewById<RecyclerView>(ViewIds.agreementsList)
        listView.layoutManager = LinearLayoutManager(view.context)
        listView.adapter = getAdapter()

        view.findViewById<UTButton>(ViewIds.cancelButton).setOnClickListener { onCancelClick(it) }
        acceptButton = view.findViewById<UTButton>(ViewIds.acceptButton)
        acceptButton?.setOnClickListener { onAcceptClick(it) }

        view.findViewById<CheckBox>(ViewIds.acceptCheckbox).setOnCheckedChangeListener { buttonView, isChecked -> onAcceptCheckChanged(buttonView, isChecked) }

        // Without this, onCreateOptionsMenu is not called and the support item never appears.
        this.setHasOptionsMenu(true)

        // attachView immediately loads agreements and calls showAgreements or showError, so it
        // must run after the list adapter is set.
        presenter.attachView(this)
    }

    /**
     * Back is consumed and routed to the decline dialog, so the user cannot leave this screen
     * without declining or accepting.
     */
    override fun handleBack(): Boolean {
        presenter.onDeclineRequested()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(MenuRes.termsAgreement, menu)
    }

    /**
     * Returns true for every item, including ones other than support.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == ViewIds.supportMenuItem){
            presenter.openSupport()
        }
        return true
    }

    /**
     * The submit callback asserts the entered text is non-null; cancel gets no action.
     */
    override fun showDeclineDialog() {
        DialogUtils.showInputDialog(getStringRes(StringIds.declineDialogTitle), StringIds.declineDialogHint, getStringRes(
            StringIds.declineDialogSubmit), { onReasonSubmitted(it!!) }, getStringRes(StringIds.declineDialogCancel), null, activity)
    }

    /**
     * The literal is used only when the string lookup yields null.
     */
    override fun showError() = showSnackbar(getStringRes(StringIds.genericError) ?: "Something went wrong. Please try again later")

    /**
     * Finishes this activity and then starts the dashboard.
     */
    override fun finishToDashboard() {
        activity?.finish()
        activity?.startActivity(Intent(activity, UserDashboardActivity::class.java))
    }

    override fun setAcceptEnabled(isEnabled: Boolean) {
        acceptButton?.isEnabled = isEnabled
    }

    override fun showAgreements(listOfAgreements: List<Pair<String, URL>>) {
        getAdapter().setAgreements(listOfAgreements)
    }

    /**
     * Accepting pushes the requirements screen onto this controller's router.
     */
    override fun openNextScreen() = router.pushController(RequirementsController())

}
