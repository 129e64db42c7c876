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
import androidx.core.view.d0_2
import app.appstart.LoadingDialogFactory
import app.components.ControllerComponent
import app.graphql.IconResources
import com.google.android.material.snackbar.Snackbar
import com.drarano.recorder.common.arch.BaseActivity
import com.drarano.recorder.data.models.local.enums.HomeButtonType
import o4.b_2

abstract class DialogController(args: Bundle? = null) : b_2(args), ErrorDialog {

    private var dialog: AlertDialog? = null

    protected abstract fun getLayoutId(): Int
    protected abstract fun getPresenter(): Stoppable

    /**
     * Requires k1() to be a BaseActivity; any other value, null included, makes the cast throw on
     * first access.
     */
    private val componentLazy: ControllerComponent by lazy {
        (k1() as BaseActivity).getComponent().controllerComponentFactory().create(this)
    }

    override fun S1(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun V1(view: View) {
        super.V1(view)
        // Stops the presenter on every view destruction, which clears its view and cancels its
        // scope until the next attachView.
        getPresenter().stop()
    }

    /**
     * Sets toolbar layout according to given [homeButtonType] and [titleResId] or [title]
     */
    protected fun setToolbar(
        homeButtonType: HomeButtonType = HomeButtonType.NONE,
        @StringRes titleResId: Int? = null,
        title: String? = null,
        onClickHomeButton: () -> Unit = { A1() }
    ) {
        // Nothing changes when k1() is not an AppCompatActivity or has no support action bar.
        val actionBar = (k1() as? AppCompatActivity)?.supportActionBar
        actionBar?.run {
            show()
            // A given title wins over titleResId; with neither, the title is empty.
            setTitle(title ?: if (titleResId == null) "" else x1()?.getString(titleResId))
            (k1() as? AppCompatActivity)?.findViewById<Toolbar>(R.id.action_bar)?.getChildAt(0)
                ?.run { d0_2.q0(this, true) }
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
        // Empty string when k1() returns null.
        return k1()?.getString(id) ?: ""
    }

    fun getComponent(): ControllerComponent = componentLazy

    override fun showGeneralError(@StringRes messageRes: Int) {
        // No snackbar is shown when z1() returns null.
        z1()?.run {
            Snackbar.make(this, messageRes, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun retry() {
        // The loading dialog is built once and reused by later calls.
        if (dialog == null) {
            dialog = LoadingDialogFactory.createDialog(k1())
        }
        dialog?.show()
    }

    override fun dismiss() {
        // Skipped when no dialog was ever created or when E1() is true.
        if (dialog != null && !E1()) dialog?.dismiss()
    }
}
