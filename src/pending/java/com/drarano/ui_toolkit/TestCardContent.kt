/*
 * Draws one card from top to bottom using read-only constructor data. It starts with a full-width
 * row holding an optional caption and chip, then an optional title, the description, an optional
 * chip-label line, an optional disclaimer and a row of action buttons. Each optional part is left
 * out entirely when its value is null, or blank in the caption's case, so the title's top padding
 * only appears when a title is shown.
 */
package com.drarano.ui_toolkit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.drarano.ui_toolkit.UTCardsComposable
import theme.AppColors
import theme.typography

internal class TestCardContent(
    private val description: String,
    private val title: String?,
    private val htmlDescriptor: Boolean,
    private val disclaimer: String?,
    private val chipLabel: String?,
    private val chipIcon: Int?,
    private val chipAction: (() -> Unit)?,
    private val chipEnabled: Boolean,
    private val subtitle: String?,
    private val subtitleIcon: Int?,
    private val label1: String,
    private val action1: () -> Unit,
    private val label2: String,
    private val label3: String,
    private val action2: () -> Unit,
    private val label4: String,
    private val iconDescription: String,
) {
    @Composable
    fun renderContent(receiver: ColumnScope) {
        Column(
            modifier = Modifier.padding(UTCardsComposable.smallSpacing),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // SpaceBetween pushes the caption to the start and the chip to the end. When only one
            // of them is present, it sits at the start.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // A blank iconDescription, meaning empty or whitespace only, hides the caption.
                if (iconDescription.isNotBlank()) {
                    Text(
                        text = iconDescription,
                        style = typography.caption
                    )
                }
                // The chip takes subtitle as its label, and subtitleIcon may be null.
                subtitle?.let {
                    chip(
                        label = it,
                        icon = subtitleIcon
                    )
                }
            }

            title?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(top = UTCardsComposable.titleTopSpacing),
                    style = typography.body
                )
            }

            cardDescriptor(
                text = description,
                htmlDescriptor = htmlDescriptor
            )

            chipLabel?.let {
                Text(it, style = typography.body.copy(color = AppColors.secondaryText))
            }
            // Skipped when disclaimer is null or empty, so chipIcon, chipAction and chipEnabled
            // have no visible effect in that case. The contract smart-casts disclaimer to String
            // inside the block.
            if (!disclaimer.isNullOrEmpty()) {
                cardDisclaimer(
                    text = disclaimer,
                    icon = chipIcon,
                    action = chipAction,
                    boldLinks = chipEnabled
                )
            }
            cardActionButtons(
                label1 = label1,
                action1 = action1,
                label2 = label2,
                label3 = label3,
                action2 = action2,
                label4 = label4
            )
        }
    }
}
