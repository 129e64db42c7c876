/*
 * Lets a layout swap in a view-binding layout. Each call clears the old children, has the caller's
 * factory inflate the new binding, and makes its root fill this container.
 */
package com.drarano.recorder.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.viewbinding.ViewBinding

open class ViewLoader : BaseRelativeLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Inflates the screen's layout and applies it to the BaseRelativeLayout layout that
     * this class extends
     */
    fun inflateBinding(bindingFactory: (LayoutInflater) -> ViewBinding): ViewBinding {
        removeAllViews()
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = bindingFactory(inflater)
        // The two -1 values are MATCH_PARENT, so the root fills both width and height.
        addView(binding.root, WindowManager.LayoutParams(-1, -1))

        return binding
    }

}
