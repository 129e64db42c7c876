/*
 * Reuses the session onboarding screen, but returns a new `PxBasePresenter` each time
 * `createRootScreen` is called.
 */
package com.drarano.recorder.px.preexecution

import app.presenter.PxBasePresenter
import com.drarano.recorder.execute_study.pre_execution.SessionOnboardingActivity

class PXSessionOnBoardingActivity : SessionOnboardingActivity() {

    override fun createRootScreen() : PxBasePresenter {
        return PxBasePresenter();
    }
}
