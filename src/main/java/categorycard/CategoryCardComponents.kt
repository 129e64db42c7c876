/*
 * Draws a full-width, rounded light-grey card showing one centred prompt string from the caller,
 * using local spacing constants and the theme's text colour and typography.
 */
package categorycard

import theme.AppColors
import theme.appTypography
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text

private val backgroundColor = Color(0xFFEEEEEE)

/**
 * Also used as the card's corner radius.
 */
private val tinyPadding = 4.dp
private val smallPadding = 8.dp
private val mediumPadding = 10.dp
/**
 * Also used for the top margin, giving 6 dp on three sides and 12 dp below.
 */
private val outerHorizontalPadding = 6.dp
private val outerBottomPadding = 12.dp

@Composable
fun CreateCategoryComponent(
    modifier: Modifier = Modifier,
    tapToCreateCategoryText: String,
) {
    // Padding comes before background in the chain, so it acts as an outer margin and the grey
    // shape is drawn inside it.
    Box(
        modifier = modifier
            .padding(
                start = outerHorizontalPadding,
                top = outerHorizontalPadding,
                end = outerHorizontalPadding,
                bottom = outerBottomPadding,
            )
            .fillMaxWidth()
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(tinyPadding),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // This align overrides the box's TopStart alignment, centring the text; its 10 dp by 8 dp
        // padding keeps it off the card edges.
        Text(
            text = tapToCreateCategoryText,
            modifier = Modifier
                .padding(
                    start = mediumPadding,
                    top = smallPadding,
                    end = mediumPadding,
                    bottom = smallPadding,
                )
                .align(Alignment.Center),
            textAlign = TextAlign.Center,
            style = appTypography.body.copy(
                color = AppColors.textColor,
            ),
        )
    }
}
