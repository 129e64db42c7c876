/*
 * Shows a panel's profile detail by hosting a Conductor router whose root is
 * CharacteristicsHomeFragment, built from the panel id and name passed as intent extras. onCreate
 * registers the back callback, attaches the router to the layout container and sets its root. It
 * then hands the router to the dashboard navigator, so code reaching it through
 * getDashboardNavigation works on this same router. Back presses from the system and from the
 * toolbar home button both go through the router. The activity finishes once the router's
 * backstack is empty.
 */
package com.drarano.recorder.userdashboard.views.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import recorder.demographics.ui.CharacteristicsHomeFragment
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Router
import com.drarano.recorder.common.arch.BaseViewBindingActivity
import com.drarano.recorder.common.utils.extensions.setRoot
import com.drarano.recorder.data.models.local.enums.HomeButtonType
import com.drarano.recorder.databinding.ActivityWithControllerContainerBinding
import app.dashboard.DashboardNavigation
import app.dashboard.DashboardNavigationHost
import app.dashboard.DashboardNavigator

class PanelProfileDetailActivity : BaseViewBindingActivity<ActivityWithControllerContainerBinding>(
    ActivityWithControllerContainerBinding::inflate
),
    DashboardNavigationHost {

    /**
     * A missing extra falls back to an empty string rather than null. The lazy read happens on
     * first use, which is onCreate's setRoot call.
     */
    private val panelId: String by lazy { intent.getStringExtra(EXTRA_PANEL_ID) ?: "" }
    private val panelName: String by lazy { intent.getStringExtra(EXTRA_PANEL_NAME) ?: "" }
    private val dashboardNavigator: DashboardNavigator by lazy { DashboardNavigator() }

    // Closes the activity once the router's backstack is empty.
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // router is lateinit, so this relies on onCreate having attached it before any back
            // press can arrive.
            router.handleBack()

            if (router.backstack.isEmpty()) {
                finish()
            }
        }
    }

    private lateinit var router : Router

    companion object {
        private const val EXTRA_PANEL_ID = "panelId"
        private const val EXTRA_PANEL_NAME = "panelName"

        fun newIntent(context: Context,
                      panelId: String,
                      panelName : String
        ): Intent = Intent(context, PanelProfileDetailActivity::class.java).apply {
            putExtra(EXTRA_PANEL_ID, panelId)
            putExtra(EXTRA_PANEL_NAME,panelName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        setSupportActionBar(binding.toolbar)
        // Passing savedInstanceState lets Conductor restore the router's backstack after the
        // activity is recreated.
        router = Conductor.attachRouter(this, binding.mainAppLayout, savedInstanceState)
        router.setRoot(CharacteristicsHomeFragment(panelId, panelName, homeButtonType = HomeButtonType.BACK_BLUE))
        router.rebindIfNeeded()

        // getDashboardNavigation returns the single lazy dashboardNavigator, so the router set
        // here is the one later navigation uses.
        getDashboardNavigation().setRouter(router)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Sends the toolbar home button through the same dispatcher as a system back press, so
            // both take the router path above.
            onBackPressedDispatcher.onBackPressed()
        }
        // Every item is reported as handled, whether or not it is the home button.
        return true
    }

    override fun getDashboardNavigation(): DashboardNavigation = dashboardNavigator
}
