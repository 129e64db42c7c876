/*
 * Turns a requested state class into an instance of that state, with every instance coming from a
 * dependency injector. The injector builds ProviderRegistry through its empty injected constructor
 * and then fills each Provider field by type: one field per state type, plus a fallback field.
 * resolveState compares the requested KClass against a fixed set of class literals, calls get() on
 * the one matching Provider and returns the result as a BaseTaskState. Field injection runs after
 * construction, so resolveState must only be called once the injector has populated the fields.
 */
package app.statemachine.providers

import javax.inject.Provider
import kotlin.reflect.KClass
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
 * The constructor takes no arguments, so all dependencies arrive through the lateinit fields
 * below. Holding Provider wrappers rather than states means no state is built until resolveState
 * asks for one.
 */
class ProviderRegistry @Inject constructor() {

    /**
     * Has the same type as providerTaskAlbeNia, so any class not listed resolves to a
     * TaskAlbeNiaState-typed value, just as TaskAlbeNiaState::class does.
     */
    @Inject
    lateinit var providerUnknown: Provider<TaskAlbeNiaState>
    /**
     * Field names do not follow their type arguments. For example, providerWelcome yields
     * GdprConsentState, so when editing resolveState, pair each class with the field whose
     * Provider type matches it.
     */
    @Inject
    lateinit var providerWelcome: Provider<GdprConsentState>

    /**
     * The TaskAlbeNiaState::class branch reads this field, while unmatched classes read
     * providerUnknown. Both have the same Provider type, so the injector fills them from the same
     * binding.
     */
    @Inject
    lateinit var providerTaskAlbeNia: Provider<TaskAlbeNiaState>

    @Inject
    lateinit var providerGDPR: Provider<CheckListState>

    @Inject
    lateinit var providerBackgroundChecklist: Provider<ChecklistIntroState>

    @Inject
    lateinit var providerChecklist: Provider<ChecklistState>

    @Inject
    lateinit var providerOnTaskTypeFloatingBarState: Provider<ChatHeadsState>

    /**
     * EndStudyState is served by this field, and resolveState reads it only in the
     * EndStudyState::class branch.
     */
    @Inject
    lateinit var providerInitial: Provider<EndStudyState>

    @Inject
    lateinit var providerReadMore: Provider<WebViewStudyState>

    @Inject
    lateinit var providerQuestionnaire: Provider<QuestionnaireState>

    @Inject
    lateinit var providerInterceptQuestionnaire: Provider<SurveyState>

    @Inject
    lateinit var providerFinalPage: Provider<BrowserState>

    @Inject
    lateinit var providerFinalPageExternal: Provider<LaunchState>

    @Inject
    lateinit var providerUploadRequired: Provider<BrowserPageState>

    @Inject
    lateinit var providerPreviewPage: Provider<WebViewState>

    @Inject
    lateinit var provideFinalizeStudy: Provider<ClosingState>

    @Inject
    lateinit var providerInitialQuestionnaire: Provider<InitialQuestionnaireState>

    @Inject
    lateinit var providerFinalQuestionnaire: Provider<FinalQuestionnaireState>

    @Inject
    lateinit var providerNavigateApp: Provider<NavigateAppState>

    @Inject
    lateinit var providerNavigateReturnToApp: Provider<NavigateReturnToAppState>

    @Inject
    lateinit var providerOnTaskTypeBottomBarState: Provider<OnTaskTypeBottomBarState>
    @Inject
    lateinit var providerTooltip: Provider<TooltipState>

    @Inject
    lateinit var providerTaskBar: Provider<FloatingBarState>
    @Inject
    lateinit var providerUploadBar: Provider<UploadBarState>

    @Inject
    lateinit var providerTaskDescription: Provider<TaskStartState>

    @Inject
    lateinit var providerEvvoTor: Provider<EvvoTorState>

    @Inject
    lateinit var providerWelcomeIntercept: Provider<WelcomeState>

    /**
     * Creates the state for the given state class; classes not listed here fall back to [providerUnknown].
     */
    internal fun resolveState(name: KClass<*>): BaseTaskState {
        // Each branch compares by equality with a class literal, so only an exact class matches
        // and a subclass of a listed state falls to else. Only the matched field is read. Reading
        // a lateinit field before injection throws UninitializedPropertyAccessException.
        return when (name) {
            // Example: resolveState(GdprConsentState::class) stops here and returns
            // providerWelcome.get(). This compiles only because each Provider type argument is a
            // subtype of BaseTaskState, the declared return type.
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
            // An explicit TaskAlbeNiaState request lands here rather than in else, so it is served
            // by providerTaskAlbeNia and not providerUnknown.
            TaskAlbeNiaState::class -> providerTaskAlbeNia.get()

            // Branch order does not change results, because every literal is a distinct class and
            // matching is exact. A new state can be added anywhere above else, together with a
            // matching injected field.
            FloatingBarState::class -> providerTaskBar.get()
            UploadBarState::class -> providerUploadBar.get()

            ClosingState::class -> provideFinalizeStudy.get()
            EndStudyState::class -> providerInitial.get()

            TooltipState::class -> providerTooltip.get()
            // CheckListState here and ChecklistState above are different classes whose names
            // differ only in letter case. Each has its own branch and its own field, providerGDPR
            // and providerChecklist.
            CheckListState::class -> providerGDPR.get()
            else -> providerUnknown.get()

        }
    }

}
