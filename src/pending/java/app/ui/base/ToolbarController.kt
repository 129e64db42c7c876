package app.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.components.ActivityComponent
import app.graphql.ViewIds
import app.helper.HasComponent
import n4.e_2
import n4.f_2
import o4.b_2

abstract class ToolbarController : b_2() {

    /**
     * @return the main layout id of the controller
     */
    abstract fun getLayoutId(): Int

    /**
     * Called when view is inflated.
     * @param view - inflated view
     */
    abstract fun onViewInflated(view: View)

    abstract fun shouldHideActionBar(): Boolean

    /**
     * Called from [V1] after the base implementation.
     */
    abstract fun onViewDestroyed()

    /**
     * Called after an entering push or pop change.
     */
    abstract fun onTransitionEnd()

    /**
     * Called when a context is passed to [P1].
     */
    abstract fun onContextAttached()

    // Component of the host activity, resolved on first use
    private val componentLazy: ActivityComponent by lazy {
        // Kotlin lazy does not cache a thrown exception, so an access with no attached activity
        // fails and a later access tries again.
        if (k1() == null) throw IllegalStateException("No activity attached to this controller")
        if (k1() !is HasComponent<*>) throw IllegalStateException("Activity should implement HasComponent<Component>")
        (k1() as HasComponent<ActivityComponent>).provideComponent()
    }

    override fun S1(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        // The view is not attached to the container here; it is only returned.
        val view = inflater.inflate(getLayoutId(), container, false)
        onViewInflated(view)
        return view
    }

    override fun M1(changeHandler: e_2, changeType: f_2) {
        super.M1(changeHandler, changeType)
        // When k1() is not an AppCompatActivity, the action bar is left alone and onTransitionEnd
        // is not called.
        val act = k1() as? AppCompatActivity ?: return
        // Exit changes do nothing here; only push and pop entries set the action bar and call
        // onTransitionEnd.
        if (changeType == f_2.PUSH_ENTER || changeType == f_2.POP_ENTER) {
            if (shouldHideActionBar()) act.supportActionBar?.hide() else act.supportActionBar?.show()
            onTransitionEnd()
        }
    }

    override fun P1(context: Context) {
        super.P1(context)
        onContextAttached()
    }

    override fun U1(view: View) {
        super.U1(view)
    }

    /**
     * The base implementation runs first, so onViewDestroyed sees the state after it.
     */
    override fun V1(view: View) {
        super.V1(view)
        onViewDestroyed()
    }

    /**
     * Sets both the toolbar title and the support action bar title; a missing one is skipped.
     */
    protected fun setToolbarTitle(title: String) {
        k1()?.findViewById<Toolbar>(ViewIds.toolbar)?.title = title
        (k1() as? AppCompatActivity)?.supportActionBar?.title = title
    }

    /**
     * Null when k1() returns null.
     */
    protected fun getResourceString(@StringRes resId: Int): String? {
        return k1()?.resources?.getString(resId)
    }

    protected fun resetToolbar() {
        k1()?.findViewById<Toolbar>(ViewIds.toolbar)?.navigationIcon = null
        (k1() as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }
}
