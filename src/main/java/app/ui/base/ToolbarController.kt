package app.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.graphql.ViewIds
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType

abstract class ToolbarController : Controller() {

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
     * Called from [onDestroyView] after the base implementation.
     */
    abstract fun onViewDestroyed()

    /**
     * Called after an entering push or pop change.
     */
    abstract fun onTransitionEnd()

    /**
     * Called when a context is passed to [onContextAvailable].
     */
    abstract fun onContextAttached()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        // The view is not attached to the container here; it is only returned.
        val view = inflater.inflate(getLayoutId(), container, false)
        onViewInflated(view)
        return view
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        // When activity is not an AppCompatActivity, the action bar is left alone and onTransitionEnd
        // is not called.
        val act = activity as? AppCompatActivity ?: return
        // Exit changes do nothing here; only push and pop entries set the action bar and call
        // onTransitionEnd.
        if (changeType == ControllerChangeType.PUSH_ENTER || changeType == ControllerChangeType.POP_ENTER) {
            if (shouldHideActionBar()) act.supportActionBar?.hide() else act.supportActionBar?.show()
            onTransitionEnd()
        }
    }

    override fun onContextAvailable(context: Context) {
        super.onContextAvailable(context)
        onContextAttached()
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
    }

    /**
     * The base implementation runs first, so onViewDestroyed sees the state after it.
     */
    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        onViewDestroyed()
    }

    /**
     * Sets both the toolbar title and the support action bar title; a missing one is skipped.
     */
    protected fun setToolbarTitle(title: String) {
        activity?.findViewById<Toolbar>(ViewIds.toolbar)?.title = title
        (activity as? AppCompatActivity)?.supportActionBar?.title = title
    }

    /**
     * Null when activity returns null.
     */
    protected fun getResourceString(@StringRes resId: Int): String? {
        return activity?.resources?.getString(resId)
    }

    protected fun resetToolbar() {
        activity?.findViewById<Toolbar>(ViewIds.toolbar)?.navigationIcon = null
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }
}
