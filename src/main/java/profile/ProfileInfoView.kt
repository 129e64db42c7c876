/*
 * Shows a profile card with the username on the left and, when the rating is non-zero, a star
 * rating bar on the right. Each visible label is hidden from accessibility, and the value beneath
 * it carries a description that includes the label, so screen readers hear each label once. The
 * rating description changes when the rating ends in a half.
 */
package profile

import android.view.LayoutInflater
import android.widget.RatingBar
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.graphql.LayoutIds
import app.graphql.StringIds
import com.drarano.recorder.data.models.api.UTProfileInfo
import com.drarano.ui_toolkit.UTPlainCard
import java.math.BigDecimal
import theme.AppColors
import theme.appTypography

/**
 * Spacing sizes used throughout the card. MediumPadding also sets the card's elevation.
 */
val SmallPadding = 4.dp
val LargePadding = 16.dp
val MediumPadding = 8.dp

/**
 * The opt-in is required because invisibleToUser is an experimental Compose semantics API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ProfileInfoView(profileInfo: UTProfileInfo) {
    // The card is inset by 16.dp and raised with an 8.dp default elevation.
    UTPlainCard(
        modifier = Modifier
            .padding(LargePadding),
        elevation = CardDefaults.cardElevation(defaultElevation = MediumPadding)
    ) {
        // A Box lets the two columns share one area, each pinned to its own corner by align:
        // username at the top start, rating at the top end.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(LargePadding)
        ) {
            Column(
                modifier = Modifier.align(Alignment.TopStart),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // Hidden from accessibility; the username's description already reads this label
                Text(
                    text = stringResource(id = StringIds.usernameLabel),
                    modifier = Modifier.semantics {
                        invisibleToUser()
                    },
                    style = appTypography.body.copy(color = AppColors.secondaryText)
                )
                // This is the label text, a space, then the username, so a screen reader reads
                // both in one announcement.
                val usernameDescription =
                    stringResource(id = StringIds.usernameLabel) + " " + profileInfo.username
                Text(
                    modifier = Modifier
                        .padding(top = SmallPadding)
                        .semantics {
                            // This description replaces the plain username text for accessibility,
                            // which is why the label above can be hidden.
                            contentDescription = usernameDescription
                        },
                    text = profileInfo.username!!,
                    style = appTypography.body.copy(color = AppColors.primaryText)
                )
            }

            // The rating is shown only when it is not zero
            if (profileInfo.rating != 0.0) {
                // This is a var because a half-star rating replaces it below; the rating is passed
                // as the format argument.
                var ratingDescription =
                    stringResource(id = StringIds.ratingDescription, profileInfo.rating)
                // This takes the fractional part of the rating. For 3.5 it gives 0.5, which picks
                // the half-star description; for 4.0 it gives 0 and the default is kept.
                val decimal = BigDecimal(profileInfo.rating).remainder(BigDecimal(1.0))
                // Half-star ratings get their own description
                if (decimal == BigDecimal(0.5)) {
                    ratingDescription =
                        stringResource(id = StringIds.halfRatingDescription, profileInfo.rating)
                }
                // This column sits at the top end of the Box with its contents aligned to the end,
                // mirroring the username column.
                Column(
                    modifier = Modifier.align(Alignment.TopEnd),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.End
                ) {
                    // Hidden from accessibility; the rating's description is read instead
                    Text(
                        text = stringResource(id = StringIds.ratingLabel),
                        modifier = Modifier.semantics {
                            invisibleToUser()
                        },
                        style = appTypography.body.copy(color = AppColors.secondaryText)
                    )
                    // The rating bar is read as a single description
                    Box(
                        modifier = Modifier.semantics(
                            mergeDescendants = true
                        ) {
                            // With mergeDescendants set, the RatingBar's own accessibility node
                            // folds into this Box, so only this description is announced.
                            contentDescription = ratingDescription
                        }
                    ) {
                        // The factory inflates the rating bar layout, casts it to RatingBar and
                        // converts the Double rating to Float for it.
                        AndroidView(
                            factory = { context ->
                                val ratingBar = LayoutInflater.from(context)
                                    .inflate(LayoutIds.ratingBar, null) as RatingBar
                                ratingBar.rating = profileInfo.rating.toFloat()
                                ratingBar
                            },
                            modifier = Modifier.padding(top = SmallPadding)
                        )
                    }
                }
            }
        }
    }
}
