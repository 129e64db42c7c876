/*
 * Draws a rewards summary panel on the surface color, with a left column showing the
 * available-rewards label, the rewards total and a rounded dollar amount, and a right column
 * showing a points label and the point count. Both columns sit in one padded box and are pinned to
 * its top-start and top-end corners, so they appear side by side without a Row.
 */
package app.rewards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.graphql.StringIds
import com.drarano.ui_toolkit.ColorRes
import theme.AppColors
import theme.ThemeColors

private val mediumPadding = 16.dp
private val largePadding = 24.dp
private val smallPadding = 4.dp

@Composable
fun RewardsHeader(points: Int, rewardsTotal: String, rewardsCurrency: String, amount: Double) {
    Box(
        modifier = Modifier.background(AppColors.surface())
    ) {
        // The inner box fills the width so that the TopEnd column reaches the right edge. The
        // bottom padding is larger than the top padding.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = largePadding,
                    top = mediumPadding,
                    end = largePadding,
                    bottom = largePadding
                )
        ) {
            Column(
                modifier = Modifier.align(Alignment.TopStart),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                androidx.compose.material.Text(
                    text = stringResource(StringIds.available, rewardsCurrency),
                    style = ThemeColors.current().bodyStyle.copy(color = AppColors.onSurface())
                )
                // The total is compared as text, so only the exact string "$0" gets the zero
                // color. Values such as "$0.00" or "0" keep the onSurface color.
                val amountColor =
                    if (rewardsTotal.equals(
                            "$0",
                            ignoreCase = true
                        )
                    ) colorResource(ColorRes.zeroAmount) else AppColors.onSurface()
                androidx.compose.material.Text(
                    text = rewardsTotal,
                    style = ThemeColors.current().titleStyle.copy(color = amountColor)
                )

                // "%2.0f" rounds to no decimals with a minimum width of two and uses the default
                // locale, so 5.0 becomes "$ 5" and 12.6 becomes "$13".
                val currency = String.format("$%2.0f", amount)
                androidx.compose.material.Text(
                    text = stringResource(StringIds.usdAmount, currency),
                    modifier = Modifier.padding(0.dp, top = smallPadding, 0.dp, 0.dp),
                    style = ThemeColors.current().amountStyle.copy(colorResource(ColorRes.zeroAmount))
                )
            }
            Column(
                modifier = Modifier.align(Alignment.TopEnd),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.End
            ) {
                androidx.compose.material.Text(
                    text = stringResource(StringIds.points),
                    style = ThemeColors.current().bodyStyle.copy(color = AppColors.onSurface())
                )
                // Points are printed raw, with no digit grouping.
                androidx.compose.material.Text(
                    text = "$points",
                    style = ThemeColors.current().titleStyle.copy(color = AppColors.onSurface())
                )
            }
        }
    }
}
