package com.drarano.ui_toolkit

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Generic expandable list composable that handles the common pattern of
 * rendering a list of items where each item can be expanded/collapsed.
 * 
 * This composable is type-safe and works with any data type T, making it
 * reusable across different domains (questions, sections, etc.).
 * 
 * @param T The type of items in the list
 * @param modifier Modifier for the entire list container
 * @param items The list of items to display
 * @param isExpanded Function that returns true if an item should be expanded
 * @param onToggle Function called when an item's expansion state should change
 * @param headerContent Composable for the item header (always visible)
 * @param expandedContent Composable for the expanded content (only visible when expanded)
 * 
 * Example usage:
 * ```
 * UTExpandableListComposable(
 *     modifier = Modifier,
 *     items = questions,
 *     isExpanded = { question -> expandedQuestions[question.id] == true },
 *     onToggle = { question -> 
 *         expandedQuestions[question.id] = !(expandedQuestions[question.id] ?: false)
 *     },
 *     headerContent = { question, expanded, onToggle ->
 *         QuestionHeader(question = question, expanded = expanded, onToggle = onToggle)
 *     },
 *     expandedContent = { question ->
 *         QuestionExpandedContent(question = question)
 *     }
 * )
 * ```
 */
@Composable
fun <T> UTExpandableListComposable(
    modifier: Modifier,
    items: List<T>,
    isExpanded: (T) -> Boolean,
    onToggle: (T) -> Unit,
    headerContent: @Composable (T, Boolean, () -> Unit) -> Unit,
    expandedContent: @Composable (T) -> Unit
) {
    // Every item is composed eagerly, without lazy recycling. Expansion state stays with the
    // caller, so a toggle only shows once the state that isExpanded reads changes.
    Column(modifier = modifier) {
        items.forEach { item ->
            val expanded = isExpanded(item)
            
            // A full-width Column per item keeps each item's expanded content directly under its
            // own header.
            Column(modifier = Modifier.fillMaxWidth()) {
                // Render the header content (always visible)
                headerContent(
                    item,
                    expanded,
                    { onToggle(item) }
                )
                
                // Render expanded content only when expanded
                if (expanded) {
                    // Collapsing removes this content from composition, so any state remembered
                    // inside it is lost.
                    expandedContent(item)
                }
            }
        }
    }
}
