package com.drarano.recorder.userdashboard.views.more

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.drarano.recorder.common.utils.extensions.openURLWithResourceIdInBrowser
import com.drarano.ui_toolkit.UTNavigationBackIcon
import com.drarano.ui_toolkit.ColorRes
import com.drarano.ui_toolkit.UTTopAppBar
import app.appstart.ApplicationInformation
import app.graphql.DimenIds
import app.graphql.IconResources
import app.graphql.StringIds
import theme.AppColors
import theme.AppTheme
import theme.AppTypography
import java.util.Calendar
import javax.inject.Inject

class AboutActivity: Hilt_AboutActivity() {

    @Inject
    lateinit var applicationInformation: ApplicationInformation

    /**
     * The intent carries no extras, so the screen takes no arguments and shows the same content
     * for every caller.
     */
    companion object Launcher {
        fun createIntent(context: Context): Intent {
            return Intent(context, AboutActivity::class.java)
        }
    }

    /**
     * Both sections share these spacings: 16 dp between items and 32 dp around the logo.
     */
    private val basePadding = 16.dp
    private val largePadding = 32.dp

    @Composable
    private fun CopyRightView() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Center,
    ) {
        // A null `contentDescription` makes accessibility services treat the logo as decoration.
        // The padding is 32 dp on start, top and end, and 16 dp below, before the title.
        Image(
            painter = painterResource(IconResources.appLogo),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(largePadding, largePadding, largePadding, basePadding)
        )

        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = basePadding),
            text = stringResource(StringIds.copyrightTitle),
            textAlign = TextAlign.Center,
            style = AppTypography.titleLarge
        )

        // Builds three lines joined by newlines. The first puts the device calendar's current year
        // into the format resource, using the default locale. The labels are joined to their
        // values with no separator, so a label resource such as "Version " plus "1.2.0" gives
        // "Version 1.2.0", and any spacing must be in the resource.
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = basePadding),
            text = String.format(stringResource(StringIds.copyrightYearFormat), Calendar.getInstance()[Calendar.YEAR]) + "\n" +
                    stringResource(StringIds.versionLabel) + applicationInformation.versionName + "\n" +
                    stringResource(StringIds.buildLabel) + applicationInformation.buildNumber,
            textAlign = TextAlign.Center,
            style = AppTypography.bodyLarge
        )
        }
    }

    @Composable
    private fun PrivacyPolicyView() {
        // The whole column is clickable, dividers included. Inside the lambda, `this` is the
        // activity, which serves as the context for opening the privacy policy URL resource in the
        // browser.
        Column(
            modifier = Modifier.padding(top = basePadding)
                .fillMaxWidth()
                .background(AppColors.cardBackground)
                .clickable { StringIds.privacyPolicyUrl.openURLWithResourceIdInBrowser(this) }
        ) {
            // Dividers above and below take their height and color from resources, framing the row
            // like a list item.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(DimenIds.dividerHeight)),
                color = colorResource(ColorRes.divider)
            )
            Box(contentAlignment = Alignment.CenterStart, modifier = Modifier.padding(basePadding)) {
                Text(
                    text = stringResource(StringIds.privacyPolicy),
                    style = AppTypography.titleMedium.copy(color = AppColors.textPrimary)
                )
            }
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(DimenIds.dividerHeight)),
                color = colorResource(ColorRes.divider)
            )
        }
    }

    /**
     * `super.onCreate` must run before `setContent` so the activity is set up, and its injected
     * field filled, before composition reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                Scaffold(
                    topBar = {
                        UTTopAppBar(
                            stringResource(StringIds.aboutTitle),
                            {
                                // `finish()` closes this activity and returns to whatever screen
                                // launched it.
                                UTNavigationBackIcon({ finish() }, AppColors.textPrimary)
                            },
                            Color.White,
                            Color.Black
                        )
                    }
                ) {
                    // `padding(it)` applies the Scaffold's inner padding so the content starts
                    // below the top bar. `verticalScroll` lets the column scroll when the logo and
                    // text are taller than the screen.
                    Box(
                        Modifier
                            .padding(it)
                            .fillMaxSize()
                            .background(colorResource(ColorRes.background))
                            .verticalScroll(rememberScrollState())
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 24.dp)
                        ) {
                            PrivacyPolicyView()
                            CopyRightView()
                        }
                    }
                }
            }
        }
    }
}
