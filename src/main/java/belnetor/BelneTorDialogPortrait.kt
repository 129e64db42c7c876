/*
 * Builds the portrait content of a dialog about missing characteristics as one scrolling column: a
 * heading and a count message, a centred warning illustration, then a primary and a secondary
 * button with a small centred note beneath them. The caller owns the showDialog state and the two
 * callbacks. Each button sets showDialog to false before running its own callback. Only the next
 * button passes data on, the missingCharacteristics list from the supplied info.
 */
package belnetor

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.graphql.IconResources
import app.graphql.StringIds
import app.menu.MissingCharacteristicsInfo
import com.drarano.recorder.data.models.MissingCharacteristics
import theme.ThemeColors
import com.drarano.ui_toolkit.UTButtons
import com.drarano.ui_toolkit.ColorRes

/**
 * These top-level sizes are public and shared by the layouts below. Their names do not fix where
 * they are used: ButtonSpacing also pads the tops of both texts, and TitleSpacing pads the bottom
 * of the closing note.
 */
val ScreenPadding = 16.dp
val TitleSpacing = 8.dp
val SmallSpacing = 4.dp
val ButtonSpacing = 8.dp
val ButtonRowPadding = 24.dp

@Composable
fun BelneTorInfoDialogPortraitContentView(
        missingCharacteristicsInfo: MissingCharacteristicsInfo,
        onSkipClick: () -> Unit,
        onNextClick: (MissingCharacteristics) -> Unit,
        showDialog: MutableState<Boolean>,
) {
        // LazyColumn lets the content scroll when the screen is too short. Its 16dp padding adds
        // to the 16dp start and end padding on the two texts, so those texts sit 32dp from each
        // side, while the buttons sit only 16dp in.
        LazyColumn(modifier = Modifier.padding(ScreenPadding)) {
                // The heading and message share one item, so they always scroll together. The
                // semantics heading marks the title as a heading for accessibility services such
                // as TalkBack.
                item {
                        Text(
                                text = stringResource(id = StringIds.titleRes),
                                modifier =
                                        Modifier.fillMaxWidth()
                                                .padding(
                                                        top = ButtonSpacing,
                                                        start = ScreenPadding,
                                                        end = ScreenPadding
                                                )
                                                .semantics { heading() },
                                style =
                                        ThemeColors.textStyles().labelHeadingNormal.copy(
                                                color =
                                                        colorResource(id = ColorRes.textPrimary)
                                        )
                        )
                        // visibleCount fills the format argument of messageRes, so the count shown
                        // can differ from the number of characteristics handed to onNextClick.
                        Text(
                                text =
                                        stringResource(
                                                id = StringIds.messageRes,
                                                missingCharacteristicsInfo.visibleCount
                                        ),
                                modifier =
                                        Modifier.fillMaxWidth()
                                                .padding(
                                                        top = ButtonSpacing,
                                                        start = ScreenPadding,
                                                        end = ScreenPadding
                                                ),
                                style =
                                        ThemeColors.textStyles().labelParagraphNormal.copy(
                                                color =
                                                        colorResource(id = ColorRes.textPrimary)
                                        )
                        )
                }
                // The illustration sits in its own item between the texts and the buttons.
                item {
                        Characteristics()
                }
                // The primary button clears showDialog before it calls onNextClick. The callback
                // therefore already sees showDialog.value as false, and it gets the full
                // missingCharacteristics list rather than visibleCount.
                item {
                        UTButtons.primaryButton(
                                modifier = Modifier.fillMaxWidth().padding(bottom = SmallSpacing),
                                text = stringResource(id = StringIds.nextButtonRes),
                                onClick = {
                                        showDialog.value = false
                                        onNextClick(missingCharacteristicsInfo.missingCharacteristics)
                                },
                        )
                        // The gap between the two buttons is the primary button's 4dp bottom
                        // padding plus this button's 16dp top padding, which makes 20dp. Skip
                        // follows the same order as next, closing the dialog first and then
                        // calling onSkipClick, which takes no arguments.
                        UTButtons.secondaryButton(
                                modifier =
                                        Modifier.fillMaxWidth()
                                                .padding(
                                                        top = ScreenPadding,
                                                        bottom = ScreenPadding
                                                ),
                                text = stringResource(id = StringIds.skipButtonRes),
                                onClick = {
                                        showDialog.value = false
                                        onSkipClick()
                                },
                        )
                        // The closing note is centred, uses the smaller paragraph style and keeps
                        // 8dp below it as the last element in the column.
                        Text(
                                text = stringResource(id = StringIds.bodyRes),
                                modifier =
                                        Modifier.padding(bottom = TitleSpacing)
                                                .fillMaxWidth(),
                                textAlign = TextAlign.Center,
                                style =
                                        ThemeColors.textStyles().labelParagraphSmall.copy(
                                                color =
                                                        colorResource(id = ColorRes.textPrimary)
                                        )
                        )
                }
        }
}

/**
 * The warning illustration between the texts and the buttons, the icon the landscape layout shows
 * beside its column.
 */
@Composable
private fun Characteristics() {
        // fillMaxWidth together with Center alignment places the icon in the middle of the full
        // column width, with 16dp on every side.
        Box(modifier = Modifier.fillMaxWidth().padding(ScreenPadding), contentAlignment = Alignment.Center) {
                // A null contentDescription makes accessibility services treat the image as
                // decoration and skip it, so the heading and message carry the meaning.
                Image(painter = painterResource(IconResources.warningIcon), contentDescription = null)
        }
}
