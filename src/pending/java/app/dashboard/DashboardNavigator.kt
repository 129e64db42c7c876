package app.dashboard

import app.characteristics.CharacteristicsValuesModel
import characteristics.CharacteristicFormFragment
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction

class DashboardNavigator : DashboardNavigation {
    private val tag = "DashboardNavigator"
    private var currentController: Controller? = null
    private var router: Router? = null

    private fun pushController(controller: Controller, pushHandler: p4.a_2, popHandler: p4.a_2) {

        // Stored even when no router has been set; the transaction is then silently dropped.
        this.currentController = controller
        this.router?.O(
            RouterTransaction.with(controller)
                .f(popHandler)
                .h(pushHandler)
        )
    }

    override fun navigateToCharacteristic(characteristic: CharacteristicsValuesModel) {
        this.pushController(
            CharacteristicFormFragment(characteristic),
            p4.b_2(true),
            p4.b_2()
        )
    }

    /**
     * Must be called before any navigation, otherwise pushController does nothing but record the
     * controller.
     */
    override fun setRouter(router: Router) {
        this.router = router
    }

}
