/*
 * Gives the shared approved-applicant layout lambda a constraints scope to read its size from.
 */
package checklist

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable

@Composable
fun ApplicantApprovedView() {
    BoxWithConstraints {
        ApprovedApplicantComposables.PreviewLambda(this)
    }
}
