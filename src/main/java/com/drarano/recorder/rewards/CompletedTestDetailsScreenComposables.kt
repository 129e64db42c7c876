/*
 * Holds a composable lambda that draws one padded, tinted details icon, taking its image,
 * accessibility description and tint from resource holders.
 */
package com.drarano.recorder.rewards

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.drarano.ui_toolkit.ColorRes
import theme.ContentSizes
import app.graphql.IconResources
import app.graphql.StringIds

internal object CompletedTestDetailsScreenComposables {
    /**
     * The description comes from a string resource, resolved at composition time. It is the text
     * screen readers announce for the icon.
     */
    val content: @Composable () -> Unit = {
        Icon(
            modifier = Modifier.padding(ContentSizes.iconPadding()),
            painter = painterResource(IconResources.detailsIcon),
            contentDescription = stringResource(StringIds.detailsIconDescription),
            tint = colorResource(ColorRes.iconTint),
        )
    }
}
