package com.drarano.ui_toolkit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView

/**
 * A Compose View for displaying a customizable button.
 *
 * @property text The text to be displayed on the button.
 * @property iconRes The resource ID of the icon to be displayed on the button.
 * @property onClick The action to be performed when the button is clicked.
 * @property enable The enabled state of the button.
 *
 * @param context The context for the view.
 * @param attrs The attribute set.
 * @param defStyleAttr The default style attribute.
 */
abstract class UTButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * The text to be displayed on the button.
     */
    var text by mutableStateOf("")

    /**
     * The icon to be displayed on the button.
     */
    var iconRes by mutableStateOf<Int?>(null)

    /**
     * The action to be performed when the button is clicked.
     */
    protected var onClick by mutableStateOf<() -> Unit>({})

    /**
     * The enabled state of the button.
     */
    protected var enable by mutableStateOf(true)

    init {
        context.obtainStyledAttributes(attrs, UTAttributes.value, defStyleAttr, 0).apply {
            text = getString(UTAttributes.text) ?: ""
            iconRes = getResourceId(UTAttributes.iconSrc, 0).takeIf { it != 0 }
            // The button defaults to enabled when the attribute is absent.
            enable = getBoolean(UTAttributes.enable, true)
            recycle()
        }
    }

    /**
     * This calls the stored action directly and always returns true. View.performClick is not
     * invoked.
     */
    override fun performClick(): Boolean {
        onClick()
        return true
    }

    override fun setEnabled(enabled: Boolean) {
        // Only the Compose state changes. super.setEnabled is not called, so View.isEnabled keeps
        // its previous value.
        this.enable = enabled
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // The listener receives this button. A null listener leaves a no-op click
        // action.
        this.onClick = { listener?.onClick(this@UTButton) }
    }
}
