/*
 * Holds one shared composable lambda, built once with the object, that draws the category icon
 * with no content description.
 */
package categorycard

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.drarano.ui_toolkit.DrawableRes

object CategoryComponentSingletons {
    val `lambda-1`: @Composable() () -> Unit = @Composable {
        Image(painterResource(id = DrawableRes.categoryIcon), null)
    }
}
