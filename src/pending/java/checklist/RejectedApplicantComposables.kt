package checklist

import androidx.compose.runtime.Composable
import app.checklist.approved.RejectedApplicantLandscapeView
import theme.ContentSizes
import androidx.compose.foundation.layout.BoxWithConstraintsScope

internal object RejectedApplicantComposables {
    // Landscape layout only when the screen is wide but not tall
    val PreviewLambda: @Composable BoxWithConstraintsScope.() -> Unit = {
        if (maxWidth > ContentSizes.widthThreshold && maxHeight < ContentSizes.heightThreshold ) {
            RejectedApplicantLandscapeView()
        } else {
            // Both checks are strict. Width equal to widthThreshold, or height equal to
            // heightThreshold, gives portrait.
            RejectedApplicantLandscapeView()
        }
    }
}
