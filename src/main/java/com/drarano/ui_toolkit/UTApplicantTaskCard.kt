package com.drarano.ui_toolkit

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView

/**
 * A Compose View for displaying an applicant task card with an optional chip and customizable title and descriptor.
 *
 * @param context The context for the view.
 * @param attrs The attribute set.
 * @param defStyleAttr The default style attribute.
 */
class UTApplicantTaskCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * The resource id of the image.
     */
    var image by mutableStateOf<Int?>(null)

    /**
     * The title of the task card.
     */
    var title by mutableStateOf("")

    /**
     * The resource id of the chip icon.
     */
    var chipIcon by mutableStateOf<Int?>(null)

    /**
     * The text of the chip.
     */
    var chipText by mutableStateOf<String?>(null)

    /**
     * The descriptor text of the task card.
     */
    var descriptorText by mutableStateOf("")

    /**
     * Whether the descriptor text should be interpreted as HTML.
     */
    var htmlDescriptor by mutableStateOf(false)

    /**
     * Each property is Compose state, so assigning one from view code recomposes this content.
     * Nothing here reads XML attributes, so a card inflated from a layout keeps the declared
     * defaults until they are set in code.
     */
    @Composable
    override fun Content() {
        // image and chipIcon are nullable resource ids, and null is forwarded unchanged.
        UTApplicantTaskCard(
            image = image,
            title = title,
            chipIcon = chipIcon,
            chipText = chipText,
            descriptorText = descriptorText,
            isDescriptorHtml = htmlDescriptor,
        )
    }
}
