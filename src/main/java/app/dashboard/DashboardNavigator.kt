/*
 * Pushes dashboard screens onto a Conductor router that must be supplied through setRouter first.
 * Until then every push is silently skipped. showCharacteristic builds a characteristic form
 * controller and hands it to pushController with fade animations. pushController records that
 * controller as current even when no router is set.
 */
package app.dashboard

import app.characteristics.CharacteristicsValuesModel
import characteristics.CharacteristicFormFragment
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.AnimatorChangeHandler
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler

class DashboardNavigator : DashboardNavigation {
    private val tag = "DashboardNavigator"
    private var currentController: Controller? = null
    private var router: Router? = null

    /**
     * The push handler animates the controller in, and the pop handler runs when this transaction
     * is later popped.
     */
    private fun pushController(controller: Controller, pushHandler: AnimatorChangeHandler, popHandler: AnimatorChangeHandler) {

        this.currentController = controller
        this.router?.pushController(
            RouterTransaction.with(controller)
                .popChangeHandler(popHandler)
                .pushChangeHandler(pushHandler)
        )
    }

    /**
     * The push uses a fade built with true, and the pop uses a fade with default arguments.
     */
    override fun showCharacteristic(characteristic: CharacteristicsValuesModel) {
        this.pushController(
            CharacteristicFormFragment(characteristic),
            FadeChangeHandler(true),
            FadeChangeHandler()
        )
    }

    override fun setRouter(router: Router) {
        this.router = router
    }

}
