package checklist

import androidx.compose.runtime.Composable
import userdashboard.checklist.landscape.rejectedApplicantLandscapeView
import userdashboard.checklist.portrait.rejectedApplicantPortraitView
import theme.ContentSizes
import androidx.compose.foundation.layout.BoxWithConstraintsScope

internal object RejectedApplicantComposables {
    // Landscape layout only when the screen is wide but not tall
    val PreviewLambda: @Composable BoxWithConstraintsScope.() -> Unit = {
        if (maxWidth > ContentSizes.widthThreshold && maxHeight < ContentSizes.heightThreshold ) {
            rejectedApplicantLandscapeView()
        } else {
            // Both checks are strict. Width equal to widthThreshold, or height equal to
            // heightThreshold, gives portrait.
            rejectedApplicantPortraitView()
        }
    }
}
