package home.views

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.graphql.StringIds
import theme.appTypography
import theme.paddingMedium

/**
 * Title and description shown in the first-time survey introduction sheet.
 */
@Composable
fun FirstTimeSurveyIntroductionContent() {
    Text(
        text = stringResource(id = StringIds.surveyLabel),
        modifier = Modifier.padding(bottom = paddingMedium),
        style = appTypography.headline
    )
    Text(text = stringResource(id = StringIds.surveyDescription), style = appTypography.bodyText)
}
