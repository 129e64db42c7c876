package theme

import androidx.compose.ui.graphics.Color

/**
 * The app's colours. Text colours stay dark on the light backgrounds, selected and error states have
 * their own colours, and every banner background has its matching text colour (the on* values).
 */
object AppColors {
    val instance get() = this

    val primary = Color(0xFF3D4AB8)
    fun primary() = primary
    fun primaryColor() = primary
    fun brand() = primary
    fun onPrimaryColor() = Color.White
    val secondary = Color(0xFF5C6BC0)
    fun secondary() = secondary
    val accent = Color(0xFF00796B)
    fun accent() = accent
    val onAccent = Color.White
    fun highlight() = Color(0xFFE8EAF6)
    fun transparent() = Color.Transparent

    val background = Color.White
    fun background() = background
    val backgroundColor = background
    fun backgroundColor() = background
    val onBackground = Color(0xFF1B1B1F)
    val surface = Color.White
    fun surface() = surface
    fun onSurface() = onBackground
    val surface100 = Color(0xFFF5F5F7)
    val cardBackground = Color.White
    fun cardBackground() = cardBackground
    val headerBackground = surface100
    val topBarBackground = Color.White
    val listItemBackground = surface100
    val sheetBackground = Color.White
    fun dialogBackground() = Color.White
    fun emailBoxBackground() = surface100
    fun containerBackground() = surface100
    val overlay = Color.Black
    val inputBackground = surface100
    val fieldBackground = surface100
    val textFieldBackground = surface100
    val textFieldColor = onBackground

    val textPrimary = onBackground
    fun textPrimary() = textPrimary
    val primaryText = textPrimary
    fun primaryText() = textPrimary
    val primaryTextColor = textPrimary
    val textColor = textPrimary
    fun textColor() = textPrimary
    fun titleText() = textPrimary
    val titleColor = textPrimary
    val headingColor = textPrimary
    val inputText = textPrimary
    fun bodyText() = Color(0xFF3C3F44)
    val bodyTextColor = bodyText()
    val bulletText = bodyText()
    val textSecondary = Color(0xFF5F6368)
    val secondaryText = textSecondary
    val secondaryTextColor = textSecondary
    val countColor = textSecondary
    val SCForegroundTinted = textSecondary
    val link = Color(0xFF1A56C4)

    val error = Color(0xFFC62828)
    fun error() = error
    fun errorColor() = error
    val onError = Color(0xFFFDECEA)
    fun errorBackground() = onError
    fun errorBannerBackground() = onError
    fun dangerColor() = error
    fun onDangerColor() = Color.White

    val info = Color(0xFFE3F2FD)
    val onInfo = Color(0xFF0D3C78)
    val warning = Color(0xFFFFF4D6)
    val onWarning = Color(0xFF6B4A00)
    val danger = Color(0xFFFDE7E7)
    val onDanger = Color(0xFF9B1C1C)
    val success = Color(0xFFE6F4EA)
    val onSuccess = Color(0xFF1E5E2F)
    val bannerColor = info
    fun bannerColor() = info
    val bannerBackground = info
    fun bannerBackground() = info
    val bannerText = onInfo
    val infoBannerColor = info
    val noticeBannerColor = warning

    fun iconTint() = textPrimary
    fun toolbarIcon() = textPrimary
    val divider = Color(0xFFDADCE0)
    val dividerColor = divider
    fun borderColor() = Color(0xFF9AA0A6)
    val cardBorder = divider
    val cardBorderAccent = primary
    val borderSelected = primary
    val borderUnselected = Color(0xFF9AA0A6)
    fun checkedBorder() = primary
    fun uncheckedBorder() = borderUnselected
    val CDDarkerSlateBlue = primary
    val CDMediumLightGrey = borderUnselected
    val radioSelected = primary
    fun cursorColor() = primary
    fun buttonColor() = primary
    fun trackColor() = Color(0xFFC5CAE9)
    fun tickColor() = primary
    fun indicatorActive() = primary
    fun indicatorInactive() = Color(0xFFC5CAE9)
    val switchTrack = Color(0xFF9FA8DA)
    val switchThumb = primary
    val chipBackground = Color(0xFFE8EAF6)
    fun chipColor() = chipBackground
    val CategoryInBoxBg = surface100
    val CategoryInBoxBgSelected = Color(0xFFE8EAF6)
}
