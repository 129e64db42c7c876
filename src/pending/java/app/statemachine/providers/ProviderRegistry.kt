package app.statemachine.providers

import Bd.a_2
import Ud.d_2
import app.statemachine.core.BaseTaskState
import app.statemachine.states.BrowserPageState
import app.statemachine.states.BrowserState
import app.statemachine.states.CheckListState
import app.statemachine.states.ChatHeadsState
import app.statemachine.states.ChecklistIntroState
import app.statemachine.states.ChecklistState
import app.statemachine.states.ClosingState
import app.statemachine.states.EndStudyState
import app.statemachine.states.FinalQuestionnaireState
import app.statemachine.states.FloatingBarState
import app.statemachine.states.GdprConsentState
import app.statemachine.states.InitialQuestionnaireState
import app.statemachine.states.LaunchState
import app.statemachine.states.NavigateAppState
import app.statemachine.states.NavigateReturnToAppState
import app.statemachine.states.OnTaskTypeBottomBarState
import app.statemachine.states.QuestionnaireState
import app.statemachine.states.SurveyState
import app.statemachine.states.TaskStartState
import app.statemachine.states.TooltipState
import app.statemachine.states.UploadBarState
import app.statemachine.states.EvvoTorState
import app.statemachine.states.WebViewState
import app.statemachine.states.WebViewStudyState
import app.statemachine.states.WelcomeState
import com.zalviria.sdk.statemachine.states.TaskAlbeNiaState
import javax.inject.Inject

/**
 * Holds one injected field per state type. resolveState picks a field by the requested class, so
 * the field names play no part in the lookup.
 */
class ProviderRegistry @Inject constructor() {

    /**
     * Has the same type as providerTaskAlbeNia, so any class not listed resolves to a
     * TaskAlbeNiaState-typed value, just as TaskAlbeNiaState::class does.
     */
    @Inject
    lateinit var providerUnknown: a_2<TaskAlbeNiaState>
    @Inject
    lateinit var providerWelcome: a_2<GdprConsentState>

    @Inject
    lateinit var providerTaskAlbeNia: a_2<TaskAlbeNiaState>

    @Inject
    lateinit var providerGDPR: a_2<CheckListState>

    @Inject
    lateinit var providerBackgroundChecklist: a_2<ChecklistIntroState>

    @Inject
    lateinit var providerChecklist: a_2<ChecklistState>

    @Inject
    lateinit var providerOnTaskTypeFloatingBarState: a_2<ChatHeadsState>

    @Inject
    lateinit var providerInitial: a_2<EndStudyState>

    @Inject
    lateinit var providerReadMore: a_2<WebViewStudyState>

    @Inject
    lateinit var providerQuestionnaire: a_2<QuestionnaireState>

    @Inject
    lateinit var providerInterceptQuestionnaire: a_2<SurveyState>

    @Inject
    lateinit var providerFinalPage: a_2<BrowserState>

    @Inject
    lateinit var providerFinalPageExternal: a_2<LaunchState>

    @Inject
    lateinit var providerUploadRequired: a_2<BrowserPageState>

    @Inject
    lateinit var providerPreviewPage: a_2<WebViewState>

    @Inject
    lateinit var provideFinalizeStudy: a_2<ClosingState>

    @Inject
    lateinit var providerInitialQuestionnaire: a_2<InitialQuestionnaireState>

    @Inject
    lateinit var providerFinalQuestionnaire: a_2<FinalQuestionnaireState>

    @Inject
    lateinit var providerNavigateApp: a_2<NavigateAppState>

    @Inject
    lateinit var providerNavigateReturnToApp: a_2<NavigateReturnToAppState>

    @Inject
    lateinit var providerOnTaskTypeBottomBarState: a_2<OnTaskTypeBottomBarState>
    @Inject
    lateinit var providerTooltip: a_2<TooltipState>

    @Inject
    lateinit var providerTaskBar: a_2<FloatingBarState>
    @Inject
    lateinit var providerUploadBar: a_2<UploadBarState>

    @Inject
    lateinit var providerTaskDescription: a_2<TaskStartState>

    @Inject
    lateinit var providerEvvoTor: a_2<EvvoTorState>

    /**
     * A new state needs both a field here and a branch in resolveState. Without the branch it
     * falls back to providerUnknown.
     */
    @Inject
    lateinit var providerWelcomeIntercept: a_2<WelcomeState>

    /**
     * Creates the state for the given state class; classes not listed here fall back to [providerUnknown].
     */
    internal fun resolveState(name: d_2<*>): BaseTaskState {
        // Each branch compares by equality with a class literal, so only an exact class matches
        // and a subclass of a listed state falls to else. Only the matched field is read. Reading
        // a lateinit field before injection throws UninitializedPropertyAccessException. The
        // result is cast to BaseTaskState, which throws ClassCastException if the value is not
        // one.
        return when (name) {
            GdprConsentState::class -> providerWelcome.get()
            WelcomeState::class -> providerWelcomeIntercept.get()
            TaskStartState::class -> providerTaskDescription.get()
            OnTaskTypeBottomBarState::class -> providerOnTaskTypeBottomBarState.get()
            ChatHeadsState::class -> providerOnTaskTypeFloatingBarState.get()
            ChecklistState::class -> providerChecklist.get()
            ChecklistIntroState::class -> providerBackgroundChecklist.get()

            QuestionnaireState::class -> providerQuestionnaire.get()
            SurveyState::class -> providerInterceptQuestionnaire.get()

            InitialQuestionnaireState::class -> providerInitialQuestionnaire.get()
            FinalQuestionnaireState::class -> providerFinalQuestionnaire.get()

            NavigateAppState::class -> providerNavigateApp.get()
            NavigateReturnToAppState::class -> providerNavigateReturnToApp.get()
            EvvoTorState::class -> providerEvvoTor.get()
            WebViewState::class -> providerPreviewPage.get()
            WebViewStudyState::class -> providerReadMore.get()
            BrowserPageState::class -> providerUploadRequired.get()
            BrowserState::class -> providerFinalPage.get()
            LaunchState::class -> providerFinalPageExternal.get()
            TaskAlbeNiaState::class -> providerTaskAlbeNia.get()

            FloatingBarState::class -> providerTaskBar.get()
            UploadBarState::class -> providerUploadBar.get()

            ClosingState::class -> provideFinalizeStudy.get()
            EndStudyState::class -> providerInitial.get()

            TooltipState::class -> providerTooltip.get()
            // CheckListState and ChecklistState above are distinct classes that differ only in
            // letter case. Each needs its own branch.
            CheckListState::class -> providerGDPR.get()
            else -> providerUnknown.get()

        } as BaseTaskState
    }

}
