/*
 * Shows the PayPal connect card with five localized strings and two actions. One action dismisses
 * through the view model, and the other opens the connect page in the in-app browser.
 */
package home.views

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.graphql.StringIds
import com.drarano.recorder.internalbrowser.UTInternalBrowserActivity
import com.drarano.recorder.userdashboard.viewmodels.HomeSectionViewModel
import com.drarano.ui_toolkit.PaypalConnectCardView

@Composable
fun PaypalConnectCard(viewModel: HomeSectionViewModel) {
    // The context is captured during composition so that the click lambda can build the intent and
    // resolve strings later.
    val context = LocalContext.current

    PaypalConnectCardView(
        stringResource(StringIds.paypalCardTitle),
        stringResource(StringIds.paypalCardMessage),
        stringResource(StringIds.paypalCardNote),
        stringResource(StringIds.paypalCardPrimaryLabel),
        stringResource(StringIds.paypalCardSecondaryLabel),
        {  viewModel.emitDismissTrue()
        },
        {
            val intent = Intent(context, UTInternalBrowserActivity::class.java)
            // Both extras are resolved with context.getString when the card is clicked, not when
            // it is composed.
            intent.putExtra("urlToBeOpened", context.getString(StringIds.paypalConnectUrl))
            intent.putExtra("pageTitle", context.getString(StringIds.paypalConnectPageTitle))
            // NEW_TASK lets startActivity succeed even when LocalContext is not an Activity
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    )
}
