/*
 * A single shared semantics block that flags a composable node as a heading, so accessibility
 * services can navigate to it.
 */
package com.drarano.recorder.create_account.completed

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

/**
 * Marks the node as a heading.
 */
internal object MarkAsHeading : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) = receiver.heading()
}
