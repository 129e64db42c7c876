/*
 * Draws two banner styles in Compose: a filled banner that shows an optional icon, body text and
 * an optional trailing text button, and an outlined banner that hosts caller-supplied content
 * beside an optional icon. Both wrap their layout in AppTheme and build the icon the same way, at
 * a fixed size and top-aligned, followed by a spacer. UTBanner works out its icon tint first and
 * then hands the icon-and-text row to a private helper. The helper picks which body text to
 * render.
 */
package com.drarano.ui_toolkit

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import theme.AppColors
import theme.AppTheme
import theme.ContentSizes
import theme.appTypography

@Composable
fun UTBanner(
    modifier: Modifier = Modifier,
    text: String = "",
    iconRes: Int? = null,
    bannerColor: Color = AppColors.info,
    onAction: (() -> Unit)? = null,
    onActionText: String? = null,
    iconTint: Color? = null,
    roundedCorners: Boolean = false,
    annotatedText: AnnotatedString = AnnotatedString(""),
    htmlText: String = ""
) {
    // When iconTint is null, the tint is derived from the banner color. For example, bannerColor =
    // AppColors.warning with no tint gives AppColors.onWarning, and any unmapped color gives
    // AppColors.onInfo.
    val resolvedIconTint = iconTint ?: bannerColor.contentColorFor()

    AppTheme {
        // The Surface provides the fill color, and the shape switches between corners of
        // ContentSizes.radius and a plain rectangle.
        Surface(
            modifier = modifier,
            shape = if (roundedCorners) RoundedCornerShape(ContentSizes.radius) else RectangleShape,
            color = bannerColor
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                UTBannerTopContent(
                    text = text,
                    iconRes = iconRes,
                    iconTint = resolvedIconTint,
                    annotatedText = annotatedText,
                    htmlText = htmlText
                )

                // The button needs both the callback and its label; if either is missing, nothing
                // is shown. It sits at the column's end edge.
                if (onAction != null && onActionText != null) {
                    UTButtons.textButton(
                        modifier = Modifier
                            .align(Alignment.End)
                            .padding(bottom = 8.dp),
                        text = onActionText,
                        onClick = onAction
                    )
                }
            }
        }
    }

}

/**
 * Lays out UTBanner's icon-and-text row. It receives a tint that has already been resolved, so it
 * never falls back on its own.
 */
@Composable
private fun UTBannerTopContent(
    text: String,
    iconRes: Int?,
    iconTint: Color,
    annotatedText: AnnotatedString,
    htmlText: String
){
    Row(
        modifier = Modifier.padding(ContentSizes.padding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The icon and its spacer are added together, and only for a non-null resource. Without
        // them the text starts at the row padding. A null contentDescription leaves the icon out
        // of accessibility announcements.
        if (iconRes != null) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(ContentSizes.iconSize)
                    .align(Alignment.Top),
                tint = iconTint
            )
            Spacer(modifier = Modifier.size(ButtonDefaults.IconSpacing))
        }


        when {
            // Precedence runs from non-empty annotatedText, to non-empty htmlText, to plain text.
            // For example, passing both text and htmlText shows only the HTML. If all three are
            // empty, an empty Text is drawn.
            annotatedText.isNotEmpty() -> {
                Text(
                    text = annotatedText,
                    style = appTypography().body
                )
            }

            htmlText.isNotEmpty() -> {
                HtmlText(
                    text = htmlText
                )

            }

            else -> {
                Text(
                    text = text,
                    style = appTypography().body
                )
            }
        }

    }
}

/**
 * Unlike UTBanner, this banner has no fill: bannerColor only colors the border. Corners default to
 * rounded.
 */
@Composable
fun UTCustomBanner(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
    iconRes: Int? = null,
    iconTint: Color = AppColors.primary,
    roundedCorners: Boolean = true,
    bannerColor: Color = AppColors.onInfo
) {
    AppTheme {
        // The border width is ContentSizes.border, and the rounded shape uses
        // ContentSizes.customBannerRadius.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .border(
                    ContentSizes.border,
                    bannerColor,
                    if (roundedCorners) RoundedCornerShape(ContentSizes.customBannerRadius) else RectangleShape
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(ContentSizes.padding),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                if (iconRes != null) {
                    Icon(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier
                            .size(ContentSizes.iconSize)
                            .align(Alignment.Top),
                        tint = iconTint
                    )
                    Spacer(modifier = Modifier.size(ButtonDefaults.IconSpacing))
                }

                // Content runs inside the Row, so several top-level elements it emits are placed
                // side by side, after the icon.
                content()
            }
        }

    }
}

// Default icon tint for a given banner color
private fun Color.contentColorFor() = when (this) {
    // Matching uses Color equality, so a color that is close to a listed one but not equal falls
    // through to the else branch.
    AppColors.warning -> AppColors.onWarning
    AppColors.danger -> AppColors.onDanger
    AppColors.success -> AppColors.onSuccess
    else -> AppColors.onInfo
}
