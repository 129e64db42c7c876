package app.ui.base

import H3.a_2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BindingController(
    private val bindingFactory: (LayoutInflater, ViewGroup, Boolean) -> a_2,
    args: Bundle? = null
) :
    DialogController(args) {

    /**
     * Reading this before S1 runs throws.
     */
    private lateinit var binding: a_2

    protected fun getBinding() = binding

    protected fun setBinding(newBinding: a_2) {
        binding = newBinding
    }

    override fun S1(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        // A new binding replaces the old one each time the view is created.
        setBinding(bindingFactory(inflater, container, false))
        return getBinding().root
    }
}
