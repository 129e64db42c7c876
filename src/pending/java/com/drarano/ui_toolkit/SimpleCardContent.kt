/*
 * Holds all the data for one card in read-only constructor fields and draws it from top to bottom
 * when renderContent is called from a composable context. The first part is a full-width header
 * box with the title and an optional clickable icon pinned to its top-end corner. Below it come
 * the description, an optional disclaimer and a vertical set of action buttons.
 */
package com.drarano.ui_toolkit

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.drarano.ui_toolkit.UTCardsComposable

internal class SimpleCardContent(
    private val description: String,
    private val htmlDescriptor: Boolean,
    private val disclaimer: String?,
    private val disclaimerIcon: Int?,
    private val label1: String,
    private val action1: () -> Unit,
    private val label2: String,
    private val label3: String,
    private val action2: () -> Unit,
    private val label4: String,
    private val titleIcon: Int?,
    private val title: String?,
    private val headerIcon: Int?,
    private val titleColors: j1.p_2,
    private val iconAction: () -> Unit,
    private val iconDescription: String?,
) {

    @Composable
    fun renderContent(receiver: ColumnScope) {
        val mediumSpacing = UTCardsComposable.smallSpacing
        Column(
            modifier = Modifier.padding(mediumSpacing),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The Box lets the icon overlap the title's top-end corner. The title's end padding
            // keeps its text from running under the icon when titleIcon is set, and the padding is
            // 0.dp when there is no titleIcon.
            Box(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Leave room at the end of the title for the icon when there is one
                simpleTitle(
                    modifier = Modifier.padding(end = if (titleIcon != null) UTCardsComposable.iconSpacing else 0.dp),
                    title = title,
                    titleIcon = headerIcon,
                    titleColors = titleColors,
                )

                // Drawn only when titleIcon is non-null, and a tap on it calls iconAction.
                // iconDescription may be null, in which case Compose treats the image as
                // decorative and gives it no accessibility description.
                titleIcon?.let {
                    Image(
                        painter = painterResource(it),
                        contentDescription = iconDescription,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .size(UTCardsComposable.iconSize)
                            .clickable { iconAction() }
                    )
                }
            }

            cardDescriptor(
                text = description,
                htmlDescriptor = htmlDescriptor
            )

            // The whole disclaimer is skipped when it is null or empty. The isNullOrEmpty contract
            // smart-casts disclaimer to String inside the block, while disclaimerIcon may still be
            // null.
            if(!disclaimer.isNullOrEmpty()){
                cardDisclaimer(
                    text = disclaimer,
                    icon = disclaimerIcon
                )
            }

            // Four labels are passed but only two actions.
            cardActionVerticalButtons(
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
