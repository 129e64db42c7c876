/*
 * Hosts a Conductor router whose root is a DemographicsController set up for the
 * missing-demographics flow with a white back home button. The controller's back-to-checklist
 * action finishes the activity. The system back button and the toolbar home button also finish it
 * once a pop leaves the router's back stack empty. createIntent adds no extras, so the controller
 * is always built with the same fixed arguments.
 */
package com.drarano.recorder.userdashboard.views.belnetor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import com.bluelinelabs.conductor.ChangeHandlerFrameLayout
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Router
import com.drarano.recorder.common.arch.BaseViewBindingActivity
import com.drarano.recorder.common.utils.extensions.setRoot
import com.drarano.recorder.data.models.local.enums.HomeButtonType
import com.drarano.recorder.databinding.ActivityWithControllerContainerBinding
import demographics.DemographicsController

class SummaryDemographicsActivity :
    BaseViewBindingActivity<ActivityWithControllerContainerBinding>(ActivityWithControllerContainerBinding::inflate) {

    private lateinit var router: Router

    private val backPressCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            router.handleBack()
            if (router.backstack.isEmpty()) {
                finish() // Back button clicked on top level Stacking
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is registered with this activity as its lifecycle owner, so it only takes
        // back presses while the activity is started.
        onBackPressedDispatcher.addCallback(this, backPressCallback)

        setSupportActionBar(binding.toolbar)

        val container: ChangeHandlerFrameLayout = binding.mainAppLayout
        router = Conductor.attachRouter(this, container, savedInstanceState)

        router.setRoot(
            DemographicsController.create(
                isMissingDemographicsFlow = true,
                homeButtonType = HomeButtonType.BACK_WHITE,
                onBackToCheckListClick = {
                    finish()
                }
            )
        )
        router.rebindIfNeeded()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Correspond to back button in actionbar
            router.handleBack()
            // Unlike the characteristics activity, the result of handleBack is ignored here; only
            // an empty stack closes the activity.
            if (router.backstack.isEmpty()) { // Back button clicked on top level Stacking
                finish()
            }
        }
        // Every item is reported as handled, so nothing falls through to the superclass.
        return true
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(
                context,
                SummaryDemographicsActivity::class.java
            )
        }
    }
}
