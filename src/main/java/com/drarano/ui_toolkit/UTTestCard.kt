/*
 * Hosts the UTTestCard composable inside an Android View so View-based screens can use it. All
 * fields are Compose state, so assigning any of them from view code recomposes Content. Content
 * passes every field through, renaming the two HTML flags to isDescriptorHtml and
 * isDisclaimerHtml.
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
 * Test card component.
 *
 * Contains:
 * * Title
 * * Chip
 * * Descriptor
 * * Disclaimer
 * * Primary and secondary actions
 *
 */
public class UTTestCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    public var title: String by mutableStateOf("")
    /**
     * The chip icon and text both start as null and are passed through as they are.
     */
    public var chipIcon: Int? by mutableStateOf(null)
    public var chipText: String? by mutableStateOf(null)

    public var descriptorText: String by mutableStateOf("")
    public var htmlDescriptor: Boolean by mutableStateOf(false)

    public var disclaimerText: String? by mutableStateOf(null)
    public var disclaimerIcon: Int? by mutableStateOf(null)
    /**
     * Click handlers are held in state too, so swapping one recomposes the card with the new
     * callback.
     */
    public var onDisclaimerAction: (() -> Unit)? by mutableStateOf(null)
    public var htmlDisclaimer: Boolean by mutableStateOf(false)

    /**
     * The primary action's callback, label and accessibility description are set separately, and
     * all three start as null.
     */
    public var onPrimaryAction: (() -> Unit)? by mutableStateOf(null)
    public var onPrimaryActionText: String? by mutableStateOf(null)
    public var onPrimaryActionContentDescription: String? by mutableStateOf(null)

    /**
     * The secondary action mirrors the primary one, with its own three null-initialised values.
     */
    public var onSecondaryAction: (() -> Unit)? by mutableStateOf(null)
    public var onSecondaryActionText: String? by mutableStateOf(null)
    public var onSecondaryActionContentDescription: String? by mutableStateOf(null)

    @Composable
    override fun Content() {
        // The named arguments make this call resolve to the top-level UTTestCard composable, not
        // to this view's constructor.
        UTTestCard(
            title = title,
            chipIcon = chipIcon,
            chipText = chipText,
            descriptorText = descriptorText,
            isDescriptorHtml = htmlDescriptor,
            disclaimerText = disclaimerText,
            disclaimerIcon = disclaimerIcon,
            isDisclaimerHtml = htmlDisclaimer,
            onDisclaimerAction = onDisclaimerAction,
            onPrimaryAction = onPrimaryAction,
            onPrimaryActionText = onPrimaryActionText,
            onPrimaryActionContentDescription = onPrimaryActionContentDescription,
            onSecondaryAction = onSecondaryAction,
            onSecondaryActionText = onSecondaryActionText,
            onSecondaryActionContentDescription = onSecondaryActionContentDescription,
        )
    }
}
