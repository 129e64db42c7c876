package flow

/**
 * The steps an SDK-less task walks, in order: the intro, the onboarding tips (once), opening the
 * tested app, the task's start page, the task running in the tested app, and the end.
 */
enum class SdkLessStep {
    INITIAL,
    ONBOARDING,
    OPEN_APP,
    STARTING,
    IN_PROGRESS,
    FINISHED
}
