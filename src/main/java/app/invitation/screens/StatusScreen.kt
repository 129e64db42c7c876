package app.invitation.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import app.graphql.LayoutIds
import app.graphql.ViewIds
import com.bluelinelabs.conductor.Controller

/**
 * A child page shown while the invitation flow works: a spinner over one line of status text.
 */
open class StatusScreen(@StringRes private val textRes: Int) : Controller() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.controllerStatus, container, false)
        view.findViewById<TextView>(ViewIds.statusText).setText(textRes)
        return view
    }
}
