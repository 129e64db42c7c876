/*
 * Holds the home tab's screen state as one immutable UiState value. Most fields are flags for
 * dialogs, sheets, banners and loading, beside the invitation lists, the session and survey in
 * progress, and the pager state. A new state is made with copy(), which is shallow. So the list,
 * MutableState and PagerState holders created by the defaults are shared by every copy and can
 * change in place without a new state.
 */
package ui.state

import app.graphql.GetAvailableInvitationsAndLatestActivityQuery.Invitation1
import app.menu.HomeTabItem
import app.ui.base.UiState
import com.drarano.recorder.data.models.api.UTSession
import com.google.accompanist.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Some nullable fields act as flags: a non-null showDeclineDialog or showQuitSurveyDialog carries
 * the session or invitation it refers to, and null means nothing to show. Both invitation lists
 * are typed Any, so they can hold items of mixed types.
 */
data class HomeTabUIState(
    val showProgressDialog:Boolean= false,
    val showProgressDialogModal:Boolean= false,
    val showErrorView: Boolean = false,
    val showEmptyViewForThisDevice:Boolean= true,
    val showEmptyViewForOtherDevice:Boolean= true,
    val showPaypalConnectCard:Boolean= false,
    val showShortTestBanner: Boolean= false,
    val isRefreshing: Boolean = false,
    val showContent: Boolean = false,
    val invitationsForThisDevice: SnapshotStateList<Any> = mutableStateListOf(),
    val invitationsForOtherDevice: SnapshotStateList<Any> = mutableStateListOf(),
    val sessionInProgress: UTSession?=null,
    val surveyInProgress: Invitation1?=null,
    val homeTabItems: MutableState<List<HomeTabItem>> = mutableStateOf(
        emptyList()
    ),
    val pagerState: PagerState = PagerState(),
    val showDeclineDialog: UTSession?= null,
    val showHelpBottomSheet: Boolean = false,
    val showSurveyIntroductionBottomSheet: Boolean = false,
    val showNoBrowserError: Boolean= false,
    val showSurveySourcingBottomSheet:Boolean= false,
    val surveyEntryURL:String?= null,
    val showDeclineSurveyDialog:Boolean=false,
    val showQuitSurveyDialog:Invitation1?=null,
    val showCloseButtonForSurveySourcing:Boolean= false,
    val showDeclineButtonForSurveySourcing: Boolean= false,
    val acceptedSurveyId:String?=null,
    val isFromResumeSurvey:Boolean= false,
    val showConsent: Boolean = false,
    val needLogin: Boolean = false,
    val showSurveyGoToExternalWebMessage: Boolean = false,
    val showInvitationList: Boolean = false,
    val sessionDetailsVisible: Boolean = false,
    val selectedSession: UTSession? = null,
    val selectedInvitation: Invitation1? = null,
    val messageDialogState: Int? = null,
) : UiState
