/*
 * Decides whether a study may be shown again from expiry times stored in preferences, and writes
 * those times after the study is seen. passes() returns true at once when bypassed. Otherwise
 * hasValidCookies() reads up to four keys: the global UZ_COOKIE plus per-study keys built from the
 * profile. checkExpiry() fails any key whose stored time is not yet in the past. The save methods
 * store the current clock seconds plus a number of days or hours taken from the profile. context,
 * clock, logger and profile are package fields set by the members injector, so they must be filled
 * before passes() or any save method runs.
 */
package app.filters;

import app.support.Clock;
import app.support.PrefsHelper;
import intercept.StudyModel;
import logging.Logger;

import android.content.Context;

public class CookieFilter implements CookieFilterFilter {
    /**
     * Set only when a check fails and not reset by passes(), so it keeps the key of the last
     * failed check even after a later pass.
     */
    private String failureReason;
    private boolean bypassed;
    Logger logger;
    /**
     * Supplies the current time in seconds, which is compared with stored expiries and added to
     * day and hour spans.
     */
    Clock clock;
    Context context;
    StudyModel profile;

    /**
     * The bypass flag is fixed here; when true, passes() and checkExpiry() return true without
     * reading any preference.
     */
    public CookieFilter(boolean value) {
        this.bypassed = value;
    }

    /**
     * Checks run in a fixed order, and each later one runs only while the result is still true, so
     * reading stops at the first failing key. UZ_COOKIE is always checked; a per-study key whose
     * builder returned null is skipped.
     */
    private boolean hasValidCookies() {
        String startToken = this.buildPrefixKey(this.profile);
        String completeCookie = this.buildCompleteKey(this.profile);
        String hourCookie = this.buildIncompleteKey(this.profile);

        Long first = PrefsHelper.getLongPref(this.context, "UZ_COOKIE");
        boolean hasValidCookies = checkExpiry(first, "UZ_COOKIE");
        if (hasValidCookies && startToken != null) {
            Long second = PrefsHelper.getLongPref(this.context, startToken);
            hasValidCookies = checkExpiry(second, startToken);
        }
        if (hasValidCookies && completeCookie != null) {
            Long third = PrefsHelper.getLongPref(this.context, completeCookie);
            hasValidCookies = checkExpiry(third, completeCookie);
        }
        if (hasValidCookies && hourCookie != null) {
            final long forth = PrefsHelper.getLongPref(this.context, hourCookie);
            hasValidCookies = checkExpiry(forth, hourCookie);
        }
        return hasValidCookies;
    }

    private boolean checkExpiry(Long prefExpiry, String key) {
        if (this.isBypassed()) {
            return true;
        }

        if (prefExpiry == 0) {
            return true;
        } else {
            // Passes only once the stored expiry time lies in the past.
            final long secondsFromEpoch = this.clock.currentSeconds();
            // Example: stored 1000 and clock 1200 give remaining 200, which passes. Clock 900
            // gives -100, which fails with "<key> already set.". Equal times give 0 and also fail.
            final long remaining = secondsFromEpoch - prefExpiry;
            boolean hasValidCookies = remaining > 0;
            if (!hasValidCookies) {
                failureReason = key + " already set.";
            }
            return hasValidCookies;
        }
    }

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
        if (isBypassed()) {
            return true;
        }
        return hasValidCookies();
    }

    /**
     * Returns null when there is no profile or start code; hasValidCookies then skips this key and
     * saveCompleteCookie does nothing. A non-empty custom name "x" gives UZ_COOKIE_x; otherwise
     * start code 42 gives UZ_COOKIE_42_COMPLETE.
     */
    public String buildCompleteKey(StudyModel profile) {
        if (profile != null && profile.getStartCode() != null) {
            String customName = profile.getCustomName();
            if (customName != null && !customName.equalsIgnoreCase("")) {
                return "UZ_COOKIE_" + customName;
            }
            return "UZ_COOKIE_" + profile.getStartCode() + "_COMPLETE";
        } else {
            return null;
        }
    }

    /**
     * Needs only a profile, not a start code, and builds the key from the start token rather than
     * the start code.
     */
    public String buildPrefixKey(StudyModel profile) {
        if (profile == null) {
            return null;
        }
        return "UZ_COOKIE_" + profile.getStartToken();
    }

    /**
     * With a non-empty custom name this yields the same key as buildCompleteKey, so the complete
     * and incomplete cookies then share one preference entry.
     */
    public String buildIncompleteKey(StudyModel profile) {
        if (profile != null && profile.getStartCode() != null) {
            String customName = profile.getCustomName();
            if (customName != null && !customName.equalsIgnoreCase("")) {
                return "UZ_COOKIE_" + customName;
            }
            return "UZ_COOKIE_" + profile.getStartCode() + "_INCOMPLETE";
        } else {
            return null;
        }
    }

    @Override
    public String getName() {
        return "CookieFilter";
    }

    public boolean isBypassed() {
        return bypassed;
    }

    /**
     * Stores the prefix-key cookie with an expiry expTime days from now. Example: now 1000 and
     * expTime 2 give 1000 + 172800 = 173800. An expTime of 0 hands off to saveHourCookie instead.
     */
    public void saveFromDays() {
        String hourCookie = this.buildPrefixKey(profile);
        long secondsFromEpoch = this.clock.currentSeconds();
        int expTime = this.profile.getExpTime();
        long expiration = secondsFromEpoch + (86400 * expTime);
        if (expTime == 0) {
            this.saveHourCookie();
        } else {
            this.saveCookie(this.context, hourCookie, expiration);
        }
    }

    /**
     * Stores under the context passed in, not the field, after logging the key.
     */
    public void saveCookie(Context context, String key, long expiration) {
        this.logger.debug("UZCookieSaveHours", "cookie: " + key);
        PrefsHelper.putPref(context, key, expiration);
    }

    public void saveCompleteCookie() {
        StudyModel studyModel = this.profile;
        String key = this.buildCompleteKey(studyModel);
        if (key == null) {
            return;
        }
        // The expiry is getCpExp days in seconds, added to the current clock value.
        long expiration = 86400 * studyModel.getCpExp();
        this.saveCookie(this.context, key, (expiration + this.clock.currentSeconds()));
    }

    /**
     * Writes the prefix key only when csh is positive, e.g. csh 3 gives now + 10800. With csh 0,
     * nothing is stored, so saveFromDays with expTime 0 also leaves no cookie.
     */
    public void saveHourCookie() {
        StudyModel profile = this.profile;
        String key = this.buildPrefixKey(profile);
        if (profile.getCsh() > 0) {
            long secondsFromEpoch = this.clock.currentSeconds();
            long expiration = (3600 * profile.getCsh());
            this.saveCookie(this.context, key, (expiration + secondsFromEpoch));
        }
    }

    public void saveIncompleteCookie() {
        // Uses the same getCpExp-days formula as saveCompleteCookie, but under the incomplete key,
        // and skips the write when the key is null.
        String key = this.buildIncompleteKey(this.profile);
        if (key != null) {
            long units = 86400 * this.profile.getCpExp();
            long currentUnixTime = this.clock.currentSeconds();
            this.saveCookie(this.context, key, units + currentUnixTime);
        }
    }
}
