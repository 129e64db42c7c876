package checklist

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable

/**
 * Shows the rejected-applicant screen, choosing the landscape or portrait
 * layout by the available size.
 */
@Composable
fun RejectedApplicantView() {
    // Supplies the maxWidth and maxHeight that PreviewLambda reads to pick a layout.
    BoxWithConstraints {
        RejectedApplicantComposables.PreviewLambda(this)
    }
}
