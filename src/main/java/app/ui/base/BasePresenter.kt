/*
 * Keeps a presenter's view, its Rx subscriptions and a main-thread coroutine scope; stop releases
 * all three, and calling attachView after stop gives a fresh scope.
 */
package app.ui.base

import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

abstract class BasePresenter<V> : Stoppable {

    protected var view: V? = null
    protected val disposables = CompositeDisposable()

    protected var scope = createScope()
        private set

    private fun createScope() = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    open fun attachView(view: V) {
        this.view = view
        // A cancelled scope cannot launch again, so reattaching after stop needs a new one.
        if (!scope.isActive) scope = createScope()
    }

    override fun stop() {
        view = null
        scope.cancel()
        if (!disposables.isDisposed) disposables.clear()
    }
}
