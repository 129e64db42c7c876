/*
 * Draws a fixed lobby layout for a guest user: a header image near the top, and below it a
 * centered illustration with a bold, centered message. It takes no parameters and holds no state,
 * so every size, color, image and string comes from the shared resource and theme objects.
 */
package com.drarano.recorder.startup.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.graphql.IconResources
import app.graphql.StringIds
import theme.AppColors
import theme.ContentSizes
import theme.ThemeColors

@Composable
fun GuestUserLobbyScreen() {
    // The outer column applies the screen padding once, so the header and the inner content both
    // sit inside it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(ContentSizes.screenPadding()),
    ) {

        // A null content description marks the header as decorative, so accessibility services
        // skip it.
        Image(
            painter = painterResource(IconResources.lobbyHeaderImage),
            contentDescription = null,
            modifier = Modifier
                .padding(top = ContentSizes.headerTopPadding())
                .align(Alignment.CenterHorizontally),
        )

        // A column gives each unweighted child only the height left after earlier children, so
        // this inner column fills the space under the header and centers its contents vertically
        // there.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = ContentSizes.screenPadding(), bottom = ContentSizes.screenPadding()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            Image(
                painter = painterResource(IconResources.lobbyImage),
                contentDescription = null,
            )

            Text(
                text = stringResource(StringIds.lobbyMessage),
                modifier = Modifier.padding(top = ContentSizes.messageTopPadding()),
                textAlign = TextAlign.Center,
                style = ThemeColors.textStyles().body.copy(
                    color = AppColors.textPrimary,
                    fontWeight = FontWeight.Bold,
                ),
            )
        }
    }
}
