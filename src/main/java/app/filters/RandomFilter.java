/*
 * Soft filter that admits a random share of users: tiOne out of every tiEach.
 */
package app.filters;

import intercept.StudyModel;

public class RandomFilter implements CookieFilterFilter {
    private String failureReason = "";
    StudyModel profile;

    @Override
    public String getFailureReason() {
        return failureReason;
    }

    @Override
    public boolean isHardRequirement() {
        return false;
    }

    @Override
    public boolean passes() {
        int tiEach = profile.getTiEach();
        int tiOne = profile.getTiOne();

        // Equal values pass every time without drawing a number.
        if (tiEach == tiOne) {
            this.failureReason = "ti_each == ti_one";
            return true;
        }

        // Draws a whole number from 1 to tiEach; with tiEach 4 and tiOne 1, only a draw of 1
        // passes, about 25% of calls. The failure text is set before the outcome is known, so it
        // remains even when this call passes.
        final double result = Math.floor(Math.random() * profile.getTiEach()) + 1;
        this.failureReason = "Random filter did not pass.";
        return result <= profile.getTiOne();
    }

    @Override
    public String getName() {
        return "RandomFilter";
    }
}
