/*
 * Hosts a Conductor router inside the onboarding layout's container and sets its root screen from
 * an overridable factory, so subclasses can start somewhere else. Back presses go to the router
 * first, and the activity finishes only when the router has nothing left to pop.
 */
package com.drarano.recorder.execute_study.pre_execution

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.drarano.recorder.common.arch.BaseActivity
import com.drarano.recorder.common.utils.extensions.setRoot
import app.graphql.LayoutIds
import app.graphql.ViewIds
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Router
import recorder.startup.StartupController

open class SessionOnboardingActivity : BaseActivity() {
  override val layoutResId: Int?
    get() = LayoutIds.onboarding
  private lateinit var router: Router
  protected open fun createRootScreen(): StartupController = StartupController()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    onBackPressedDispatcher.addCallback(this, backPressCallback)

    router = Conductor.attachRouter(
      this,
      findViewById<ViewGroup>(ViewIds.container),
      savedInstanceState
    )

    val rootScreen = createRootScreen()

    router.setRoot(rootScreen)
    router.rebindIfNeeded()
  }

  /**
   * Created during construction, so it already exists when onCreate registers it even though it is
   * declared further down.
   */
  private val backPressCallback = BackPressCallback()
  private inner class BackPressCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      // Close the activity once the router has nothing left to pop
      if (!router.handleBack()) finish()
    }
  }

}
