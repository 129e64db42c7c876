/*
 * Screen controller that reuses the session screen but injects its own presenter, whose recording
 * check simply asks this view to push a controller opening the next screen.
 */
package injection

import com.drarano.recorder.common.utils.extensions.pushController
import navigation.OpenNextScreenController
import recorder.session.ui.SessionController

/**
 * [SessionController] driven by [SessionPresenter] that moves on to [OpenNextScreenController]
 */
class PxController : SessionController() {

    lateinit var pxPresenter: SessionPresenter

    override fun setupComponent() {
        super.setupComponent()
        component.inject(this)
        presenter = this.pxPresenter
    }

    override fun pushNextController() {
        router.pushController(OpenNextScreenController())
    }
}
