package ui.state

import lists.CardList
import app.graphql.GetAvailableInvitationsAndLatestActivityQuery.Invitation1
import app.ui.base.UiState
import com.drarano.recorder.data.models.api.UTSession
import com.google.accompanist.pager.PagerState
import state.MutableState
import state.MutableStateFactory

/**
 * Each default builds its own CardList, MutableState and PagerState, but copy() passes the same
 * instances on, so old and new states share them. A new state starts with both empty views on and
 * content hidden. showDeclineDialog and showQuitSurveyDialog hold a UTSession or Invitation1
 * instead of a Boolean, with null as their default.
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
    val invitationsForThisDevice: CardList= MutableStateFactory.newCardList(),
    val invitationsForOtherDevice: CardList= MutableStateFactory.newCardList(),
    val sessionInProgress: UTSession?=null,
    val surveyInProgress: Invitation1?=null,
    val homeTabItems: MutableState<List<Any?>> = MutableStateFactory.stateOf(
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
    val isFromResumeSurvey:Boolean= false
) : UiState
