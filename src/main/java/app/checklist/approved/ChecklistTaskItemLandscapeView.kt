/*
 * Renders one checklist task as a card for landscape layouts. An optional image sits on the left,
 * and a column beside it holds a status chip, the task name, an HTML description and up to two
 * action buttons. The task's status string resource picks the chip's icon and color. While the
 * task is in progress, the card ignores taps, its row is passed through the disabled modifier, and
 * a progress spinner is drawn over the card's center.
 */
package app.checklist.approved

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.drarano.recorder.common.utils.extensions.disabled
import com.drarano.recorder.data.models.local.ChecklistTask
import com.drarano.ui_toolkit.CircularProgressIndicator
import com.drarano.ui_toolkit.ColorRes
import com.drarano.ui_toolkit.HtmlText
import com.drarano.ui_toolkit.UTButtons
import com.drarano.ui_toolkit.UTChip
import com.drarano.ui_toolkit.UTPlainCard
import app.graphql.IconResources
import app.graphql.StringIds
import theme.AppColors
import theme.ContentSizes
import theme.ThemeColors

/**
 * Tapping the card reports the whole task to onClick. Passing null for onClick leaves the card
 * inert. The button callbacks take no arguments, and each button appears only when its callback is
 * supplied.
 */
@Composable
fun ChecklistTaskItemLandscapeView(
    modifier: Modifier = Modifier,
    checklistTask: ChecklistTask,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: ((ChecklistTask) -> Unit)?,
    primaryButtonClick: (() -> Unit)? = null,
    secondaryButtonClick: (() -> Unit)? = null,
) {
    // Needed only because HtmlText takes a packed color int from ContextCompat.getColor rather
    // than a Compose Color.
    val context = LocalContext.current

    // The Button role is attached here before the click decision, so the card carries it whether
    // or not a click handler is added below.
    val itemModifier = modifier
        .fillMaxWidth()
        .background(AppColors.cardBackground())
        .semantics { role = Role.Button }

    // Both conditions must hold for the card to respond. For example, with isInProgressState true,
    // a non-null onClick is still never attached, which keeps a task already being processed from
    // being started again.
    val cardModifier =
        if (onClick != null && !checklistTask.isInProgressState) {
            itemModifier
                .clickable(interactionSource, null) {
                    onClick.invoke(checklistTask)
                }
        } else {
            itemModifier
        }

    UTPlainCard(modifier = cardModifier) {
        Box(contentAlignment = Alignment.TopStart) {
            Row(
                modifier =
                    Modifier
                        .disabled(checklistTask.isInProgressState)
                        .padding(ContentSizes.contentPadding()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                checklistTask.imageRes?.let { image ->
                    Image(
                        painter = painterResource(image),
                        contentDescription = null,
                        modifier =
                            Modifier
                                .padding(end = ContentSizes.contentPadding())
                                .align(Alignment.CenterVertically),
                    )
                }
                Column(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // status holds a string resource id, not an enum, so it is matched against
                    // each Status entry's stringRes. TRY_AGAIN and ACTION_REQUIRED share the
                    // attention icon and color. Any id that matches no listed entry falls back to
                    // the default pair.
                    checklistTask.status?.let { statusRes ->
                        val (statusIcon, statusColor) =
                            when (statusRes) {
                                ChecklistTask.Status.DONE.stringRes ->
                                    IconResources.statusDone to
                                        ColorRes.chipDone
                                ChecklistTask.Status.IN_REVIEW.stringRes ->
                                    IconResources.statusInReview to
                                        ColorRes.chipInReview
                                ChecklistTask.Status.TRY_AGAIN.stringRes,
                                ChecklistTask.Status.ACTION_REQUIRED.stringRes,
                                -> IconResources.statusAttention to ColorRes.chipAttention
                                else ->
                                    IconResources.statusDefault to
                                        ColorRes.chipDefault
                            }
                        UTChip(
                            modifier = Modifier.padding(bottom = statusIconSpacing),
                            text = stringResource(statusRes),
                            iconRes = statusIcon,
                            color = colorResource(statusColor),
                        )
                    }

                    val taskNameText =
                        stringResource(checklistTask.nameRes)
                    val status: String = stringResource(StringIds.taskContentDescriptionSuffix)
                    // Replaces the spoken label of the title with the name followed by a space and
                    // the localized suffix, while the visible text stays the bare name.
                    val baseContentDescription =
                        "$taskNameText $status"

                    Text(
                        text = taskNameText,
                        modifier =
                            Modifier
                                .semantics { contentDescription = baseContentDescription },
                        style =
                            ThemeColors.typography().taskTitle().copy(
                                color = colorResource(ColorRes.textPrimary),
                                fontWeight = FontWeight.Bold,
                            ),
                    )

                    // When the task has an email, it is substituted as the single format argument
                    // of the description string. Otherwise the string is loaded without arguments,
                    // and the fallback stringResource call runs only in that case.
                    checklistTask.descriptionRes.let {
                        val description: String? =
                            checklistTask.email?.let { visitorEmail ->
                                stringResource(it, visitorEmail)
                            }

                        HtmlText(
                            modifier = Modifier.padding(top = descriptionSpacing),
                            text = description ?: stringResource(it),
                            color = ContextCompat.getColor(context, ColorRes.textPrimary),
                        )
                    }

                    // A button needs both a text resource on the task and a matching callback. If
                    // either is missing, nothing is rendered and no space is reserved.
                    checklistTask.primaryButtonText?.let { buttonText ->
                        if (primaryButtonClick != null) {
                            UTButtons.primaryButton(
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .padding(top = buttonSpacing),
                                text = stringResource(buttonText),
                                onClick = primaryButtonClick,
                            )
                        }
                    }

                    // Laid out after the primary button with the same top spacing, so when both
                    // are present the secondary one always appears below.
                    checklistTask.secondaryButtonText?.let { buttonText ->
                        if (secondaryButtonClick != null) {
                            UTButtons.secondaryButton(
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .padding(top = buttonSpacing),
                                text = stringResource(buttonText),
                                onClick = secondaryButtonClick,
                            )
                        }
                    }
                }
            }

            // Declared after the Row inside the same Box, so this smaller card is drawn on top of
            // the content. It is aligned to the Box center regardless of the Box's TopStart
            // default.
            if (checklistTask.isInProgressState) {
                UTPlainCard(
                    modifier = Modifier.align(Alignment.Center).size(ContentSizes.progressIndicatorSize()),
                ) {
                    CircularProgressIndicator(addBackground = false, show = true)
                }
            }
        }
    }
}

/**
 * These three gaps are kept as separate values, all currently 8.dp, so each spacing can be tuned
 * independently.
 */
private val descriptionSpacing = 8.dp
private val statusIconSpacing = 8.dp
private val buttonSpacing = 8.dp
