/*
 * Wraps rapCategory in a stored composable lambda that takes an issue group, a selection flag and
 * a toggle callback.
 */
package app.dorderen.views

import androidx.compose.runtime.Composable
import app.issuereport.IssueGroup

private object DordeRenSingletons {
    val helpContent: @Composable (IssueGroup, Boolean, () -> Unit) -> Unit =
        { helpOption, isSelected, onToggle ->
            rapCategory(helpOption, isSelected, onToggle)
        }
}
