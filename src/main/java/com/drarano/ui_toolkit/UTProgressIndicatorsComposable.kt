/*
 * Draws themed progress indicators: a circular spinner with an optional label, shown either inline
 * or inside a modal dialog, and a linear bar. The circular path runs from
 * CircularProgressIndicator, which copies a plain Boolean into remembered state, to
 * CircularProgressIndicatorWithDialog, which picks dialog or inline display, to
 * UTProgressBarContent, which lays out the spinner and label. Visibility is driven by that Boolean
 * state, while colors, shape and sizes come from the theme.
 */
package com.drarano.ui_toolkit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import theme.ThemeColors
import theme.dialogShape
import theme.progressSize
import theme.spacing
import theme.typography

/**
 * Used as the horizontal inset on each side of the dialog surface, so the surface sits 20.dp in
 * from the left and right edges.
 */
private val indicatorSize = 20.dp

// Shows the indicator while showProgressBar is true; with addBackground it is placed in a non-dismissable dialog.
@Composable
fun CircularProgressIndicatorWithDialog(
    modifier: Modifier = Modifier,
    color: Color = ThemeColors.primary,
    label: String = "",
    addBackground: Boolean = true,
    showProgressBar: MutableState<Boolean> = mutableStateOf(false),
) {
    // Nothing is composed while the state is false, so setting it to false removes the dialog or
    // the inline content on the next recomposition.
    if (showProgressBar.value) {
        if (addBackground) {
            // With back press and outside clicks both disabled, the dialog stays up until
            // showProgressBar turns false.
            Dialog(onDismissRequest = { showProgressBar.value = false },
                properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)) {
                    // Padding comes before background in the chain, so the 20.dp inset stays
                    // outside the surface-colored shape.
                    Box(
                        modifier = modifier
                            .padding(
                                start = indicatorSize,
                                end = indicatorSize
                            )
                            .background(color = ThemeColors.surface, shape = dialogShape)
                            ,
                        contentAlignment = Alignment.Center
                    ) {
                        // Gets a bare Modifier because the caller's modifier is already applied to
                        // the Box, and passing it again would apply it twice.
                        UTProgressBarContent(
                            modifier = Modifier,
                            label = label,
                            color = color
                        )
                    }
            }
        }
        else{
            // In the inline case the caller's modifier goes straight to the content, with no
            // surface or dialog around it.
            UTProgressBarContent(
                modifier = modifier,
                label = label,
                color = color
            )
        }
    }
}

@Composable
fun CircularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = ThemeColors.primary,
    label: String = "",
    addBackground: Boolean = true,
    show: Boolean = false
) {
    // Remembering keeps the same state object across recompositions. Writing show into it each
    // time keeps it in step with the parameter, and any false written by the dialog is replaced by
    // the next show value.
    val showDialog = remember { mutableStateOf(false) }
    showDialog.value = show
    CircularProgressIndicatorWithDialog(
        modifier = modifier,
        color = color,
        label = label,
        addBackground = addBackground,
        showProgressBar = showDialog
    )
}

@Composable
fun LinearProgressIndicator(
    modifier: Modifier = Modifier,
    progress: Float = 0f,
    color: Color = ThemeColors.primary,
) {
    // Progress is passed through unchanged as a fraction, so 0.25f draws a quarter-filled bar.
    LinearProgressIndicator(
        progress = progress,
        modifier = modifier,
        color = color
    )
}

@Composable
fun UTProgressBarContent(
    modifier: Modifier = Modifier,
    label: String,
    color: Color
) {
    Column(
        modifier = modifier
            .padding(spacing)
            .semantics(mergeDescendants = true) {},
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(progressSize),
            color = color
        )

        // An empty label, which is the default, adds no Text, so the column holds only the
        // spinner.
        if (label.isNotEmpty()) {
            Text(
                modifier = Modifier.padding(top = spacing),
                text = label,
                style = typography.label,
            )
        }
    }
}
