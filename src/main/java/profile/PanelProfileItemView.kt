/*
 * Renders one panel profile as a tappable card with a circular icon, the panel name and, when it
 * is not blank, the customer name. The icon shows whether the profile is missing characteristics.
 * A tap passes the same model back through onClick, so the caller decides what selecting a profile
 * does. The three public sizes near the bottom are top-level values in the profile package, so
 * other files in it can read them.
 */
package profile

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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import app.graphql.IconResources
import app.menu.MyProfilesModel
import com.drarano.ui_toolkit.ColorRes
import com.drarano.ui_toolkit.UTPlainCard
import theme.AppColors
import theme.ThemeColors

@Composable
fun PanelProfileItemView(
    myProfilesModel: MyProfilesModel,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: (MyProfilesModel) -> Unit,
) {
    // Padding comes before clickable, so the outer start, end and bottom margins sit outside the
    // touch area. With indication set to null, no ripple or press highlight is drawn, though the
    // interaction source still receives press events.
    UTPlainCard(
        modifier =
            Modifier
                .padding(
                    start = cardPadding,
                    end = cardPadding,
                    bottom = smallPadding,
                ).clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onClick(myProfilesModel) },
                ).semantics(mergeDescendants = true) {
                    // Merging descendants makes the card and its texts read to accessibility
                    // services as one button, labelled by those texts.
                    role = Role.Button
                },
        elevation = CardDefaults.cardElevation(defaultElevation = verticalPadding8),
    ) {
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(itemSpacing),
        ) {
            Row {
                Box(
                    modifier =
                        Modifier
                            .padding(end = endPadding)
                            .size(iconSize)
                            .clip(CircleShape)
                            .background(colorResource(ColorRes.ProfileIconBackground)),
                ) {
                    // The error icon is tried only when missingCharacteristics is true; otherwise
                    // the check icon is loaded through painterResource.
                    val iconResource =
                        if (!myProfilesModel.missingCharacteristics) {
                            painterResource(IconResources.PANEL_CHECK)
                        } else {
                            // In this branch the drawable is loaded through the Context and
                            // rasterized at its intrinsic size into a bitmap painter, on every
                            // composition that takes this path.
                            val context = LocalContext.current
                            // falls back to the regular icon when the drawable cannot be loaded
                            context.getDrawable(IconResources.PANEL_ERROR)?.toBitmap()?.asImageBitmap()?.let {
                                BitmapPainter(it)
                            } ?: painterResource(IconResources.PANEL_CHECK)
                        }

                    // contentDescription is null, so screen readers announce the card from its
                    // text alone, and the state the icon shows is not spoken.
                    Image(
                        /*
                        icon differs as the state of the panel changes
                         */
                        painter = iconResource,
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.Center),
                    )
                }

                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = myProfilesModel.panelName,
                        style = ThemeColors.get().subheading.copy(color = AppColors.primaryText),
                    )

                    // A blank customer name, such as an empty string or only spaces, drops the
                    // second line and its top padding.
                    if (myProfilesModel.customerName.isNotBlank()) {
                        Text(
                            modifier =
                                Modifier
                                    .padding(top = textTopPadding),
                            text = myProfilesModel.customerName,
                            style = ThemeColors.get().text.copy(color = AppColors.primaryText),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Unlike the private sizes below, these three are public, so changing them also affects any code
 * in the package that reads them.
 */
val endPadding = 16.dp
val iconSize = 32.dp
val itemSpacing = 16.dp
private val cardPadding = 16.dp
private val smallPadding = 8.dp
private val textTopPadding = 16.dp

/**
 * elevation of the profile card
 */
private val verticalPadding8 = 8.dp
