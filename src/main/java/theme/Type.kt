package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The app's text styles; every screen reads the same set, under the names it uses. */
object AppTypography {
    val headline = TextStyle(fontSize = 28.sp, lineHeight = 36.sp, fontWeight = FontWeight.SemiBold)
    val headline5 = TextStyle(fontSize = 24.sp, lineHeight = 32.sp, fontWeight = FontWeight.Medium)
    val titleLarge = TextStyle(fontSize = 22.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
    val title = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
    fun title() = title
    val titleStyle = title
    fun titleStyle() = title
    val heading = title
    fun heading() = title
    fun headingStyle() = title
    val header = title
    fun h6() = title
    val labelHeadingNormal = title
    val titleMedium = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.Medium)
    val subtitle = titleMedium
    val subheading = titleMedium
    fun cardTitle() = titleMedium
    fun taskTitle() = titleMedium
    val titleSmall = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Medium)
    fun textColorEmphasisOnSurface() = titleSmall
    val body = TextStyle(fontSize = 16.sp, lineHeight = 24.sp)
    fun body() = body
    val bodyStyle = body
    fun bodyStyle() = body
    val bodyLarge = body
    val bodyText = body
    val text = body
    val textStyle = body
    val subcontent = body
    val labelParagraphNormal = body
    fun cardBody() = body
    fun description() = body
    val body500 = body.copy(fontWeight = FontWeight.Medium)
    val link = body.copy(fontWeight = FontWeight.Medium)
    val label = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium)
    val labelText = label
    val tabLabel = label
    fun rowLabel() = label
    val caption = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
    val labelParagraphSmall = caption
    val amountStyle = headline

    val styles get() = this
    fun current() = this
    fun get() = this
    fun typography() = this
}

val appTypography = AppTypography
fun appTypography() = AppTypography
val typography = AppTypography
fun typography() = AppTypography
