/*
 * Holds one prebuilt composable lambda that draws the details icon from a drawable resource, with
 * a localized content description and the app's icon tint.
 */
package app.dorderen.views

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.graphql.IconResources
import app.graphql.StringIds
import theme.AppColors

private object DordeRenDetailsSingletons {
    /**
     * As a property of an object, this is one lambda instance shared by every use.
     */
    val detailsContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(IconResources.detailsIcon),
            contentDescription = stringResource(StringIds.detailsIconDescription),
            tint = AppColors.iconTint(),
        )
    }
}
