package presession.views

import androidx.navigation.NavController
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the capture error state; a false value does nothing.
 */
internal class ScreenCaptureErrorCollector(
    private val navController: NavController
) : FlowCollector<Boolean> {

    /**
     * Flags the back stack entry as coming from a screen-cast error and navigates back when [value] is true.
     */
    override suspend fun emit(value: Boolean) {
        if (value) {
            // Set a flag in the back stack entry's saved state
            val parentEntry = navController.previousBackStackEntry
            // The flag goes to the entry the pop returns to, which reads it. If no entry exists, the flag
            // is skipped but the pop still runs.
            parentEntry?.savedStateHandle?.set("fromScreenCastError", true)

            // Navigate back once to the previous destination.
            navController.popBackStack()
        }
    }
}
