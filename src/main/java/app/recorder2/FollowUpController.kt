package app.recorder2

import android.content.Intent
import android.net.Uri
import android.view.View
import app.graphql.LayoutIds
import app.graphql.ViewIds
import app.ui.base.DialogController
import com.drarano.recorder.common.analytics.LogReporter
import com.drarano.recorder.common.utils.extensions.pushController
import followup.FollowUpPresenter
import recorder.session.ui.SessionController

/**
 * Step of app-store and unreleased-app tests after the requirements: the tester installs the app
 * under test from the session's install link, then Continue opens the recording setup.
 */
class FollowUpController : DialogController() {

    lateinit var presenter: FollowUpPresenter

    lateinit var logReporter: LogReporter

    override fun getLayoutId(): Int = LayoutIds.controllerFollowUp

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        component.inject(this)
        view.findViewById<View>(ViewIds.installButton).setOnClickListener {
            // The store's or the unreleased build's link, as the descriptor gives it.
            presenter.getInstallUrl()?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
        }
        view.findViewById<View>(ViewIds.continueButton).setOnClickListener {
            router.pushController(SessionController())
        }
    }
}
