package action;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Declaration order fixes each constant's ordinal() and the order of values(), so inserting or
 * reordering constants shifts every later ordinal.
 */
public enum AppEvent {

	// activity events
	ActivityChanged,

	// webview events
	WebViewNext,
	WebViewQuit,
	OverlayTapped,
	PresentationFinished,

    // WelcomeIntercept
    WelcomeInterceptAccept,
    WelcomeInterceptDecline,
    WelcomeInterceptClose,
    WelcomeInterceptPrivacyPolicy,
    WelcomeInterceptTrustPrivacy,

	// Video Question
	EvvoTorTechError,
	EvvoTorSubmit,
	EvvoTorSkip,
	EvvoTorQuit,

	// Checklist
	ChecklistNeedsPresentation,
	ChecklistPassed,
	ChecklistCancelled,
	TooltipDismiss,

	// Task Bar
	TaskBarDismiss,
	TaskBarQuit,
	TaskBarReadMore,

	// Chat Heads
	TaskChatHeadsClicked,

	// Task Events
	TaskSuccess,
	TaskAbandon,
	TaskTimeout,
	TaskValidate,
	TaskNotifyInterceptQuestion,
	TaskNotifyURLCondition,

	URLHasChanged,
	ViewHasChanged,

	// Task Alert
	TaskAlertConfirmSuccess,
	TaskAlertConfirmAbandon,
	TaskAlertConfirmQuit,

	// Upload Bar
	UploadComplete,
	RetryAsyncQueue,
	UploadBarQuit,
	UploadBarConfirmQuit,

	// Misc
	RotateDevice,
	ChatHeadsPositioned,
	/**
	 * AppSeldaNex sends these two to StateMachine.handleActionIdentifier when the app goes to
	 * the background and comes back.
	 */
	AppDidEnterBackground,
	AppWillEnterForeground,
	AppReturnByNotification,
	AppDidBecomeActive,
	AppWillResignActive,

    NavigateAppReturnAlertContinue,
    NavigateAppReturnAlertExit,
    WebViewEndStudy,

	BackButtonPressed,

	ClickJsEventReceived,

	EventReceived,

	ScreenTouched,

	MediaProjectionStopped;


	/**
	 * Built once at class load, after all constants exist, so it holds every constant in
	 * declaration order.
	 */
	private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

	public static EnumEntries getEntries(){
		return ENTRIES;
	}
}
