/*
 * Builds one of seven objects per call: it calls the no-argument constructor, then passes the
 * object to the given Dagger MembersInjector so its injectable members are filled before it is
 * returned. The factory holds no state, so every call returns a new instance. The single untyped
 * injector must be able to inject whichever concrete type it receives.
 */
package app.injection6

import app.seldanex.AppSeldaNex
import app.seldanex.CoordinatorFactory
import app.time.DurationConverter
import dagger.MembersInjector
import app.injection7.ZalviriaScreen
import app.injection7.SurveyScreen
import app.injection7.TaskWebFragment
import app.ui.UiTaskController

class TaskComponentFactory {

    /**
     * Every create method has the same two steps, construct then inject. There is no try block, so
     * an exception from injectMembers reaches the caller and no object is returned.
     */
    fun createAppClosedDetector(injector: MembersInjector<Any>): AppSeldaNex {
        val instance: AppSeldaNex
        instance = AppSeldaNex()
        injector.injectMembers(instance)
        return instance
    }

    fun createSessionTracker(injector: MembersInjector<Any>): CoordinatorFactory {
        val instance: CoordinatorFactory
        instance = CoordinatorFactory()
        injector.injectMembers(instance)
        return instance
    }

    fun createTaskPresenter(injector: MembersInjector<Any>): ZalviriaScreen {
        val instance: ZalviriaScreen
        instance = ZalviriaScreen()
        injector.injectMembers(instance)
        return instance
    }

    fun createBannerPresenter(injector: MembersInjector<Any>): TaskWebFragment {
        val instance: TaskWebFragment
        instance = TaskWebFragment()
        injector.injectMembers(instance)
        return instance
    }

    fun createOverlayPresenter(injector: MembersInjector<Any>): SurveyScreen {
        val instance: SurveyScreen
        instance = SurveyScreen()
        injector.injectMembers(instance)
        return instance
    }

    fun createUiTaskController(injector: MembersInjector<Any>): UiTaskController {
        val instance: UiTaskController
        instance = UiTaskController()
        injector.injectMembers(instance)
        return instance
    }

    fun createNotificationController(injector: MembersInjector<Any>): DurationConverter {
        val instance: DurationConverter
        instance = DurationConverter()
        injector.injectMembers(instance)
        return instance
    }
}
