/*
 * Shows a card-sorting screen in Compose, where cards move between an unsorted section and
 * user-made categories, all drawn from the view model's state. Each gesture from the card and
 * category component goes to one view-model method, and the next state decides which categories,
 * cards and dialogs appear. The submit button in the top bar calls submitResults, and the state's
 * finish flag is handed to an effect on every recomposition. The companion builds the launch
 * intent that carries the task metadata this screen is opened with.
 */
package com.drarano.recorder.cardsort

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.drarano.recorder.data.models.api.TestTaskMetadata
import com.drarano.recorder.data.usecase.TestSessionUseCase
import com.drarano.ui_toolkit.ColorRes
import com.drarano.ui_toolkit.UTButtons
import com.drarano.ui_toolkit.UTDialog
import com.drarano.ui_toolkit.UTTopAppBar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.graphql.StringIds
import effects.FinishActivityEffect
import theme.AppTheme
import categorycard.CardAndCategoryComponent
import com.drarano.recorder.common.arch.BaseComposeActivity

@AndroidEntryPoint
open class CardSortActivity : Hilt_CardSortActivity() {

    /**
     * Field-injected by Hilt, so it is only usable from onCreate onward, after super.onCreate has
     * run the injection.
     */
    @Inject
    lateinit var sessionUseCase: TestSessionUseCase

    /**
     * Null means no layout resource; the whole UI comes from setContent in onCreate.
     */
    override val layoutResId: Int?
        get() = null

    /**
     * Open and protected so a subclass can supply a different view model; the by viewModels()
     * delegate keeps one instance across configuration changes.
     */
    protected open val viewModel: CardSortActivityViewModel by viewModels()

    /**
     * The submit action is passed in rather than calling the view model here, so the bar itself
     * holds no screen logic.
     */
    @Composable
    private fun CardSortTopBar(onSubmit: () -> Unit) {
        UTTopAppBar(
            title = stringResource(StringIds.cardSortTitle),
            actions = {
                UTButtons.textButton(
                    text = stringResource(StringIds.cardSortSubmit).uppercase(),
                    onClick = onSubmit
                )
            },
        )
    }

    /**
     * The default MutableState starts as true, so a call without arguments shows the dialog at
     * once; both buttons only report the choice to the view model, which decides what is deleted.
     */
    @Composable
    fun DeleteCategoryConfirmDialog(
        show: MutableState<Boolean> = mutableStateOf( true )
    ) {
        UTDialog(
            title = stringResource(StringIds.deleteCategoryTitle),
            text = stringResource(StringIds.deleteCategoryMessage),
            positiveText = stringResource(StringIds.deleteCategoryConfirm),
            negativeText = stringResource(StringIds.cancel),
            onPositive = {
                viewModel.confirmDelete()
            },
            onNegative = {
                viewModel.cancelDelete()
            },
            dialogVisible = show,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The overlay view is added only when the session use case reports the browser is not
        // first-party, and before setContent runs.
        if (sessionUseCase.isNotFirstPartyBrowser()) {
            addOverlayView()
        }

        setContent {
            // collectAsState recomposes on every new state; the state can be null, and then
            // nothing is drawn inside the Box.
            val uiState by viewModel.state.collectAsState()

            // The finish flag is read with a safe call, so a null state passes null to the effect.
            FinishActivityEffect(uiState?.finishActivity)

            AppTheme {
                // The Scaffold's inner padding is applied to the Box, so the content is not drawn
                // under the top bar.
                Scaffold(topBar = { CardSortTopBar { viewModel.submitResults() } } ) { innerPadding ->
                    Box(
                        modifier = Modifier
                            .padding(innerPadding)
                            .fillMaxSize()
                            .background(colorResource(ColorRes.background)),
                    ) {
                        // A new category is always created with the default name string, which is
                        // why the rename dialog below checks for that name.
                        uiState?.let {
                            CardAndCategoryComponent(
                                cardList = it.cardList,
                                categoryList = it.categoryList,
                                isEnabled = it.showAddCategoryButton,
                                onAddNewCategoryButtonClick = { viewModel.addCategory(getString(StringIds.defaultCategoryName)) },
                                onCategoryDeleteClick = { categoryToBeDeleted ->
                                    viewModel.markCategoryForDeletion(
                                        category = categoryToBeDeleted,
                                    )
                                },
                                onTapCategoryTitle = { viewModel.startEditingCategory(it) },
                                moveCardToCategory = { categoryItem, categoryCardItem ->
                                    viewModel.moveCardToCategory(
                                        moveToCategoryItem = categoryItem,
                                        moveCardItem = categoryCardItem,
                                    )
                                },
                                moveCardToCardsSection = { cardItem -> viewModel.returnCardToUnsorted(cardItem) },
                                handleMoveCategoryCustomAction = { categoryItem, customAction ->
                                    viewModel.reorderCategory(
                                        categoryItemToBeMoved = categoryItem,
                                        categoryDragCustomAction = customAction,
                                    )
                                },
                                handleMoveCardWithinCustomAction = { cardItem, customAction ->
                                    viewModel.reorderCard(
                                        cardItem = cardItem,
                                        categoryDragCustomAction = customAction,
                                    )
                                },
                            )
                            // This reads the outer uiState, while the rename check below uses the
                            // non-null it; both refer to the same state object here.
                            if (uiState?.showDeleteCategoryDialog == true) {
                                DeleteCategoryConfirmDialog()
                            }

                            // The comparison ignores letter case, so an old name that differs from
                            // the default only in capitals still opens with an empty field.
                            if (it.showRenameCategoryDialog) {
                                // A category still carrying the default name starts with an empty field
                                val originalText = if (stringResource(StringIds.defaultCategoryName)
                                        .equals(it.renameForCategoryCardOldName, true)) {
                                    ""
                                } else {
                                    it.renameForCategoryCardOldName
                                }
                                val title = stringResource(StringIds.renameCategoryTitle)

                                // The index saved in the state, not the dialog text, tells the
                                // view model which category to rename; dismissing clears the
                                // selection.
                                RenameDialog(
                                    onDismissDialog = { viewModel.clearSelectedCategory() },
                                    title = title,
                                    initialName = originalText,
                                    onOk = { textFieldValue ->
                                        viewModel.renameCategory(
                                            newCategoryIndex = it.renameForCategoryIndex,
                                            newName = textFieldValue
                                        )
                                    },
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A named companion, so callers can reach it as CardSortActivity.createIntent without creating
     * the activity.
     */
    companion object IntentFactory {
        fun createIntent(
            context: Context,
            metadata: TestTaskMetadata,
            newActivity: Boolean
        ): Intent {
            val intent = Intent(context, CardSortActivity::class.java)
            // The metadata goes in under a plain string key, and the activity must read it back
            // under the same key.
            intent.putExtra("testTaskMetadata", metadata)
            // With newActivity false the intent has no action and no flags, which fits a start
            // from an existing Activity.
            if (newActivity) {
                intent.action = "com.drarano.cardsort"
                // FLAG_ACTIVITY_NEW_TASK is needed when the context passed in is not an Activity,
                // such as an application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }
}
