package app.requirements

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.graphql.LayoutIds
import app.graphql.ViewIds
import app.recording2.RequirementsPresenter
import com.bluelinelabs.conductor.Controller
import com.drarano.recorder.common.utils.extensions.fromHtml
import com.drarano.recorder.common.utils.extensions.gone
import com.drarano.recorder.common.utils.extensions.visible

/**
 * Shows the test's requirements; Continue tells the presenter they were read. The defaults give
 * the no-argument constructor that Conductor requires of every controller.
 */
class SendRequirementsTransaction(
    private val presenter: RequirementsPresenter? = null,
    private val requirements: String = ""
) : Controller() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.controllerStatus, container, false)
        view.findViewById<View>(ViewIds.statusProgress).gone()
        view.findViewById<TextView>(ViewIds.statusText).text = requirements.fromHtml()
        view.findViewById<View>(ViewIds.continueButton).apply {
            visible()
            setOnClickListener { presenter?.onContinue() }
        }
        return view
    }
}
