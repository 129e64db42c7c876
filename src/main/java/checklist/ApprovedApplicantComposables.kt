package checklist

import androidx.compose.runtime.Composable
import app.checklist.approved.ApplicantApprovedLandscapeView
import theme.ContentSizes
import androidx.compose.foundation.layout.BoxWithConstraintsScope

internal object ApprovedApplicantComposables {
    // Landscape layout only when the screen is wide but not tall
    val PreviewLambda: @Composable BoxWithConstraintsScope.() -> Unit = {
        if (maxWidth > ContentSizes.widthThreshold && maxHeight < ContentSizes.heightThreshold) {
            ApplicantApprovedLandscapeView()
        } else {
            // No portrait layout exists in the project, so the other sizes also get this one.
            ApplicantApprovedLandscapeView()
        }
    }
}
