/*
 * Renders a status screen: two centred images above a column of headings, body text and a button
 * that opens a web link. StatusScreen collects the view model's state and, once it is non-null,
 * may replace this activity with SplashActivity and shows a dialog when no browser is available.
 * The dialog flag makes a round trip through the view model: Content's button sets it to true on
 * failure, and the dialog's close callback sets it back to false.
 */
package com.drarano.recorder.statusscreen

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.drarano.recorder.startup.splash.SplashActivity
import com.drarano.ui_toolkit.HtmlText
import com.drarano.ui_toolkit.UTButtons
import dialogs.NoBrowserDialog
import app.graphql.IconResources
import app.graphql.StringIds

import theme.AppColors
import theme.ContentSizes
import theme.appTypography

@Composable
fun Content(viewModel: StatusActivityViewModel) {
  Column(
    modifier = Modifier
      .padding(ContentSizes.padding),
  ) {
    Text(
      text = stringResource(StringIds.statusTitle),
      modifier = Modifier
        .padding(bottom = ContentSizes.padding),
      style = appTypography().headline.copy(fontWeight = FontWeight.Bold),
    )
    Text(
      text = stringResource(StringIds.statusMessage),
      modifier = Modifier
        .padding(bottom = ContentSizes.padding),
      style = appTypography().body,
    )
    Divider(
      modifier = Modifier
        .padding(bottom = ContentSizes.padding),
      thickness = 1.dp,
      color = AppColors.divider,
    )
    Text(
      text = stringResource(StringIds.statusFirstHeading),
      style = appTypography().body.copy(fontWeight = FontWeight.Bold),
    )
    // Unlike the other sections, this body goes through HtmlText, so its string resource can carry
    // markup.
    HtmlText(
      modifier = Modifier
        .padding(bottom = ContentSizes.padding),
      text = stringResource(StringIds.statusFirstBody),
    )
    Text(
      text = stringResource(StringIds.statusSecondHeading),
      style = appTypography().body.copy(fontWeight = FontWeight.Bold),
    )
    Text(
      text = stringResource(StringIds.statusSecondBody),
      modifier = Modifier
        .padding(bottom = ContentSizes.padding),
      style = appTypography().body,
    )

    // The cast throws ClassCastException if this composable is hosted by a context that is not an
    // Activity.
    val activity = LocalContext.current as Activity

    UTButtons.secondaryButton(
      modifier = Modifier
        .fillMaxWidth()
        .padding(bottom = ContentSizes.padding),
      text = stringResource(StringIds.openLinkButton),
      onClick = {
        try {
          // The URL is read from a string resource at click time.
          val webpage: Uri = Uri.parse(activity.getString(StringIds.linkUrl))
          val intent = Intent(Intent.ACTION_VIEW, webpage)
          // startActivity throws ActivityNotFoundException when no installed app handles
          // ACTION_VIEW for the URI.
          activity.startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
          anfe.printStackTrace()
          // Raising the flag in the view model makes StatusScreen recompose with the no-browser
          // dialog shown.
          viewModel.setNoBrowserDialogVisible(true)
        }
      },
    )
  }
}

@Composable
fun StatusScreen(viewModel: StatusActivityViewModel) {
  // The value is null until the view model emits a state; until then the relaunch and dialog are
  // skipped, but the images and content below still render.
  val state: StatusActivityUIState? = viewModel.state.collectAsState().value
  if (state != null) {
    val activity = (LocalContext.current as Activity)
    if (state.launchLogin) {
      // Keying on Unit runs the effect once while this branch stays in composition, so
      // recompositions do not start SplashActivity again.
      LaunchedEffect(Unit) {
      activity.startActivity(
        Intent(
          activity,
          SplashActivity::class.java,
        ),
      )
      // Finishing removes this activity from the back stack, so going back from the splash does
      // not return here.
      activity.finish()
      }
    }
    val showNoBrowserDialog = state.showNoBrowserDialog
    // The dialog's visibility follows the state, and closing it writes false back through the view
    // model.
    NoBrowserDialog(
      showDialog = showNoBrowserDialog,
      closeDialog = {
        viewModel.setNoBrowserDialogVisible(false)
      },
    )
  }
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .fillMaxSize(),
  ) {
    Image(
      painter = painterResource(IconResources.statusImageTop),
      contentDescription = null,
      modifier = Modifier
        .align(Alignment.CenterHorizontally)
        .padding(ContentSizes.padding),
    )
    Image(
      painter = painterResource(IconResources.statusImageBottom),
      contentDescription = null,
      modifier = Modifier
        .align(Alignment.CenterHorizontally)
        .padding(ContentSizes.padding),
    )
    Content(viewModel = viewModel)
  }
}
