package app.ui.base

import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

abstract class BasePresenter : Stoppable {

    private var view: ErrorDialog? = null
    private val disposables = CompositeDisposable()

    private var scope = createScope()

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings.
     */
    private fun createScope() = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    open fun attachView(view: ErrorDialog) {
        this.view = view
        // After stop the scope is cancelled, so attaching again creates a fresh one.
        if (!scope.isActive) scope = createScope()
    }

    protected fun getDisposable() = disposables

    protected fun getView(): ErrorDialog? = view

    protected fun getScope() = scope

    override fun stop() {
        view = null
        scope.cancel()
        // clear keeps the container usable for later subscriptions, unlike dispose.
        if (!disposables.isDisposed) disposables.clear()
    }
}
