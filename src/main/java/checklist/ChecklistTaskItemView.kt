/*
 * Draws one checklist task row, measuring the available width and passing the modifier, task,
 * interaction source and click handlers unchanged to the landscape row, which both width branches
 * use.
 */
package checklist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.interaction.MutableInteractionSource
import com.drarano.recorder.data.models.local.ChecklistTask
import app.checklist.approved.ChecklistTaskItemLandscapeView
import theme.ContentSizes
import androidx.compose.foundation.layout.BoxWithConstraints

/**
 * The default interaction source is remembered, so it persists across recompositions unless the
 * caller supplies one; onTaskClick has no default and must be given, even as null.
 */
@Composable
fun ChecklistTaskItemView(
    modifier: Modifier = Modifier,
    checklistTask: ChecklistTask,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onTaskClick: ((ChecklistTask) -> Unit)?,
    onPrimaryAction: (() -> Unit)? = null,
    onSecondaryAction: (() -> Unit)? = null
) {
    BoxWithConstraints {
        // Only width decides here, and a row exactly at widthThreshold takes the else branch.
        if (maxWidth > ContentSizes.widthThreshold) {
            ChecklistTaskItemLandscapeView(
                modifier = modifier,
                checklistTask = checklistTask,
                interactionSource = interactionSource,
                onClick = onTaskClick,
                primaryButtonClick = onPrimaryAction,
                secondaryButtonClick = onSecondaryAction
            )
        }else{
            // No portrait layout exists in the project, so narrow rows also get this one.
            ChecklistTaskItemLandscapeView(
                modifier = modifier,
                checklistTask = checklistTask,
                interactionSource = interactionSource,
                onClick = onTaskClick,
                primaryButtonClick = onPrimaryAction,
                secondaryButtonClick = onSecondaryAction
            )
        }
    }
}
