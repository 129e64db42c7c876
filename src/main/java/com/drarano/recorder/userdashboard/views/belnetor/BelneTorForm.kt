/*
 * Builds one step of the missing-characteristics form: a full-screen column on the app background,
 * where a scrollable area shows a progress bar above the step's content and a Next button sits
 * below it. The response list given to the content view also decides whether Next is enabled.
 */
package com.drarano.recorder.userdashboard.views.belnetor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.characteristics.CharacteristicsValuesModel
import app.graphql.StringIds
import com.drarano.ui_toolkit.UTButtons
import theme.AppColors

/**
 * Padding around the Next button on every side.
 */
private val contentPadding = 16.dp
@Composable
fun MissingCharacteristicsFormView(
    characteristic: CharacteristicsValuesModel,
    progress: Float,
    onNextClick: () -> Unit,
    onError: () -> Unit,
    response: SnapshotStateList<String>,
    label: String? = null,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.instance.backgroundColor())
    ) {
        // With weight 1f the list takes all the height the button leaves, so the button stays
        // visible at the bottom.
        LazyColumn(
            modifier = Modifier.weight(1f)
        ) {
            // One item holds both the progress bar and the content, so the bar scrolls away with
            // the content.
            item {
                com.drarano.ui_toolkit.LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth(),
                    progress = progress
                )
                MissingCharacteristicsFormContentView(characteristic,response, onError, label)
            }
        }
        // Enabled only while response has at least one entry. An empty list (size 0) keeps it
        // disabled.
        UTButtons.primaryButton(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxWidth(),
            text = stringResource(StringIds.nextButtonText),
            onClick = onNextClick,
            enabled = response.size > 0
        )
    }
}
