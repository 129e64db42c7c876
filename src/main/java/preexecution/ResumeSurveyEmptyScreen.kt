/*
 * Shows a full-size loading spinner with no visible backdrop, serving as the screen for the empty
 * step in the pre-session navigation graph.
 */
package preexecution

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.drarano.ui_toolkit.CircularProgressIndicator

/**
 * Composable that displays an empty screen.
 */
@Composable
fun ResumeSurveyEmptyScreen() {
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        Column(
            modifier = Modifier.fillMaxSize().background(Color.White.copy(alpha = 0f))
        ) {
            CircularProgressIndicator(
                modifier = Modifier.fillMaxSize(),
                addBackground = false,
                show = true
            )
        }
    }
}
