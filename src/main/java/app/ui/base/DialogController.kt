package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.R
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import app.appstart.LoadingDialogFactory
import app.components.ControllerComponent
import app.graphql.IconResources
import com.google.android.material.snackbar.Snackbar
import com.drarano.recorder.common.arch.BaseActivity
import com.drarano.recorder.data.models.local.enums.HomeButtonType
import com.bluelinelabs.conductor.Controller

abstract class DialogController(args: Bundle? = null) : Controller(args), ErrorDialog {

    private var dialog: AlertDialog? = null

    protected abstract fun getLayoutId(): Int

    /**
     * The presenter stopped when the view is destroyed; none by default.
     */
    protected open fun providePresenter(): Stoppable? = null

    /**
     * Requires activity to be a BaseActivity; any other value, null included, makes the cast throw on
     * first access.
     */
    val component: ControllerComponent by lazy {
        (activity as BaseActivity).component.controllerComponentFactory().create(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(getLayoutId(), container, false)
        onViewCreated(view)
        return view
    }

    /**
     * Called with the inflated layout, before it is attached.
     */
    open fun onViewCreated(view: View) {}

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // Stops the presenter on every view destruction, which clears its view and cancels its
        // scope until the next attachView.
        providePresenter()?.stop()
    }

    /**
     * Sets toolbar layout according to given [homeButtonType] and [titleRes] or [title]
     */
    protected fun setupToolbar(
        homeButtonType: HomeButtonType = HomeButtonType.NONE,
        @StringRes titleRes: Int? = null,
        title: String? = null,
        onClickHomeButton: () -> Unit = { handleBack() }
    ) {
        // Nothing changes when activity is not an AppCompatActivity or has no support action bar.
        val actionBar = (activity as? AppCompatActivity)?.supportActionBar
        actionBar?.run {
            show()
            // A given title wins over titleRes; with neither, the title is empty.
            setTitle(title ?: if (titleRes == null) "" else resources?.getString(titleRes))
            (activity as? AppCompatActivity)?.findViewById<Toolbar>(R.id.action_bar)?.getChildAt(0)
                ?.run { ViewCompat.setAccessibilityHeading(this, true) }
            // NONE turns the up button off; every icon type turns it on with its own indicator;
            // any other value leaves it as it is.
            when (homeButtonType) {
                HomeButtonType.BACK_BLUE -> {
                    setDisplayHomeAsUpEnabled(true)
                    setHomeAsUpIndicator(IconResources.backBlue)
                }
                HomeButtonType.BACK_WHITE -> {
                    setDisplayHomeAsUpEnabled(true)
                    setHomeAsUpIndicator(IconResources.backWhite)
                }
                HomeButtonType.CLOSE -> {
                    setDisplayHomeAsUpEnabled(true)
                    setHomeAsUpIndicator(IconResources.close)
                }
                HomeButtonType.MENU -> {
                    setDisplayHomeAsUpEnabled(true)
                    setHomeAsUpIndicator(IconResources.menu)
                }
                HomeButtonType.MENU_BADGE -> {
                    setDisplayHomeAsUpEnabled(true)
                    setHomeAsUpIndicator(IconResources.menuBadge)
                }
                HomeButtonType.NONE -> {
                    setDisplayHomeAsUpEnabled(false)
                }
                else -> {}
            }
        }
    }

    protected fun getStringRes(@StringRes id: Int): String {
        // Empty string when activity returns null.
        return activity?.getString(id) ?: ""
    }

    override fun showGeneralError(@StringRes messageRes: Int) {
        // No snackbar is shown when view returns null.
        view?.run {
            Snackbar.make(this, messageRes, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun retry() {
        // The loading dialog is built once and reused by later calls.
        if (dialog == null) {
            dialog = LoadingDialogFactory.createDialog(activity)
        }
        dialog?.show()
    }

    override fun dismiss() {
        // Skipped when no dialog was ever created or when isDestroyed is true.
        if (dialog != null && !isDestroyed) dialog?.dismiss()
    }
}
