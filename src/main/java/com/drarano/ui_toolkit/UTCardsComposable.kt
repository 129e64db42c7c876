/*
 * Builds a set of Material 3 card composables from shared pieces. UTPlainCard wraps Card with the
 * app's background colour and elevation. The larger cards fill its column with the same helpers:
 * SimpleTitle for a title row, UTCardDescriptor for body text, UTCardDisclaimer for a footnote row
 * and one of two button helpers for actions. Most optional parts are driven by nulls, so a null
 * icon, text or action drops that element instead of drawing an empty one. Most cards wrap
 * themselves in AppTheme, while TestInProgressCard lays out its own text, buttons and help box
 * directly inside UTPlainCard.
 */
package com.drarano.ui_toolkit

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import theme.AppColors
import theme.AppTheme
import theme.applicantCardPadding
import theme.contentPadding
import theme.contentTopPadding
import theme.defaultCardElevation
import theme.disclaimerIconSize
import theme.disclaimerIconSpacing
import theme.sectionPadding
import theme.surfaceShape
import theme.titleIconSize
import theme.titleIconSpacing
import theme.appTypography

// -- Utilities

// Replaces regular spaces so the text is not wrapped between words.
fun String?.withNonBreakingSpaces(): String =
    this.orEmpty().replace(' ', '\u00A0')

/**
 * The cards below pass these as padding(start, top, end, bottom). smallSpacing is the vertical gap
 * and largeSpacing the horizontal one, giving 16dp at the sides and 6dp above and below each card.
 */
val smallSpacing = 6.dp
val largeSpacing = 16.dp

// Basic paypal connect card wrapper
@Composable
fun PaypalConnectCardView(
    title: String = stringResource(R.string.paypal_connect_title),
    description: String = stringResource(R.string.paypal_connect_description),
    primaryButtonText: String = stringResource(R.string.paypal_connect_primary_button),
    secondaryButtonText: String = stringResource(R.string.paypal_connect_secondary_button),
    headerText: String = stringResource(R.string.paypal_connect_header),
    onPrimaryAction: (() -> Unit)? = null,
    onSecondaryAction: () -> Unit = {}
) {
    // Wrapped in AppTheme so the theme values apply to this card's content.
    AppTheme {
        // The padding comes before fillMaxWidth, so the card fills the width left after 16dp is
        // taken from each side, not the full width.
        UTPlainCard(
            modifier = Modifier
                .padding(largeSpacing, smallSpacing, largeSpacing, smallSpacing)
                .fillMaxWidth()
        ) {
            // The header comes first, so it shows above the title. It is drawn as a plain
            // descriptor, so it gets the same top padding and body style as the description.
            UTCardDescriptor(text = headerText, isHtml = false)
            SimpleTitle(title = title, icon = null)
            UTCardDescriptor(text = description, isHtml = false)
            // onPrimaryAction defaults to null, so the primary button only appears when the caller
            // passes an action. The secondary action defaults to an empty lambda, so its button is
            // always drawn, even if tapping it does nothing.
            UTCardActionVerticalButtons(
                primaryText = primaryButtonText,
                onPrimaryAction = onPrimaryAction,
                primaryContentDescription = null,
                secondaryText = secondaryButtonText,
                onSecondaryAction = onSecondaryAction,
                secondaryContentDescription = null
            )
        }
    }
}

/**
 * Draws a title row with an optional leading icon. The row centres the icon and text vertically. A
 * caller's modifier, such as weight(1f), goes on the row, so the whole row takes the leftover
 * width and any sibling is pushed to the end.
 */
@Composable
fun SimpleTitle(
    modifier: Modifier = Modifier,
    title: String,
    icon: Int?,
    fontWeight: FontWeight = FontWeight.Normal
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null icon, both the icon and the spacer after it are skipped, so the text starts
        // flush at the row's edge.
        if (icon != null) {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(titleIconSize)
            )
            Spacer(modifier = Modifier.size(titleIconSpacing))
        }
        // Only the weight is set by the caller. Size and other text styling come from
        // appTypography.title.
        Text(text = title, fontWeight = fontWeight, style = appTypography.title)
    }
}

/**
 * Draws body text, choosing between HtmlText and a plain Text. Both branches add contentTopPadding
 * to the caller's modifier, so stacked descriptors are spaced the same either way.
 */
@Composable
fun UTCardDescriptor(
    modifier: Modifier = Modifier,
    text: String,
    isHtml: Boolean
) {
    // isHtml is a caller flag. The text itself is not inspected, so markup in a plain descriptor
    // is shown as written.
    if (isHtml) {
        HtmlText(modifier = modifier.padding(top = contentTopPadding), text = text)
    } else {
        Text(text = text, modifier = modifier.padding(top = contentTopPadding), style = appTypography.body)
    }
}

/**
 * Draws a footnote row with an optional icon. The clickable flag does two jobs here: it forces the
 * row to be clickable, and it is passed on as isHtml, which also picks HTML rendering of the text.
 */
@Composable
fun UTCardDisclaimer(
    modifier: Modifier = Modifier,
    disclaimerText: String,
    icon: Int?,
    onClick: (() -> Unit)? = null,
    clickable: Boolean = false
) {
    // A null onClick disables the click in the non-forced branch. With clickable true the row
    // still takes taps, but they invoke nothing.
    val enabled = onClick != null

    // HTML disclaimers are always clickable, plain ones only when there is an action
    val clickModifier = if (clickable) {
        // The padding comes before clickable, so the top gap is outside the touch area and only
        // the content region reacts to taps.
        modifier
            .padding(top = contentTopPadding)
            .clickable(onClick = remember(onClick) { { onClick?.invoke() } })
    } else {
        modifier
            .padding(top = contentTopPadding)
            .clickable(enabled = enabled, onClick = remember(onClick) { { onClick?.invoke() } })
    }

    // Surface holds the row and gives it a background and content colour from the theme instead of
    // leaving it transparent.
    Surface(modifier = clickModifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The clickable flag is passed in the isHtml position. For example, UTTestCard with
            // isDisclaimerHtml true gets HtmlText and a row that always takes taps.
            UTDisclaimerContent(disclaimerText, icon, clickable)
        }
    }
}

/**
 * Emits the icon and text of a disclaimer into the caller's Row. It has no container of its own,
 * so it must be called inside a row scope for the icon and text to sit side by side.
 */
@Composable
fun UTDisclaimerContent(
    disclaimerText: String,
    icon: Int?,
    isHtml: Boolean = false
) {

    // The icon is tinted with AppColors.iconTint, unlike the title icon, which keeps its default
    // tint.
    if (icon != null) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(disclaimerIconSize),
            tint = AppColors.iconTint()
        )
        Spacer(modifier = Modifier.size(disclaimerIconSpacing))
    }

    // Plain disclaimers use the caption style. The HTML branch gets no style here and takes
    // whatever HtmlText applies.
    if (isHtml) {
        HtmlText(text = disclaimerText)
    } else {
        Text(
            text = disclaimerText,
            style = appTypography.caption
        )
    }
}

/**
 * Lays out up to two action buttons on one row. A button counts as present only when both its text
 * and its action are non-null. For example, primary text "Pay" with a null primary action and both
 * secondary values set shows just the secondary button.
 */
@Composable
fun UTCardActionButtons(
    primaryText: String?,
    onPrimaryAction: (() -> Unit)?,
    primaryContentDescription: String?,
    secondaryText: String?,
    onSecondaryAction: (() -> Unit)?,
    secondaryContentDescription: String?
) {
    // When both buttons are present, SpaceBetween puts the secondary button at the start edge and
    // the primary at the end edge.
    if (onSecondaryAction != null && secondaryText != null && onPrimaryAction != null && primaryText != null) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = contentTopPadding),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            UTButtons.secondaryButton(
                text = secondaryText,
                onClick = onSecondaryAction,
                contentDescription = secondaryContentDescription
            )
            UTButtons.primaryButton(
                text = primaryText,
                onClick = onPrimaryAction,
                contentDescription = primaryContentDescription
            )
        }
    } else if (onPrimaryAction != null && primaryText != null) {
        // With a single button, Arrangement.End keeps it at the trailing edge, where the primary
        // sits in the two-button layout. When neither button is complete, nothing is emitted, not
        // even the top padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = contentTopPadding),
            horizontalArrangement = Arrangement.End
        ) {
            UTButtons.primaryButton(
                text = primaryText,
                onClick = onPrimaryAction,
                contentDescription = primaryContentDescription
            )
        }
    } else if (onSecondaryAction != null && secondaryText != null) {
        // A lone secondary button also goes to the end, matching the primary-only case.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = contentTopPadding),
            horizontalArrangement = Arrangement.End
        ) {
            UTButtons.secondaryButton(
                text = secondaryText,
                onClick = onSecondaryAction,
                contentDescription = secondaryContentDescription
            )
        }
    }
}

/**
 * Stacks full-width buttons in the caller's column, primary above secondary. Each button follows
 * the same rule as the row version: it needs both text and action. Each carries its own top
 * padding, so two buttons are separated by contentTopPadding.
 */
@Composable
fun UTCardActionVerticalButtons(
    primaryText: String?,
    onPrimaryAction: (() -> Unit)?,
    primaryContentDescription: String?,
    secondaryText: String?,
    onSecondaryAction: (() -> Unit)?,
    secondaryContentDescription: String?
) {
    // The two checks are independent, so both, one or neither button may appear. Unlike the row
    // version, no order between them is chosen.
    if (onPrimaryAction != null && primaryText != null) {
        UTButtons.primaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = contentTopPadding),
            text = primaryText,
            onClick = onPrimaryAction,
            contentDescription = primaryContentDescription
        )
    }
    if (onSecondaryAction != null && secondaryText != null) {
        UTButtons.secondaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = contentTopPadding),
            text = secondaryText,
            onClick = onSecondaryAction,
            contentDescription = secondaryContentDescription
        )
    }
}

/**
 * Thin wrapper over Card that fills in the app's defaults: the cardBackground container colour,
 * the default shape and defaultCardElevation. Content runs in Card's ColumnScope, so children
 * stack vertically and can use column modifiers.
 */
@Composable
fun UTPlainCard(
    modifier: Modifier = Modifier,
    colors: CardColors = CardDefaults.cardColors(containerColor = AppColors.cardBackground),
    shape: Shape = CardDefaults.shape,
    elevation: CardElevation = CardDefaults.cardElevation(defaultElevation = defaultCardElevation),
    border: BorderStroke? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    Card(
        modifier = modifier,
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border,
        content = content
    )
}

/**
 * General-purpose card. It has a title row with an optional tappable icon at the end, a
 * descriptor, an optional disclaimer and row-style action buttons. Every parameter has a default,
 * so an empty call still draws the card with an empty title and descriptor.
 */
@Composable
fun UTSimpleCard(
    modifier: Modifier = Modifier,
    title: String = "",
    titleIcon: Int? = null,
    titleFontWeight: FontWeight = FontWeight.Normal,
    actionIcon: Int? = null,
    onActionIconClick: (() -> Unit)? = null,
    actionIconContentDescription: String? = null,
    descriptorText: String = "",
    isDescriptorHtml: Boolean = false,
    disclaimerText: String? = null,
    disclaimerIcon: Int? = null,
    onPrimaryAction: (() -> Unit)? = null,
    onPrimaryActionText: String? = null,
    onPrimaryActionContentDescription: String? = null,
    onSecondaryAction: (() -> Unit)? = null,
    onSecondaryActionText: String? = null,
    onSecondaryActionContentDescription: String? = null,
    colors: CardColors = CardDefaults.cardColors(containerColor = AppColors.cardBackground)
) {
    // AppTheme wraps the card, so the theme values apply to everything inside it.
    AppTheme {
        UTPlainCard(
            modifier = modifier.fillMaxWidth(),
            colors = colors
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) lets the title take all width not used by the action icon, which pins
                // the icon to the end.
                SimpleTitle(
                    modifier = Modifier.weight(1f),
                    title = title,
                    icon = titleIcon,
                    fontWeight = titleFontWeight
                )
                if (actionIcon != null) {
                    // The icon is drawn whenever actionIcon is set, but it only reacts to taps
                    // when onActionIconClick is non-null, because enabled tracks that callback.
                    Icon(
                        painter = painterResource(actionIcon),
                        contentDescription = actionIconContentDescription,
                        modifier = Modifier.clickable(enabled = onActionIconClick != null) {
                            onActionIconClick?.invoke()
                        }
                    )
                }
            }
            // The descriptor is always drawn, so an empty descriptorText still adds its top
            // padding.
            UTCardDescriptor(text = descriptorText, isHtml = isDescriptorHtml)
            // No click handler or HTML flag is passed, so the disclaimer here is plain text and
            // never reacts to taps.
            if (disclaimerText != null) {
                UTCardDisclaimer(disclaimerText = disclaimerText, icon = disclaimerIcon)
            }
            // The buttons go through the row helper, so supplying both actions with their texts
            // gives the SpaceBetween layout.
            UTCardActionButtons(
                primaryText = onPrimaryActionText,
                onPrimaryAction = onPrimaryAction,
                primaryContentDescription = onPrimaryActionContentDescription,
                secondaryText = onSecondaryActionText,
                onSecondaryAction = onSecondaryAction,
                secondaryContentDescription = onSecondaryActionContentDescription
            )
        }
    }
}

/**
 * Richer card: an optional subtitle, a title with an optional chip, a descriptor plus an optional
 * label line, a disclaimer that can be tapped, and row-style action buttons. It adds the same
 * outer spacing as the connect card.
 */
@Composable
fun UTTestCard(
    modifier: Modifier = Modifier,
    title: String = "",
    subtitle: String? = null,
    chipIcon: Int? = null,
    chipText: String? = null,
    descriptorText: String = "",
    descriptorLabel: String? = null,
    isDescriptorHtml: Boolean = false,
    disclaimerText: String? = null,
    disclaimerIcon: Int? = null,
    onDisclaimerAction: (() -> Unit)? = null,
    isDisclaimerHtml: Boolean = false,
    onPrimaryAction: (() -> Unit)? = null,
    onPrimaryActionText: String? = null,
    onPrimaryActionContentDescription: String? = null,
    onSecondaryAction: (() -> Unit)? = null,
    onSecondaryActionText: String? = null,
    onSecondaryActionContentDescription: String? = null,
    colors: CardColors = CardDefaults.cardColors(containerColor = AppColors.cardBackground)
) {
    AppTheme {
        UTPlainCard(
            modifier = modifier
                .padding(largeSpacing, smallSpacing, largeSpacing, smallSpacing)
                .fillMaxWidth(),
            colors = colors
        ) {
            // The subtitle sits above the title row, in the label style.
            if (subtitle != null) {
                Text(text = subtitle, style = appTypography.label)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // This title has no icon. The chip is drawn only when chipText is set; chipIcon
                // alone shows nothing.
                SimpleTitle(modifier = Modifier.weight(1f), title = title, icon = null)
                if (chipText != null) {
                    UTChip(text = chipText, iconRes = chipIcon)
                }
            }
            UTCardDescriptor(text = descriptorText, isHtml = isDescriptorHtml)
            // The label is a second descriptor that is always plain text, placed under the main
            // descriptor with its own top padding.
            if (descriptorLabel != null) {
                UTCardDescriptor(text = descriptorLabel, isHtml = false)
            }
            if (disclaimerText != null) {
                // isDisclaimerHtml feeds the clickable flag. That switches on HTML rendering and
                // makes the row always take taps, while with false a tap works only if
                // onDisclaimerAction is set.
                UTCardDisclaimer(
                    disclaimerText = disclaimerText,
                    icon = disclaimerIcon,
                    onClick = onDisclaimerAction,
                    clickable = isDisclaimerHtml
                )
            }
            UTCardActionButtons(
                primaryText = onPrimaryActionText,
                onPrimaryAction = onPrimaryAction,
                primaryContentDescription = onPrimaryActionContentDescription,
                secondaryText = onSecondaryActionText,
                onSecondaryAction = onSecondaryAction,
                secondaryContentDescription = onSecondaryActionContentDescription
            )
        }
    }
}

/**
 * Card for a test in progress. It shows the amount with an optional chip, a title and description,
 * an optional primary button, a required secondary button, a bold help heading with text, and a
 * tappable session box. The callbacks default to no-ops, so every drawn control takes taps.
 */
@Composable
fun TestInProgressCard(
    modifier: Modifier = Modifier,
    paymentAmount: String,
    chipIcon: Int? = null,
    chipText: String? = null,
    title: String,
    description: String,
    primaryButtonText: String? = null,
    secondaryButtonText: String,
    onPrimaryButtonClick: () -> Unit = {},
    onSecondaryButtonClick: () -> Unit = {},
    sessionIdText: String,
    onSessionIdClick: () -> Unit = {},
    needHelp: String,
    helpDescription: String
) {
    // sectionPadding is used as both the outer padding and the corner radius of the rounded shape.
    UTPlainCard(
        modifier = modifier.padding(sectionPadding),
        shape = RoundedCornerShape(sectionPadding)
    ) {
        Column {
            // The amount sits at the start and the weighted Spacer takes the remaining width,
            // pushing any chip to the end edge.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = paymentAmount,
                    modifier = Modifier.padding(contentPadding),
                    style = appTypography.label.copy(color = colorResource(R.color.text_secondary))
                )
                Spacer(modifier = Modifier.weight(1f))
                if (chipText != null) {
                    UTChip(
                        modifier = Modifier.padding(contentPadding),
                        text = chipText,
                        iconRes = chipIcon
                    )
                }
            }
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = contentPadding, end = contentPadding, bottom = sectionPadding),
                style = appTypography.title.copy(color = colorResource(R.color.text_primary))
            )
            Text(
                text = description,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = contentPadding, end = contentPadding, bottom = contentPadding),
                style = appTypography.body.copy(color = colorResource(R.color.text_secondary))
            )

            // Only the primary button is optional. The secondary button below is always drawn,
            // with a colour from resources.
            if (primaryButtonText != null) {
                UTButtons.primaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = contentPadding, end = contentPadding, bottom = sectionPadding),
                    text = primaryButtonText,
                    onClick = remember(onPrimaryButtonClick) { { onPrimaryButtonClick() } }
                )
            }

            // The secondary button gets only contentPadding below it, while the primary gets
            // sectionPadding, so the gaps differ by which button sits above.
            UTButtons.secondaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = contentPadding, end = contentPadding, bottom = contentPadding),
                text = secondaryButtonText,
                onClick = remember(onSecondaryButtonClick) { { onSecondaryButtonClick() } },
                color = colorResource(R.color.button_secondary)
            )
            // A 1dp divider separates the actions from the help text. It has no top padding, since
            // the button above supplies the gap.
            Divider(
                modifier = Modifier.padding(start = contentPadding, end = contentPadding, bottom = contentPadding),
                thickness = 1.dp,
                color = colorResource(R.color.divider)
            )
            // Builds one string in which only the heading is styled. For example, "Need help?" and
            // "Contact us" give "Need help? Contact us" with the first part bold.
            Text(
                text = buildAnnotatedString {
                    withStyle(SpanStyle(color = colorResource(R.color.text_secondary), fontWeight = FontWeight.Bold)) {
                        append(needHelp)
                    }
                    // A single space is appended between the two parts, so callers should not end
                    // needHelp with a space of their own.
                    append(" ")
                    append(helpDescription)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = contentPadding, end = contentPadding, bottom = contentPadding),
                style = appTypography.caption.copy(color = colorResource(R.color.text_secondary))
            )
            // The padding comes before clickable, so the whole padded-in width of the box takes
            // taps, but the outer margins do not.
            Surface(
                modifier = Modifier
                    .padding(start = contentPadding, end = contentPadding, bottom = contentPadding)
                    .fillMaxWidth()
                    .clickable(onClick = remember(onSessionIdClick) { { onSessionIdClick() } }),
                shape = surfaceShape,
                color = colorResource(R.color.help_background)
            ) {
                Text(
                    text = sessionIdText,
                    modifier = Modifier.padding(contentPadding),
                    style = appTypography.caption
                )
            }
        }
    }
}

/**
 * Task card. An optional image and optional chip sit at opposite ends of the top row, with a title
 * and descriptor below. It has no actions.
 */
@Composable
fun UTApplicantTaskCard(
    modifier: Modifier = Modifier,
    image: Int? = null,
    title: String = "",
    chipIcon: Int? = null,
    chipText: String? = null,
    descriptorText: String = "",
    isDescriptorHtml: Boolean = false,
    colors: CardColors = CardDefaults.cardColors(containerColor = AppColors.cardBackground)
) {
    AppTheme {
        UTPlainCard(
            modifier = modifier.padding(applicantCardPadding).fillMaxWidth(),
            colors = colors
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (image != null) {
                    Icon(
                        painter = painterResource(image),
                        contentDescription = null,
                        modifier = Modifier.size(titleIconSize)
                    )
                }
                // The Spacer sits outside the image check, so the chip stays at the end edge even
                // when there is no image.
                Spacer(modifier = Modifier.weight(1f))
                if (chipText != null) {
                    UTChip(text = chipText, iconRes = chipIcon)
                }
            }
            // The title sits below the top row, not beside the image, so it always starts at the
            // card's content edge.
            SimpleTitle(title = title, icon = null)
            UTCardDescriptor(text = descriptorText, isHtml = isDescriptorHtml)
        }
    }
}
