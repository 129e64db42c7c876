package app.recorder2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.graphql.LayoutIds
import app.graphql.StringIds
import app.graphql.ViewIds
import com.bluelinelabs.conductor.Controller
import com.drarano.recorder.common.utils.extensions.gone
import com.drarano.recorder.common.utils.extensions.pushController
import com.drarano.recorder.common.utils.extensions.visible
import recorder.session.ui.SessionController

/**
 * Step of app-store and unreleased-app tests after the requirements: the app under test is
 * installed first, then Continue opens the recording setup.
 */
class FollowUpController : Controller() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.controllerStatus, container, false)
        view.findViewById<View>(ViewIds.statusProgress).gone()
        view.findViewById<TextView>(ViewIds.statusText).setText(StringIds.followUpMessage)
        view.findViewById<View>(ViewIds.continueButton).apply {
            visible()
            setOnClickListener { router.pushController(SessionController()) }
        }
        return view
    }
}
