/*
 * Wraps the UTSimpleCard composable in an Android View so View-based layouts can use it. Each
 * public property is backed by Compose state, so assigning it from view code recomposes Content,
 * which forwards every property to the composable.
 */
package com.drarano.ui_toolkit

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView

/**
 * Simple card component.
 *
 * Contains:
 * * Title icon
 * * Title
 * * Descriptor
 * * Disclaimer
 *
 */
public class UTSimpleCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    public var title: String by mutableStateOf("")
    public var titleIcon: Int? by mutableStateOf(null)
    public var descriptorText: String by mutableStateOf("")

    /**
     * Passed to the composable as isDescriptorHtml.
     */
    public var htmlDescriptor: Boolean by mutableStateOf(false)

    /**
     * Starts as null, like disclaimerIcon, and both are passed through unchanged.
     */
    public var disclaimerText: String? by mutableStateOf(null)
    public var disclaimerIcon: Int? by mutableStateOf(null)

    @Composable
    override fun Content() {
        // The named arguments make this call resolve to the top-level UTSimpleCard composable, not
        // to this view's constructor.
        UTSimpleCard(
            title = title,
            titleIcon = titleIcon,
            descriptorText = descriptorText,
            isDescriptorHtml = htmlDescriptor,
            disclaimerText = disclaimerText,
            disclaimerIcon = disclaimerIcon,
        )
    }
}
