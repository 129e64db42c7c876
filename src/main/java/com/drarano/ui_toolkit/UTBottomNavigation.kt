/*
 * Builds a bottom navigation bar in Compose, made of a container and tab-like items that share its
 * width. UTBottomNavigation draws a Surface holding a fixed-height Row, and each
 * UTBottomNavigationItem placed in that Row's scope shows an icon above a one-line label. The
 * caller owns selection: it passes `selected` and handles `onClick`. An item shows its active or
 * inactive icon and may overlay a small badge dot, driven by a MutableState<Boolean> the caller
 * can change to show or hide it.
 */
package com.drarano.ui_toolkit

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.ContentSizes

/**
 * Used as the badge dot's diameter, not as spacing between items.
 */
private val ItemSpacing = 8.dp
/**
 * With IconBottomPadding, this moves the badge dot from the bottom-center of the icon box toward
 * its upper right.
 */
private val IconStartPadding = 16.dp
private val IconBottomPadding = 24.dp

/**
 * Picks one of two drawables by `active`, so the bar never shows both icons at once, and reads
 * badgeIndicator.value so the dot recomposes when the state changes.
 */
@Composable
private fun UTBottomNavItemImage(active: Boolean, activeIconRes: Int, inactiveIconRes: Int, badgeIndicator: MutableState<Boolean>) {
    Box(
        Modifier,
    ) {
        // Active and inactive icons get different bottom paddings from ContentSizes, so switching
        // tabs can shift the icon vertically.
        if (active) {
            Image(
                painter = painterResource(activeIconRes),
                contentDescription = null,
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = ContentSizes.activeIconBottomPadding()
                ),
            )
        } else {
            Image(
                painter = painterResource(inactiveIconRes),
                contentDescription = null,
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = ContentSizes.inactiveIconBottomPadding()
                )
            )
        }

        // Small dot shown over the icon while the indicator is set
        if (badgeIndicator.value) {
            // The padding comes before size, so it adds empty space around the 8dp circle: a 24dp
            // by 32dp box aligned bottom-center puts the dot 24dp above the bottom and 4 to 12dp
            // right of center.
            Box(
                Modifier
                    .padding(start = IconStartPadding, bottom = IconBottomPadding)
                    .size(ItemSpacing)
                    .background(color = Color.Red, shape = CircleShape)
                    .align(Alignment.BottomCenter)
            ) {}
        }
    }
}

/**
 * Any child in `content` is laid out by the Row; contentColor defaults to the color matching
 * backgroundColor, so the items' ripple and text follow it.
 */
@Composable
fun UTBottomNavigation(
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.White,
    contentColor: Color = contentColorFor(backgroundColor),
    elevation: Dp = NavigationBarDefaults.Elevation,
    content: @Composable RowScope.() -> Unit,
) {
    // shadowElevation casts a shadow from the Surface; the Row's selectableGroup lets
    // accessibility services treat the items as one group of tabs.
    Surface(
        modifier = modifier,
        color = backgroundColor,
        contentColor = contentColor,
        shadowElevation = elevation,
        content = {
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(ContentSizes.bottomNavHeight())
                    .selectableGroup(),
                horizontalArrangement = Arrangement.SpaceAround,
                content = content
            )
        })
}

/**
 * weight(1f) makes every item take an equal share of the bar's width, so three items each get a
 * third.
 */
@Composable
fun RowScope.UTBottomNavigationItem(
    selected: Boolean,
    onClick: () -> Unit,
    activeImageRes: Int,
    inactiveImageRes: Int,
    modifier: Modifier = Modifier,
    label: String,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    rippleColor: Color = LocalContentColor.current,
    badgeIndicator: MutableState<Boolean> = mutableStateOf(false)
) {
    // An unbounded ripple can spread past the item's box.
    val ripple = androidx.compose.material3.ripple(bounded = false, color = rippleColor)

    Box(
        modifier
            .selectable(
                selected = selected,
                interactionSource = interactionSource,
                indication = ripple,
                role = Role.Tab,
                // Clicking the already selected item does nothing
                onClick = remember(selected, onClick) {
                    {
                        // The lambda is remembered with selected and onClick as keys, so it is
                        // rebuilt when either changes and never checks an outdated `selected`.
                        if (!selected) {
                            onClick()
                        }
                    }
                }
            )
            .weight(1f),
        contentAlignment = Alignment.Center,
    ) {
        // The column fills the item's height and then wraps its content to the bottom center, so
        // the icon and label sit near the bottom edge, raised by navItemBottomPadding.
        Column(
            modifier =
            Modifier
                .fillMaxHeight()
                .wrapContentSize(Alignment.BottomCenter)
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = ContentSizes.navItemBottomPadding()
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            UTBottomNavItemImage(
                active = selected,
                activeIconRes = activeImageRes,
                inactiveIconRes = inactiveImageRes,
                badgeIndicator = badgeIndicator
            )

            // A long label stays on one line and ends in an ellipsis instead of growing the item's
            // height.
            Text(
                text = label,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall.copy(textAlign = TextAlign.Center),
            )
        }
    }
}
