/*
 * Wraps the Material 3 center-aligned and start-aligned top app bars with shared defaults: a white
 * container, black content, a drop shadow drawn by Modifier.shadow, and a title marked as an
 * accessibility heading. Both bars turn null navigation and action slots into empty lambdas, since
 * the Material bars take non-null slots. Both route one contentColor to the navigation icon, title
 * and action icons. UTNavigationBackIcon can fill the navigationIcon slot, and there its default
 * tint picks up the content color the bar provides.
 */
package com.drarano.ui_toolkit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.AppTypography

/**
 * Default shadow elevation used by both bars' elevation parameter.
 */
private val defaultHeight: Dp = 8.dp

/**
 * OptIn is needed because CenterAlignedTopAppBar and TopAppBarDefaults.topAppBarColors are marked
 * experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UTCenterAlignedTopAppBar(
    title: String?,
    navigationIcon: (@Composable () -> Unit)? = null,
    containerColor: Color = Color.White,
    contentColor: Color = Color.Black,
    actions: (@Composable RowScope.() -> Unit)? = null,
    elevation: Dp = defaultHeight
) {

    // A null title leaves the centered title slot empty, while the bar still draws its container,
    // shadow, navigation icon and actions.
    CenterAlignedTopAppBar(
        title = {
            title?.let {
                // The heading semantics let screen readers jump to the title as a heading.
                Text(
                    modifier = Modifier.semantics { heading() },
                    text = title,
                    style = AppTypography.styles.subtitle
                )
            }
        },
        modifier = Modifier.shadow(elevation),
        navigationIcon = navigationIcon ?: {},
        actions = actions ?: {},
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = containerColor,
            navigationIconContentColor = contentColor,
            titleContentColor = contentColor,
            actionIconContentColor = contentColor
        )
    )
}

/**
 * Back-arrow IconButton that calls onBackClick on tap, with its content description read from the
 * cDBack string resource.
 */
@Composable
fun UTNavigationBackIcon(
    onBackClick: () -> Unit,
    tint: Color = LocalContentColor.current
) {
    IconButton(
        onClick = onBackClick,
        content = {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = stringResource(R.string.cDBack),
                tint = tint
            )
        }
    )
}

/**
 * Same wiring as UTCenterAlignedTopAppBar, except the title is required and TopAppBar lays it out
 * at the start of the bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UTTopAppBar(
    title: String,
    navigationIcon: (@Composable () -> Unit)? = null,
    containerColor: Color = Color.White,
    contentColor: Color = Color.Black,
    actions: (@Composable RowScope.() -> Unit)? = null,
    elevation: Dp = defaultHeight
) {

    TopAppBar(
        title = {
            Text(
                modifier = Modifier.semantics { heading() },
                text = title,
                style = AppTypography.styles.subtitle
            )
        },
        modifier = Modifier.shadow(elevation),
        navigationIcon = navigationIcon ?: {},
        actions = actions ?: {},
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = containerColor,
            navigationIconContentColor = contentColor,
            titleContentColor = contentColor,
            actionIconContentColor = contentColor
        )
    )
}
