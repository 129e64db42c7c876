/*
 * Fetches and validates a study's initial configuration and reports the outcome through a
 * ValidCallback. startFromTag downloads the config JSON or reuses a cached body, following dc
 * redirects, while startFromInvitation takes the JSON directly. Both parse into the shared
 * StudyModel, push its values into the session and URL helpers, run the validator filters and
 * finish in deliver. lastError carries the failure reason from the failing step to deliver.
 */
package intercept;

import zalviria.ZalviRiaUrls;
import app.filters.CookieFilter;
import app.filters.CookieFilterFilter;
import logging.Logger;
import http.HttpClient;
import app.support.ExpiringCache;
import app.support.ScreenHelper;
import app.survey2.SurveySessionManager;

import android.os.AsyncTask;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ValidManager {
    private ValidCallback callback;
    private String url;
    List validators;
    HttpClient downloader;
    CookieFilter cookieFilter;
    StudyModel model;
    private boolean tagStart;
    private String lastError;
    SurveySessionManager sessionHelper;
    ScreenHelper screenHelper;
    Logger logger;
    private String studyId;
    /**
     * Set by startFromInvitation and never cleared in this class. While it is set, deliver leaves
     * the session token alone and a failing hard filter saves no hour cookie.
     */
    private boolean invitationStarted = false;
    /**
     * Raised by startFromTag and cleared by startFromInvitation; together with invitationStarted
     * it decides whether a downloaded tag result is dropped.
     */
    private boolean tagStudyPending = true;
    ZalviRiaUrls urlGenerator;
    private static final String TAG = "UZValidManager";
    ExpiringCache responseCache;

    /**
     * Uses the supplied JSON directly, with no download or cache. parseConfig must run before the
     * session and urlGenerator updates, because they read the parsed fields. tagStart keeps its last
     * value.
     */
    public void startFromInvitation(final ValidCallback callback, JSONObject jsonObject, String studyId) {
        this.callback = callback;
        tagStudyPending = false;
        invitationStarted = true;
        this.studyId = studyId;
        model.setSessionToken(urlGenerator.getSdkSuffix(studyId));
        model.parseConfig(jsonObject);
        sessionHelper.updateSessionType(model.getTstudy());
        urlGenerator.setFromSession(model);
        urlGenerator.setSurveyUrl(model.getSrv());
        sessionHelper.setBaseCode(model.getCs());
        validateInitialAndDeliver();
    }

    private void requestValid() {
        logger.verbose(TAG, "L00E010", "Requesting valid.json...");
        fetchValid(0);
    }

    /**
     * url is recomputed on each attempt because a dc redirect changes the data center in urlGenerator.
     * Each redirect raises attempt, so at most three fetches are made.
     */
    private void fetchValid(final int attempt) {
        url = urlGenerator.getInitialJsonUrl(model.getStartToken());
        if (attempt >= 3) {
            setErrorMessage("Too many data center redirects");
            deliver(false);
            return;
        }

        final URI uri = buildUrl();
        if (uri == null) {
            setErrorMessage("Initial json url is malformed");
            deliver(false);
            return;
        }

        // A failing cookieFilter ends the start at once with "Cookie already set.", and only a
        // passing one leads to a fetch. A cached non-empty body is parsed on an AsyncTask
        // background thread, so in that case the callback runs on that thread.
        if (cookieFilter.passes()) {
            final String cached = responseCache.get(uri.toString());
            if (cached != null && cached.length() > 0) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        // Cached bodies restart at attempt 0. Here only a body that reached
                        // parseConfig is put into the cache, so a cached body holds no dc
                        // redirect.
                        parseValid(cached, 0, uri.toString());
                        return null;
                    }
                }.execute();
            } else downloader.download(uri, true, new HttpClient.ResponseCallback() {
                @Override
                public void onSuccess(HttpClient.HttpResponse response) {
                    // A tag download that completes while a tag start is pending and an invitation
                    // start has already run fails instead of being parsed.
                    if (tagStudyPending && invitationStarted) {
                        setErrorMessage("Study from tag response aborted by invitationlink study started");
                        deliver(false);
                    } else parseValid(response.getBody(), attempt, uri.toString());
                }

                @Override
                public void onFailure(int code, Exception e) {
                    setErrorMessage("Error downloading valid.json");
                    deliver(false);
                }
            });
        } else {
            lastError = "Cookie already set.";
            logger.debug(TAG, "Cookie already set.");
            deliver(false);
        }
    }

    private String getError() {
        return lastError;
    }

    /**
     * Creates URI for handling validation
     *
     * @return url or null if it is malformed
     */
    private URI buildUrl() {
        try {
            return new URI(url);
        } catch (URISyntaxException e) {
            logger.debug(TAG, "Exception on InterceptJson::getUrl" + e);
            return null;
        }
    }

    private void parseValid(String body, int attempt, final String rawUrl) {
        if (body != null) {
            JSONObject configurations = null;
                try {
                    // Expects a JSON array and uses its first object. A non-array body, an empty
                    // array or a first element that is not an object all leave configurations
                    // null.
                    configurations = new JSONArray(body).getJSONObject(0);
                } catch (JSONException ignored) {}

            if (configurations == null) {
                setErrorMessage("Json is empty");
                deliver(false);
            } else if (configurations.has("dc")) {
                // A dc value that getString can't read falls back to "1". The new data center
                // feeds the URL that the next attempt recomputes.
                String dc = "1";
                try {
                    dc = configurations.getString("dc");
                } catch (Exception e) {
                    logger.debug(TAG, "Exception: "+e.getMessage());
                }
                urlGenerator.setDataCenter(dc);
                fetchValid(attempt + 1);
            } else {
                // Same parse-then-push order as startFromInvitation. The body is cached under the
                // request URL only after the session and URL helpers have been updated.
                model.parseConfig(configurations);
                sessionHelper.updateSessionType(model.getTstudy());
                urlGenerator.setFromSession(model);
                urlGenerator.setSurveyUrl(model.getSrv());
                sessionHelper.setBaseCode(model.getCs());
                responseCache.put(rawUrl, body);
                validateInitialAndDeliver();
            }
        }
    }

    private void validateInitialAndDeliver() {
        deliver(validateInitial());
    }

    private void setErrorMessage(final String message){
        lastError = message;
    }

    /**
     * Filters run in list order, and the first failure stops the loop with its reason in
     * lastError. A failing hard requirement also saves the hour cookie, unless the start came from
     * an invitation. An exception, such as an element that is not a CookieFilterFilter, returns
     * false without touching lastError.
     */
    private boolean validateInitial() {
        if (!model.isParsed() || !model.isEnabled()) {
            setErrorMessage("Study is not enabled or something went wrong while parsing initial.json");
            return false;
        }

        try {
            for (Object f : validators) {
                final CookieFilterFilter filter = (CookieFilterFilter) f;

                if (!filter.passes()) {
                    setErrorMessage(filter.getFailureReason());

                    if (filter.isHardRequirement() && !invitationStarted) {
                        cookieFilter.saveHourCookie();
                    }
                    return false;
                } else {
                    logger.debug(TAG, filter.getName() + " OK.");
                }
            }
        } catch (Exception e) {
            logger.debug(TAG, "Exception on InterceptJson::init" + e);
            return false;
        }

        return true;
    }

    /**
     * On success, a tag start gets a session token built from the generated session id and the
     * start code, and onSuccess receives tagStart as its cpc flag. On failure, a null lastError is
     * sent as an empty string.
     */
    private void deliver(final boolean result) {
        if (result) {
            if (!invitationStarted) {
                model.setSessionToken(urlGenerator.getSdkUrl(sessionHelper.getGeneratedId(), model.getStartCode()));
            }
            callback.onSuccess(model, tagStart);
        } else {
            String message = getError();
            if (message == null) message = "";

            callback.onFailure(message);
        }
    }

    /**
     * cpc is stored in tagStart and handed back on success, including on a later invitation start.
     */
    public void startFromTag(final ValidCallback callback, final boolean cpc) {
        tagStudyPending = true;
        this.callback = callback;
        url = urlGenerator.getInitialJsonUrl(model.getStartToken());
        tagStart = cpc;
        requestValid();
    }

    public StudyModel getModel() {
        return model;
    }
}
