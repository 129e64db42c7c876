package home.views

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Created once with the object and reused, so the header lambda keeps one identity.
 */
object OtherDeviceInvitationsSingletons {
    // Sticky header content of the other-device invitations list
    val otherDeviceInvitationsLambda: @Composable LazyItemScope.() -> Unit =
        {
            HomeOtherDevicesBanner()
        }

}
