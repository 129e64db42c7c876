/*
 * Soft filter that fetches the device's public IP from a URL supplied by ipSource and checks it
 * against comma-separated regex allow and block lists in the profile. passes() makes no network
 * call when both lists are empty. Otherwise it detects the IP, starts unblocked, lets the allow
 * list block unless some entry matches, then lets the block list block on any match. The shared
 * blocked field carries state between the two apply steps, so they must run in that order after it
 * is reset.
 */
package app.filters;

import zalviria.ZalviRiaUrls;
import intercept.StudyModel;
import logging.Logger;
import http.HttpClient;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IpFilter implements CookieFilterFilter {
    private String failureReason;
    private boolean blocked;
    Logger logger;
    HttpClient httpClient;
    StudyModel profile;
    ZalviRiaUrls ipSource;

    /**
     * A non-empty list blocks unless at least one entry matches. Entries are whole-string regexes
     * through String.matches and are not trimmed, so "a, b" yields the pattern " b" with a leading
     * space.
     */
    private void applyAllowList(String userIp) {
        if (profile.getAllowIp() != null && profile.getAllowIp().length() > 0) {
            this.blocked = true;
            String[] allowed = this.profile.getAllowIp().split(",");
            for (int i = 0; i < allowed.length; i++) {
                String pattern = allowed[i];
                if (userIp.matches(pattern)) {
                    this.blocked = false;
                }
            }
        }
    }

    /**
     * Can only set blocked, never clear it, so a match here overrides an earlier allow-list match.
     */
    private void applyBlockList(String userIp) {
        if (profile.getRestIp() != null && profile.getRestIp().length() > 0) {
            String[] blockedIp = profile.getRestIp().split(",");
            for (int i = 0; i < blockedIp.length; i++) {
                String pattern = blockedIp[i];
                if (userIp.matches(pattern)) {
                    blocked = true;
                }
            }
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
        // Cleared so the empty-reason check further down sees only reasons from this call.
        failureReason = "";
        if ((profile.getAllowIp() == null || profile.getAllowIp().length() == 0)
                && (profile.getRestIp() == null || profile.getRestIp().length() == 0)) {
            this.failureReason = "All IPs allowed.";
            return true;
        }
        String userIp = this.detectIp();
        if (userIp == null) {
            failureReason = "Could not detect the IP.";
            return false;
        }
        // blocked is instance state read by both apply steps, so it must start false on each call.
        this.blocked = false;
        applyAllowList(userIp);
        if (this.blocked) {
            failureReason = "IP (" + userIp + ") not allowed.";
        }
        applyBlockList(userIp);
        // Keeps the allow-list reason when both lists block, e.g. an IP missing from the allow
        // list and present in the block list reports "not allowed".
        if (this.blocked && failureReason.length() == 0) {
            failureReason = "IP (" + userIp + ") restricted.";
        }
        boolean result = !this.blocked;
        return result;
    }

    public String detectIp() {
        try {
            String message;
            final URI uri = new URI(this.ipSource.getClientIpUrl());
            message = this.httpClient.fetch(uri).getBody();
            final Pattern pattern = Pattern.compile("[0-9]*\\.[0-9]*\\.[0-9]*\\.[0-9]*");
            final Matcher matcher = pattern.matcher(message);
            String ip = null;
            while (matcher.find()) {
                ip = matcher.group(0);
            }
            return ip;
        } catch (URISyntaxException e) {
            this.logger.debug("UZIpFilter", "Exception: " + e.getMessage());
            this.failureReason = "URI not valid.";
            return null;
        }
    }

    @Override
    public String getName() {
        return "IpFilter";
    }
}
