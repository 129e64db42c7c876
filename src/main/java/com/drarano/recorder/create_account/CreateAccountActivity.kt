/*
 * Hosts the account-creation flow in Compose. newIntent stores the requested account type as an
 * intent extra, and CreateAccountViewModel reads it back through its SavedStateHandle. onCreate
 * reads the tablet flag from resources once. It then sets a themed full-screen white surface
 * holding a padded, elevated card. The card renders CreateAccountNavGraph with that account type,
 * the tablet flag and a close callback that finishes the activity.
 */
package com.drarano.recorder.create_account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.drarano.ui_toolkit.ColorRes
import dagger.hilt.android.AndroidEntryPoint
import res.BoolRes
import theme.AppTheme
import theme.cardDefaultElevation
import theme.cardPadding

@AndroidEntryPoint
class CreateAccountActivity : Hilt_CreateAccountActivity() {

    /**
     * Created lazily on first access. Its SavedStateHandle is seeded from the launching intent's
     * extras, which is how the value from newIntent reaches accountType.
     */
    val createAccountViewModel: CreateAccountViewModel by viewModels()

    @Composable
    private fun CreateAccountView(onClose: () -> (Unit), isTablet: Boolean?) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = colorResource(id = ColorRes.white)
        ) {
            Card(
                modifier = Modifier.fillMaxSize().padding(cardPadding),
                elevation = CardDefaults.cardElevation(defaultElevation = cardDefaultElevation),
                colors = CardDefaults.cardColors(containerColor = Color.White)
            ) {
                // Passes accountType, which is an empty string when the intent carried no account
                // type.
                CreateAccountNavGraph(createAccountViewModel.accountType, onClose, isTablet)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe call makes the flag a nullable Boolean, and that type is passed through
        // unchanged to the composable.
        val isTablet = resources?.getBoolean(BoolRes.isTablet)

        setContent {
            AppTheme {
                CreateAccountView(
                    onClose = { finish() },
                    isTablet = isTablet
                )
            }
        }
    }

    companion object {
        fun newIntent(context: Context, newAccountType: String): Intent {
            return Intent(context, CreateAccountActivity::class.java).apply {
                // This key must match the one CreateAccountViewModel reads, or the account type
                // arrives as an empty string.
                putExtra("NEW_ACCOUNT_TYPE", newAccountType)
            }
        }
    }
}
