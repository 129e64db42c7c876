package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/** The theme's main colours, and the text styles under the names some screens read them by. */
object ThemeColors {
    val primary = AppColors.primary
    val surface = AppColors.surface
    val textPrimary = AppColors.textPrimary
    val typography = AppTypography
    fun typography() = AppTypography
    fun textStyles() = AppTypography
    fun current() = AppTypography
    fun get() = AppTypography
    fun getInstance() = AppTypography
}

private val colorScheme = lightColorScheme(
    primary = AppColors.primary,
    onPrimary = AppColors.onPrimaryColor(),
    secondary = AppColors.secondary,
    tertiary = AppColors.accent,
    background = AppColors.background,
    onBackground = AppColors.onBackground,
    surface = AppColors.surface,
    onSurface = AppColors.onBackground,
    error = AppColors.error,
    onError = AppColors.onDangerColor()
)

/** Applies the app's colours to the Material3 components in content. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = colorScheme) {
        content()
    }
}
