/*
 * Shows a screen where the user picks one problem from grouped categories and submits it, with a
 * title header that shrinks once the content is scrolled. DordeRenView asks the view model to load
 * the options once, then draws the form whenever the view model's state is non-null. Tapping a
 * group header expands or collapses it through the view model. Each expanded group lists its
 * sub-options as radio buttons, and picking one sends its key and title to the view model. The
 * card under the chosen sub-option shows its description and advice, and bindEvents opens the
 * details route whenever detailsState emits true.
 */
package app.dorderen.views

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.graphql.StringIds
import com.drarano.recorder.px.executestudy.dorderen.RAPViewModel
import com.drarano.ui_toolkit.UTButtons
import com.drarano.ui_toolkit.UTExpandableListComposable
import com.drarano.ui_toolkit.HtmlText
import com.drarano.ui_toolkit.UTPlainCard
import com.drarano.ui_toolkit.UTRadioButtonWithBorder
import androidx.compose.foundation.BorderStroke
import app.issuereport.IssueGroup
import app.issuereport.SubOption
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import theme.AppColors
import theme.appTypography
import theme.contentTopPadding
import theme.defaultSpacing
import theme.dividerHeight
import theme.headerTopPaddingCollapsed
import theme.headerTopPaddingExpanded
import theme.itemVerticalPadding
import theme.outerPadding

@Composable
fun DordeRenView(
    viewModel: RAPViewModel,
    navController: NavHostController
) {
    // The context is read during composition so that the effect below can pass it to
    // loadHelpOptions.
    val context = LocalContext.current

    // Keyed on Unit, so the load starts once when the view enters composition and is not repeated
    // on recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadHelpOptions(context)
    }

    // This one scroll state drives both the column's scrolling and the header's expanded flag
    // below.
    val scrollState = rememberScrollState()
    // Header stays expanded while the content is scrolled to the top
    val expanded by remember { derivedStateOf { scrollState.value == 0 } }

    // While the state holds null, none of the form is drawn, but bindEvents below still runs.
    viewModel.state.collectAsState().value?.let { form ->
        Box(
            modifier = Modifier.padding(start = outerPadding, end = outerPadding)
        ) {
            // Box stacks its children, and the header is composed after this column, so the header
            // is drawn over the scrolled content.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(top = contentTopPadding)
            ) {
                Text(
                    text = stringResource(StringIds.optionsTitle),
                    modifier = Modifier
                        .padding(top = defaultSpacing, bottom = outerPadding),
                    style = MaterialTheme.typography.titleLarge
                )
                // The list keeps no expansion state of its own. isExpanded asks the view model and
                // onToggle forwards to it, and the header receives that flag and the toggle
                // callback.
                UTExpandableListComposable(
                    modifier = Modifier.fillMaxWidth(),
                    items = form.helpOptions,
                    isExpanded = { viewModel.containsOption(it) },
                    onToggle = { viewModel.toggleOption(it) },
                    headerContent = { option, selected, onToggle ->
                        rapCategory(
                            option = option,
                            selected = selected,
                            onToggle = onToggle
                        )
                    },
                    expandedContent = { helpOption ->
                        helpOption.options?.forEach { subOption ->
                            rapCategoryExpanded(
                                subOption = subOption,
                                selected = form.selectedProblem?.first as String?,
                                viewModel = viewModel
                            )
                        }
                    }
                )
                Spacer(Modifier.weight(1f))
                // The button stays disabled until a problem is selected. Its click only calls
                // showDetails, and navigation happens in bindEvents when detailsState emits true.
                UTButtons.primaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = outerPadding),
                    text = stringResource(StringIds.submitLabel),
                    onClick = { viewModel.showDetails() },
                    enabled = form.selectedProblem != null
                )
            } // Column scrollable
            // The flag is true only at scroll offset 0, so scrolling by a single pixel switches
            // the header to its collapsed values.
            collapsibleHeader(expanded = expanded)
        }
    }

    // Called outside the let above, so the details collection starts even before the form state
    // arrives.
    bindEvents(
        viewModel = viewModel,
        navController = navController
    )
}

/**
 * Draws one sub-option row. selected is the key of the current problem (the first element of the
 * pair), which is compared with subOption.key.
 */
@Composable
fun rapCategoryExpanded(
    subOption: SubOption,
    selected: String?,
    viewModel: RAPViewModel,
) {
    Column {
        // Clicking sends Pair(key, title) to selectProblem. Each row works out its own checked
        // state from the key comparison, so only rows whose key matches the current selection
        // appear checked.
        UTRadioButtonWithBorder(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = defaultSpacing, end = defaultSpacing),
            selected = subOption.key == selected,
            label = subOption.title,
            onClick = { viewModel.selectProblem(
                Pair(
                    subOption.key,
                    subOption.title
                )
            ) },
        )
        // The card appears only for the selected sub-option, and only if it has a description or
        // an advice list. A selected sub-option with both null shows just its radio button.
        if ((subOption.description != null || subOption.adviceTextList != null) && selected == subOption.key)
            UTPlainCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = defaultSpacing),
                content = {
                    Column {
                        // If only the advice list is present, the description falls back to an
                        // empty string, so an empty bold Text is still placed above the bullets.
                        Text(
                            text = subOption.description ?: "",
                            style = appTypography.body.copy(
                                color = AppColors.textColor,
                                fontWeight = FontWeight.Bold,
                            )
                        )

                        // Each advice entry becomes a row with a bullet followed by HtmlText,
                        // which receives its color as an ARGB int taken from Color.Black.
                        subOption.adviceTextList?.forEach {
                            Row {
                                Text(
                                    text = "\u2022",
                                    modifier = Modifier.padding(start = defaultSpacing),
                                    style = appTypography.body.copy(
                                        color = AppColors.textColor
                                    )
                                )
                                HtmlText(
                                    modifier = Modifier.padding(start = defaultSpacing),
                                    text = it,
                                    color = Color.Black.toArgb(),
                                )
                            }
                        }
                    }
                },
                border = BorderStroke(dividerHeight, AppColors.textColor),
            )
    }
}

/**
 * Draws the clickable header row of one group. Here selected means the group is expanded, and it
 * picks the up or down arrow and the matching content description. Both descriptions default to
 * null, and DordeRenView passes neither, so its arrows have no content description.
 */
@Composable
fun rapCategory(
    option: IssueGroup,
    selected: Boolean,
    onToggle: () -> Unit,
    collapsedDescription: String? = null,
    expandedDescription: String? = null,
) {
    Column {
        // clickable comes before padding in the chain, so the padded area around the title and
        // icon also responds to taps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = { onToggle() })
                .padding(
                    start = defaultSpacing,
                    top = itemVerticalPadding,
                    end = outerPadding,
                    bottom = itemVerticalPadding
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = option.title,
                style = MaterialTheme.typography.titleMedium
            )
            Icon(
                imageVector = if (selected)
                    Icons.Default.KeyboardArrowUp
                else Icons.Default.KeyboardArrowDown,
                contentDescription = if (selected) expandedDescription else collapsedDescription
            )
        }
        // Divider below the category row
        Box(
            Modifier
                .padding(end = defaultSpacing)
                .fillMaxWidth()
                .height(dividerHeight)
                .background(color = AppColors.dividerColor)
        )
    }
}

/**
 * One flag drives all three animations. For example, expanded animates to 28sp at weight 700
 * (Bold), and collapsed animates to 20sp at weight 400 (Normal).
 */
@Composable
fun collapsibleHeader(
    expanded: Boolean
) {
    val spaceTop = animateDpAsState(
        targetValue = if (expanded)
            headerTopPaddingExpanded
        else headerTopPaddingCollapsed,
        label = "Top Padding Animation"
    )
    val fontSize = animateFloatAsState(
        targetValue = if (expanded) 28f else 20f,
        label = "Font Size Animation"
    )

    // Weight is animated as an Int between 400 and 700, so frames in between pass values such as
    // 550 to FontWeight, which accepts 1 to 1000.
    val weight = animateIntAsState(
        targetValue = if (expanded)
            FontWeight.Bold.weight
        else FontWeight.Normal.weight,
        label = "Font Weight Animation"
    )
    // animateContentSize smooths the box's height change as the padding and font shrink.
    // background comes after padding, so the bottom defaultSpacing strip is left unpainted.
    Box (
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = defaultSpacing)
            .animateContentSize()
            .background(color = AppColors.headerBackground),
        contentAlignment = Alignment.CenterStart
    ) {
        // Reading each State's value here makes the Text recompose on every animation frame.
        Text(
            modifier = Modifier.padding(top = spaceTop.value),
            text = stringResource(StringIds.headerTitle),
            style = MaterialTheme.typography.headlineMedium.copy(
                fontSize = fontSize.value.sp,
                fontWeight = FontWeight(weight.value),
            )
        )
    }
}

@Composable
private fun bindEvents(
    viewModel: RAPViewModel,
    navController: NavHostController
) {
    LaunchedEffect(Unit) {
        // The collection suspends for as long as the effect stays in composition. A false emission
        // is ignored, and each true emission triggers a navigate call.
        viewModel.detailsState.collect { show ->
            if (show) {
                navController.navigate(DordeRenRoute.DetailsRoute.route)
            }
        }
    }
}
