/*
 * Builds the controller's view from a view-binding factory rather than a layout id, keeps the
 * binding for subclasses, and passes its root to onViewCreated before returning it.
 */
package app.ui.base

import androidx.viewbinding.ViewBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BindingController<B : ViewBinding>(
    private val bindingFactory: (LayoutInflater, ViewGroup, Boolean) -> B,
    args: Bundle? = null
) :
    DialogController(args) {

    /**
     * Reading this before onCreateView runs throws.
     */
    protected lateinit var binding: B
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        // Passing false leaves attaching the root to the caller.
        binding = bindingFactory(inflater, container, false)
        onViewCreated(binding.root)
        return binding.root
    }
}
