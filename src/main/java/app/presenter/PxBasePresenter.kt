/*
 * Startup controller that plugs the injected PxViewPresenter in as its presenter and swaps itself
 * for PxController when recording starts.
 */
package app.presenter

import com.drarano.recorder.common.utils.extensions.pushController
import injection.PxController
import javax.inject.Inject
import recorder.startup.StartupController

class PxBasePresenter : StartupController() {
    @Inject
    lateinit var pxPresenter: PxViewPresenter

    override fun initPresenter() {
        super.initPresenter()
        // Injection must come first; reading the lateinit pxPresenter before it would throw.
        component.inject(this)
        presenter = pxPresenter
    }

    override fun openRecordingScreen() {
        router.popCurrentController()
        router.pushController(PxController())
    }
}
