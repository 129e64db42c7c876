/*
 * Holds a composable that draws the password screen icon as an image with no content description.
 */
package password.compose

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.graphql.IconResources

object PasswordScreenComposables {


    /**
     * Being a lambda property, it can be passed wherever a composable slot is expected.
     */
    val IconView: @Composable () -> Unit = {
        Image(
            painter = painterResource(IconResources.passwordScreenIcon),
            contentDescription = null
        )
    }
}
