package com.drarano.ui_toolkit

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.AbstractComposeView
import androidx.core.content.ContextCompat
import theme.AppColors

/**
 * A Compose View for displaying a banner with a text message, an optional icon, and an optional action text.
 *
 * @property text The text to be displayed in the banner.
 * @property iconRes The resource ID of the icon to be displayed in the banner.
 * @property iconTint The color to tint the icon, if any.
 * @property bannerColor The background color of the banner.
 * @property onAction The action of the banner, if any.
 * @property onActionText The label of the banner's action, if any.
 * @property roundedCorners Whether the banner should have rounded corners.
 *
 * @param context The context for the view.
 * @param attrs The attribute set.
 * @param defStyleAttr The default style attribute.
 */
class UTBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * The text to be displayed in the banner.
     */
    var text by mutableStateOf("")

    /**
     * The icon to be displayed in the banner.
     */
    var iconRes by mutableStateOf<Int?>(null)

    /**
     * The color to tint the icon.
     */
    var iconTint by mutableStateOf<Color?>(null)

    /**
     * The background color of the banner.
     */
    var bannerColor by mutableStateOf(AppColors.containerBackground())

    /**
     * The action of the banner, if any.
     */
    var onAction by mutableStateOf<(() -> Unit)?>(null)

    /**
     * The label of the banner's action, if any.
     */
    var onActionText by mutableStateOf<String?>(null)

    /**
     * Whether the banner should have rounded corners.
     */
    var roundedCorners by mutableStateOf(false)

    init {
        // The typed array must be recycled once every attribute is read, so all reads stay inside
        // this block ahead of recycle().
        context.obtainStyledAttributes(attrs, UTAttributes.value, defStyleAttr, 0).apply {
            text = getString(UTAttributes.text) ?: ""
            // A resource id of 0 means the attribute was not given. It becomes null instead of an
            // invalid id.
            iconRes = getResourceId(UTAttributes.iconSrc, 0).takeIf { it != 0 }
            // A transparent tint means the icon is not tinted.
            iconTint = Color(
                getColor(
                    UTAttributes.iconTint,
                    ContextCompat.getColor(context, android.R.color.transparent),
                )
            ).takeIf { it.toArgb() != ContextCompat.getColor(context, android.R.color.transparent) }
            // The fallback comes from ColorRes.bannerColor, so inflation always replaces the
            // AppColors.containerBackground() initial value, even when the attribute is absent.
            bannerColor =
                Color(getColor(UTAttributes.bannerColor, ContextCompat.getColor(context, ColorRes.bannerColor)))
            // onAction and onActionText have no XML attribute. They stay null until set in code.
            roundedCorners = getBoolean(UTAttributes.roundCorners, false)
            recycle()
        }
    }

    @Composable
    override fun Content() {
        // The current state values are passed on each composition, so changing any property after
        // inflation recomposes the banner.
        UTBanner(
            text = text,
            iconRes = iconRes,
            bannerColor = bannerColor,
            onAction = onAction,
            onActionText = onActionText,
            iconTint = iconTint,
            roundedCorners = roundedCorners,
        )
    }
}
