/*
 * Decides whether recording may run on a given URL, using deny, allow and HTTPS allow lists loaded
 * from a JSON config. configure must run first: it marks the manager initialized and rebuilds the
 * three lists, and isUrlAllowed refuses every URL until then. isUrlAllowed checks, in order, a
 * fixed recorder host, the HTTPS rule, the deny list and the allow list. matchesAnyEntry does the
 * case-insensitive substring matching for each list. The logger comes from loggerProvider, which
 * BlockUrlCheckManagerFactory sets, and is used only on warning paths.
 */
package app.zalviria;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;
import logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlockUrlCheckManager {

    private List denyUrlList;
    private List allowUrlList;
    private List sslAllowList;
    /**
     * Starts true and is only overwritten when a config contains "configurls", so a later
     * configure without that object keeps the previous value.
     */
    private boolean httpsOnly = true;
    private boolean initialized = false;

    Provider loggerProvider;

    /**
     * Rebuilds the lists from scratch on every call. A null config leaves all three empty but
     * still marks the manager initialized.
     */
    public void configure(JSONObject constraints) {
        initialized = true;

        sslAllowList = new ArrayList();
        denyUrlList = new ArrayList();
        allowUrlList = new ArrayList();

        if (constraints == null) {
            return;
        }

        try {
            JSONObject ssl = constraints.optJSONObject("configurls");

            if (ssl != null) {
                // An https_allow of 0 turns httpsOnly on, and any other number turns it off. A
                // missing key throws before any list is filled.
                httpsOnly = ssl.getInt("https_allow") == 0;

                // Lists are read in this order. A missing or malformed key throws a JSONException
                // that skips the rest, leaving earlier lists filled and later ones empty.
                JSONArray sslallow = ssl.getJSONArray("ssl_allow");
                for (int j = 0; j < sslallow.length(); j++) {
                    sslAllowList.add(sslallow.getString(j));
                }
                JSONArray denny = ssl.getJSONArray("urls_denny");
                for (int k = 0; k < denny.length(); k++) {
                    denyUrlList.add(denny.getString(k));
                }
                JSONArray allow = ssl.getJSONArray("urls_allow");
                for (int l = 0; l < allow.length(); l++) {
                    allowUrlList.add(allow.getString(l));
                }
            }
        }
        catch (JSONException e) {
            ((Logger) loggerProvider.get()).warn("UZBlockUrlCheckManager", "L03E014", "Could not configure blocked/allowed URLs because JSON parsing failed: " + e.getMessage());
        }
    }

    /**
     * Worked example after configure(null): httpsOnly is true and every list is empty. Any https
     * URL outside the recorder host is therefore refused by the HTTPS rule, while an http URL
     * skips both list checks and is allowed.
     */
    public boolean isUrlAllowed(String currentActivity) {
        if (!initialized) {
            ((Logger) loggerProvider.get()).warn("UZBlockUrlCheckManager", "L03E012", "VideoRecording blocked because BlockUrlCheckManager is not initialized. Please invoke 'initialize' before.");
            return false;
        }

        // Pages on the recorder's own host are always allowed
        if (isRecorderHost(currentActivity)) {
            return true;
        }

        // Check https
        boolean isHttps = currentActivity.toLowerCase().startsWith("https://");
        // With httpsOnly on, an https URL must match an entry in sslAllowList; plain http URLs
        // bypass this rule entirely.
        if (httpsOnly && isHttps) {
            if (sslAllowList == null || sslAllowList.size() == 0 || !matchesAnyEntry(currentActivity, sslAllowList)) {
                return false;
            }
        }

        // List checks run only if the deny list or the allow list is non-empty. Deny wins when a
        // URL matches both lists.
        if (denyUrlList != null && denyUrlList.size() != 0 || allowUrlList != null && allowUrlList.size() != 0) {
            if (matchesAnyEntry(currentActivity, denyUrlList)) {
                return false;
            }

            if (matchesAnyEntry(currentActivity, allowUrlList)) {
                return true;
            }

            // No entry matched. A non-empty allow list then acts as a whitelist and refuses the
            // URL; otherwise only the deny list applied, so the URL passes. For example, allow
            // ["shop"] refuses a URL containing only "home", while deny ["ads"] with no allow list
            // lets it through.
            return allowUrlList == null || allowUrlList.size() <= 0;
        }

        return true;
    }

    /**
     * Case-insensitive substring test that stops at the first hit. An entry matches anywhere in
     * the URL, so "shop" also matches a path containing "workshop".
     */
    private boolean matchesAnyEntry(String currentActivity, List urlList) {
        if (urlList == null || urlList.isEmpty()) {
            return false;
        }

        int index = 0;
        boolean isContained = false;
        do {
            isContained = currentActivity.toLowerCase().contains(((String) urlList.get(index++)).toLowerCase());
        } while (!isContained && index < urlList.size());

        return isContained;
    }

    /**
     * Compares only the parsed, lowercased host, so paths or queries that mention the host do not
     * count. Unparsable URLs and URLs without a host return false.
     */
    private static boolean isRecorderHost(String url) {
        try {
            String host = new URI(url).getHost();
            if (host == null) {
                return false;
            }
            host = host.toLowerCase();
            return host.equals("recorder-host.example") || host.endsWith(".recorder-host.example");
        } catch (URISyntaxException e) {
            return false;
        }
    }
}
