package com.drarano.recorder.userdashboard.views.more

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.appstart.UiEvent
import com.drarano.recorder.startup.splash.SplashActivity
import com.drarano.recorder.userdashboard.viewmodels.MoreSectionViewModel
import com.drarano.ui_toolkit.CircularProgressIndicatorWithDialog
import theme.appTypography

/**
 * The More tab: one row per settings item. A navigationDestination from the route opens that item
 * once the screen shows.
 */
@Composable
fun MoreScreen(model: MoreSectionViewModel, navigationDestination: String?) {
    val context = LocalContext.current
    when (val event = model.navigationEvent.value?.take()) {
        is UiEvent.Progress -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(event.link))))
        is UiEvent.Success -> context.startActivity(AboutActivity.createIntent(context))
        is UiEvent.Cancelled -> context.startActivity(ContributorPayPalEmailActivity.newIntent(context))
        is UiEvent.Failure -> context.startActivity(DeleteAccountActivity.createIntent(context))
        is UiEvent.Idle -> {
            // Back cannot return to the dashboard once the session is gone.
            (context as Activity).finishAffinity()
            context.startActivity(Intent(context, SplashActivity::class.java))
        }
        else -> {}
    }

    LaunchedEffect(navigationDestination) { model.handleNavigation(navigationDestination) }

    CircularProgressIndicatorWithDialog(showProgressBar = model.loading)
    LazyColumn {
        items(model.items) { item ->
            Text(
                text = stringResource(item.titleRes),
                style = appTypography.body,
                modifier = Modifier.fillMaxWidth().clickable { model.onItemSelected(item) }.padding(20.dp)
            )
            Divider()
        }
    }
}
