/*
 * Hosts a Conductor router whose root is a PanelCharacteristicsFragment built from characteristic
 * models passed in the launch intent. createIntent stores the list under a private key. onCreate
 * reads it back, keeps only CharacteristicsValuesModel items, and gives the fragment a callback
 * that finishes the activity. The router is then passed to the dashboard navigator, so navigation
 * through DashboardNavigationHost acts on the same back stack. The system back button and the
 * toolbar home button both pop the router and close the activity when nothing is left.
 */
package com.drarano.recorder.userdashboard.views.belnetor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import com.bluelinelabs.conductor.ChangeHandlerFrameLayout
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Router
import com.drarano.recorder.common.arch.BaseViewBindingActivity
import com.drarano.recorder.common.utils.extensions.setRoot
import com.drarano.recorder.databinding.ActivityWithControllerContainerBinding
import app.characteristics.CharacteristicsValuesModel
import app.dashboard.DashboardNavigation
import app.dashboard.DashboardNavigator
import app.dashboard.DashboardNavigationHost
import recorder.demographics.ui.PanelCharacteristicsFragment
import java.util.ArrayList

class MultiplePanelsCharacteristicsActivity :
    BaseViewBindingActivity<ActivityWithControllerContainerBinding>(ActivityWithControllerContainerBinding::inflate),
    DashboardNavigationHost {

    /**
     * Created on first access, which onCreate causes when it passes the router on, so later
     * callers share one navigator.
     */
    private val dashboardNavigator: DashboardNavigator by lazy {
        DashboardNavigator()
    }

    private lateinit var router: Router
    /**
     * Null when the intent has no list under the key; the fragment then receives null instead of a
     * list.
     */
    private var belneTorData: List<Parcelable>? = null

    override fun getDashboardNavigation(): DashboardNavigation {
        return dashboardNavigator
    }

    private val backPressCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            router.handleBack()
            // Finishing depends on the stack being empty after the pop, not on what handleBack
            // returns.
            if (router.backstack.isEmpty()) {
                finish() // Back button clicked on top level Stacking
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.addCallback(this, backPressCallback)

        setSupportActionBar(binding.toolbar)

        belneTorData =
            intent.getParcelableArrayListExtra<Parcelable>(INTENT_MISSING_CHARACTERISTIC_DATA)

        val container: ChangeHandlerFrameLayout = binding.mainAppLayout
        router = Conductor.attachRouter(this, container, savedInstanceState)

        router.setRoot(
            PanelCharacteristicsFragment(belneTorData?.filterIsInstance<CharacteristicsValuesModel>()) {finish()}
        )
        router.rebindIfNeeded()

        // Done after the root is set, so the navigator gets a router that already holds the
        // fragment.
        getDashboardNavigation().setRouter(router)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Correspond to back button in actionbar
            if (!router.handleBack() || router.backstack.isEmpty()) { // Back button clicked on top level Stacking
                finish()
            }
        }
        // Returns true for every item, including ones other than home.
        return true
    }

    companion object {
        /**
         * Both createIntent and onCreate use this key; if one changes alone, onCreate reads null.
         */
        private const val INTENT_MISSING_CHARACTERISTIC_DATA = "belneTorData"

        fun createIntent(context: Context, belneTorData: List<Parcelable>): Intent {
            val intent: Intent = Intent(
                context,
                MultiplePanelsCharacteristicsActivity::class.java
            )
            intent.putParcelableArrayListExtra(
                INTENT_MISSING_CHARACTERISTIC_DATA,
                ArrayList(belneTorData)
            )
            return intent
        }
    }
}
