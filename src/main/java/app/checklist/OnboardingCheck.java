/*
 * Enumerates the onboarding checks, each paired with a fixed string name that getCheckName
 * returns, e.g. DRAW_OVER_APPS gives "drawOverApps" while PERMISSIONS gives "permissions".
 */
package app.checklist;

public enum OnboardingCheck {
    PERMISSIONS("permissions"),
    SCREENSHARE("screenshare"),
    MEDIA("media"),
    STORAGE("storage"),
    TUTORIAL("tutorial"),
    OK("ok"),
    DRAW_OVER_APPS("drawOverApps"),
    INSTALL_APP("installApp");

    private String checkName;

    OnboardingCheck(String checkName) {
        this.checkName = checkName;
    }

    public String getCheckName() {
        return this.checkName;
    }
}
