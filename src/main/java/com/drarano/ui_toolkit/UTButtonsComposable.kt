/*
 * Provides themed Material 3 buttons (danger, primary, outlined secondary and text) that each wrap
 * their button in AppTheme and take their colours from AppColors. Every variant hands its inner
 * layout to buttonContent, which draws an optional icon and a spacer before the label. Disabled
 * colours come from withDisabledAlpha, which keeps a colour's RGB and sets its alpha to 0.38. All
 * four share the modifier, text, onClick, iconRes and enabled parameters, and all but
 * dangerousButton also take a contentDescription for the label.
 */
package com.drarano.ui_toolkit

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import theme.AppColors
import theme.AppTheme

object UTButtons {
    @Composable
    fun dangerousButton(
        modifier: Modifier = Modifier,
        text: String = "",
        onClick: () -> Unit = {},
        @DrawableRes iconRes: Int? = null,
        enabled: Boolean = true
    ) {
        // The disabled content colour stays the fully opaque onDanger colour while only the
        // container fades, so the label keeps full contrast on the faded background.
        AppTheme {
            Button(
                onClick = { onClick() },
                modifier = modifier,
                enabled = enabled,
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.dangerColor(),
                    contentColor = AppColors.onDangerColor(),
                    disabledContainerColor = withDisabledAlpha(AppColors.dangerColor()),
                    disabledContentColor = AppColors.onDangerColor()
                )
            ) {
                // No contentDescription is passed, so accessibility services read the label text
                // itself.
                buttonContent(text, iconRes)
            }
        }
    }

    @Composable
    fun primaryButton(
        modifier: Modifier = Modifier,
        text: String = "",
        onClick: () -> Unit = {},
        @DrawableRes iconRes: Int? = null,
        enabled: Boolean = true,
        contentDescription: String? = null
    ) {
        AppTheme {
            Button(
                onClick = { onClick() },
                modifier = modifier,
                enabled = enabled,
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.primaryColor(),
                    contentColor = AppColors.onPrimaryColor(),
                    disabledContainerColor = withDisabledAlpha(AppColors.primaryColor()),
                    disabledContentColor = AppColors.onPrimaryColor()
                )
            ) {
                buttonContent(text, iconRes, contentDescription)
            }
        }
    }

    @Composable
    fun secondaryButton(
        modifier: Modifier = Modifier,
        text: String = "",
        onClick: () -> Unit = {},
        @DrawableRes iconRes: Int? = null,
        enabled: Boolean = true,
        color: Color = Color.Transparent,
        contentDescription: String? = null
    ) {
        // This primary colour is read before AppTheme is entered, so the border uses it, while the
        // content colours below are read inside AppTheme.
        val primary = AppColors.primaryColor()

        val enabledBorder = primary
        val disabledBorder = withDisabledAlpha(primary)

        // OutlinedButton takes one fixed BorderStroke, so the enabled state is resolved here:
        // enabled gives a full primary border, and disabled gives the same colour at alpha 0.38.
        val borderColor = if (enabled) enabledBorder else disabledBorder

        AppTheme {
            OutlinedButton(
                onClick = { onClick() },
                modifier = modifier,
                enabled = enabled,
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = color,
                    contentColor = AppColors.primaryColor(),
                    disabledContentColor = withDisabledAlpha(AppColors.primaryColor())
                ),
                border = BorderStroke(1.dp, borderColor)
            ) {
                buttonContent(text, iconRes, contentDescription)
            }
        }
    }

    @Composable
    fun buttonContent(
        text: String,
        @DrawableRes iconRes: Int?,
        contentDescription: String? = null
    ) {
        // When iconRes is null, neither the icon nor the spacer is composed, so the label starts
        // at the button's content edge.
        iconRes?.let {
            // The icon has a null description, so only the label's semantics describe the button.
            Icon(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier
                    .size(ButtonDefaults.IconSize)
            )
            Spacer(modifier = Modifier.size(ButtonDefaults.IconSpacing))
        }
        Text(
            text = text,
            modifier = Modifier
                .padding(vertical = 2.dp)
                .semantics {
                    // The description is set only when it is non-null; otherwise the Text keeps
                    // its default semantics built from its text.
                    contentDescription?.let { this.contentDescription = it }
                }
        )
    }

    @Composable
    fun textButton(
        modifier: Modifier = Modifier,
        text: String = "",
        onClick: () -> Unit = {},
        @DrawableRes iconRes: Int? = null,
        enabled: Boolean = true,
        color: Color = AppColors.primaryColor(),
        contentDescription: String? = null
    ) {
        AppTheme {
            TextButton(
                onClick = onClick,
                modifier = modifier,
                enabled = enabled,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = color,
                    disabledContentColor = withDisabledAlpha(color)
                )
            ) {
                buttonContent(text, iconRes, contentDescription)
            }
        }
    }
}

/**
 * The alpha is replaced, not scaled: a colour at alpha 1.0 or at 0.5 both end up at 0.38, and a
 * transparent colour becomes partly visible.
 */
fun withDisabledAlpha(color: Color): Color =
    color.copy(alpha = 0.38f)
