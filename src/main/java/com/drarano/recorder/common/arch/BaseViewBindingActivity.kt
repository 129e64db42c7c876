/*
 * Base activity whose content is a ViewBinding built by the constructor-supplied factory after
 * base creation.
 */
package com.drarano.recorder.common.arch

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

abstract class BaseViewBindingActivity<B : ViewBinding>(
    private val bindingFactory: (LayoutInflater) -> B,
) : BaseActivity() {
    lateinit var binding: B

    override val layoutResId: Int?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is uninitialized until here, so reading it earlier throws.
        binding = bindingFactory.invoke(layoutInflater)
        setContentView(binding.root)
    }
}
