/*
 * Draws one row of a completed test list. The left side shows the update time and the reference
 * number, with an optional star rating. The right side shows a payment amount and a chevron, and a
 * divider line runs across the row. The whole row is one clickable button that passes the test's
 * referenceId, uid and source to the caller's onClick, with no ripple drawn.
 */
package app.rewards

import android.view.LayoutInflater
import android.widget.RatingBar
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.drarano.recorder.data.models.local.CompletedTest
import com.drarano.ui_toolkit.ColorRes
import app.graphql.DimenIds
import app.graphql.IconResources
import app.graphql.LayoutIds
import theme.AppColors
import theme.appTypography

/**
 * Insets for the row: the end side uses END_PADDING, which is wider than the PADDING used on the
 * other three sides.
 */
private val END_PADDING = 24.dp
private val PADDING = 16.dp
private val ID_TOP_SPACING = 2.dp
private val ICON_SIZE = 16.dp
private val RATING_HORIZONTAL_SPACING = 8.dp
private val ICON_START_PADDING = 8.dp

@Composable
fun CompletedTestItemView(
    completedTest: CompletedTest,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: (referenceId: String, uid: String, source: String?) -> Unit,
) {
    // The outer Box owns the click handler, so a tap anywhere in the row, including the divider,
    // calls onClick. Setting indication to null turns off the pressed visual. The caller may pass
    // its own interactionSource to observe presses.
    Box(
        modifier = Modifier
            .background(color = AppColors.surface)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
            ) { onClick(completedTest.referenceId, completedTest.uid, completedTest.source) },
    ) {
        // The children of this Box overlap. The amount Row is therefore pinned to CenterEnd on top
        // of the Column rather than placed after it.
        Box(
            modifier = Modifier
                .padding(
                    start = PADDING,
                    top = PADDING,
                    end = END_PADDING,
                    bottom = PADDING,
                )
                .fillMaxWidth(),
        ) {
            Column {
                Text(
                    text = completedTest.formattedUpdatedTime(),
                    style = appTypography.body.copy(color = colorResource(ColorRes.primaryText)),
                )
                Row(
                    modifier = Modifier.padding(top = ID_TOP_SPACING),
                ) {
                    // The reference id gets a leading '#', so a referenceId of 123 renders as
                    // #123.
                    Text(
                        text = "#${completedTest.referenceId}",
                        style = appTypography.caption.copy(color = colorResource(ColorRes.secondaryText)),
                    )
                    // The rating bar appears only when displayRatingStars is non-null, otherwise
                    // only the id shows. The bar is inflated from a layout resource whose root
                    // must be a RatingBar, or the cast throws. The star value is converted to
                    // Float and set inside the factory.
                    completedTest.displayRatingStars?.let { rating ->
                        AndroidView(
                            factory = {
                                val layoutInflater = LayoutInflater.from(it)
                                val view = layoutInflater.inflate(LayoutIds.ratingBar, null)
                                val ratingBar = view as RatingBar
                                ratingBar.rating = rating.toFloat()
                                ratingBar
                            },
                            modifier = Modifier.padding(start = RATING_HORIZONTAL_SPACING),
                        )
                    }
                }
            }
            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
            ) {
                // When the paid amount is zero, the failed payment amount is shown underlined
                // instead. If that amount is null, only the chevron remains on this side.
                // Otherwise totalPayment() is shown as plain text.
                if (completedTest.isPaidAmountZero()) {
                    completedTest.totalFailedPaymentAmount?.let { failedPaymentAmount ->
                        Text(
                            text = failedPaymentAmount,
                            modifier = Modifier.align(Alignment.CenterVertically),
                            style = appTypography.body.copy(
                                color = colorResource(ColorRes.primaryText),
                                textDecoration = TextDecoration.Underline,
                            ),
                        )
                    }
                } else {
                    Text(
                        text = completedTest.totalPayment(),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        style = appTypography.body.copy(color = colorResource(ColorRes.primaryText)),
                    )
                }
                // The chevron is decorative, so contentDescription is null and screen readers skip
                // it. The Button role on the outer Box already tells them the row can be acted on.
                Image(
                    painter = painterResource(id = IconResources.chevron),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = ICON_START_PADDING)
                        .size(ICON_SIZE)
                        .align(Alignment.CenterVertically),
                )
            }
        }
        // Divider drawn at the top of the item
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = DimenIds.dividerHeight))
                .background(color = colorResource(ColorRes.divider)),
        )
    }
}
