/*
 * Shows the landscape version of the approved-applicant screen. An illustration sits on the left,
 * and to its right a vertically centred column holds the title, the message and a full-width
 * primary button. Text and colours come from resources, and spacing uses the standard padding. The
 * button uses the hosting Activity to open SplashActivity and then close this screen.
 */
package app.checklist.approved

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.R
import theme.ContentSizes
import theme.ThemeColors
import com.drarano.recorder.startup.splash.SplashActivity
import com.drarano.ui_toolkit.ColorRes
import com.drarano.ui_toolkit.UTButtons

@Composable
fun ApplicantApprovedLandscapeView() {
    // The cast throws if the composition's context is not an Activity, so this view must be hosted
    // directly in one; the click handler below relies on it.
    val activity = LocalContext.current as Activity

    Row(
        modifier = Modifier.padding(ContentSizes.standardPadding())
    ) {
        // A null content description marks the illustration as decorative, so accessibility
        // services skip it; the end padding separates it from the text.
        Image(
            painter = painterResource(id = R.drawable.ic_approved_applicant),
            contentDescription = null,
            modifier = Modifier.padding(end = ContentSizes.standardPadding())
        )

        // Vertical centring lines the text block up with the middle of the illustration, whichever
        // of the two is taller.
        Column(
            modifier = Modifier.align(Alignment.CenterVertically)
        ) {
            Text(
                text = stringResource(id = R.string.approved_applicant_title),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = ThemeColors.typography().heading().copy(
                    color = colorResource(id = ColorRes.headingText)
                )
            )

            // The slot and the text are both centred, so every line of a multi-line message stays
            // centred.
            Text(
                text = stringResource(id = R.string.approved_applicant_message),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = ContentSizes.standardPadding()),
                textAlign = TextAlign.Center,
                style = ThemeColors.typography().body().copy(
                    color = colorResource(id = ColorRes.bodyText)
                )
            )

            // No intent flags are set, so SplashActivity opens on top of the remaining back stack,
            // and only this activity is finished.
            UTButtons.primaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = ContentSizes.standardPadding()),
                text = stringResource(id = R.string.approved_applicant_button),
                onClick = {
                    // Restart from the splash screen and close this screen
                    activity.startActivity(Intent(activity, SplashActivity::class.java))
                    activity.finish()
                },
            )
        }
    }
}
