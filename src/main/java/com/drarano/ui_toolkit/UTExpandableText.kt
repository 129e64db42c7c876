/*
 * Shows a string cut to a prefix with a toggle button when it has more than maxLines characters,
 * and the whole string otherwise. The expanded state is remembered locally unless the caller
 * passes one, and it drives both the shown text and the button label. Clicking flips it, and
 * recomposition updates both. For accessibility, the body text's semantics are cleared and the
 * button's description carries the text's start plus its label and suffix.
 */
package com.drarano.ui_toolkit

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle

@Composable
fun UTExpandableText(
    text: String,
    expandedTextButton: String,
    shrinkTextButton: String,
    modifier: Modifier = Modifier,
    maxLines: Int = 50,
    textStyle: TextStyle = LocalTextStyle.current,
    buttonStyle: TextStyle = LocalTextStyle.current,
    expanded: MutableState<Boolean> = remember { mutableStateOf(false) },
    expandedSuffix: String = stringResource(R.string.abbr_heading_for_expanded),
    shrunkSuffix:String = stringResource(R.string.abbr_heading_for_collapsed)
) {
    //if the text length is greater than maxLines, show a button - hide otherwise
    if(text.length > maxLines) {
        Column(
            modifier = modifier,
        ) {
            // Collapsed shows the first maxLines characters plus "..."; for example, maxLines 50
            // and a 120-character text show 50 characters and the ellipsis.
            val displayedText = if (!expanded.value) {
                "${text.substring(0, maxLines)}..."

            } else {
                text
            }
            Text(
                text = displayedText,
                style = textStyle,
                modifier = Modifier.clearAndSetSemantics {} // a11y: Merge with button text.
            )
            // The label names the next action: expandedTextButton while collapsed,
            // shrinkTextButton while expanded.
            Text(
                text = if (expanded.value) shrinkTextButton else expandedTextButton,
                style = buttonStyle,
                modifier = Modifier
                    .clickable { expanded.value = !expanded.value }
                    .semantics {
                    // Taken from the full text rather than displayedText, so it reads the same in
                    // both states; take returns the whole string when shorter.
                    val surveyTitle = text.take(50)
                    val buttonDescription = if (expanded.value) {
                        "${shrinkTextButton}${shrunkSuffix}"
                    } else {
                        "${expandedTextButton}${expandedSuffix}"
                    }
                    contentDescription = "$surveyTitle, $buttonDescription" //combine these labels so it's read more cohesively.
                }
            )
        }
    }else{
        // Short text is shown whole with no button, and its semantics are cleared.
        Text(
            text = text,
            style = textStyle,
            modifier = modifier.clearAndSetSemantics {}
        )
    }

}
