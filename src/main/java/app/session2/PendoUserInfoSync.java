/*
 * Keeps the tester's profile in memory and mirrors identity and tester details to preferences and
 * to Pendo analytics. saveProfile stores the profile and writes its username and id to the
 * preferences object. getProfile returns that same in-memory profile, which is null until
 * saveProfile runs. setTesterDetails builds visitor metadata and starts a Pendo session, and
 * remembers the last full name between calls.
 */
package app.session2;

import com.drarano.recorder.data.ProfileStore;
import com.drarano.recorder.data.models.api.TesterDetails;
import com.drarano.recorder.data.models.api.UTProfileInfo;

import java.util.HashMap;
import java.util.Map;

import sdk.pendo.io.Pendo;

import com.drarano.recorder.logging.Logger;

import app.appstart.UTPreferences;

public class PendoUserInfoSync implements ProfileStore
{
    private UTPreferences pendoUserSink;

    private UTProfileInfo profileInfo;

    /**
     * Null until the first setTesterDetails call, so that first call always starts a session.
     */
    private String lastFullName = null;

    public PendoUserInfoSync(UTPreferences pendoUserSink) {
        this.pendoUserSink=pendoUserSink;
    }

    private void syncPendoIdentity(UTProfileInfo uTProfileInfo) {
        pendoUserSink.setLastUserName(uTProfileInfo.getUsername());
        pendoUserSink.setLastUserId(uTProfileInfo.getId());
    }

    @Override
    public UTProfileInfo getProfile() {
        return this.profileInfo;
    }

    @Override
    public void setTesterDetails(TesterDetails testerDetails)
    {
        // Only starts a new Pendo session when the tester's full name changed.
        if (lastFullName == null || lastFullName != null && !lastFullName.equals(testerDetails.getFullName()))
        {
            Logger.d("Saving User Info in Pendo " + testerDetails.toString());
            boolean isInInternalPanel = false;
            boolean isInMyPanel = false;

            Map<String, Object> visitorMeta = new HashMap<>();
            visitorMeta.put("first_name", testerDetails.getFirstName());
            visitorMeta.put("full_name", testerDetails.getFullName());
            // Panels other than the two named ones are ignored; both flags are then sent as the
            // strings "true" or "false".
            for (String panel : testerDetails.getPanels())
            {
                if (panel.equals("internal_panel")) isInInternalPanel = true;
                else if (panel.equals("my_panel")) isInMyPanel = true;
            }
            visitorMeta.put("in_ut_panel",  Boolean.toString(isInInternalPanel));
            visitorMeta.put("in_my_panel",  Boolean.toString(isInMyPanel));
            visitorMeta.put("tester_quality_rating", Float.toString(testerDetails.getRating()));

            Pendo.startSession(null, null, visitorMeta, new HashMap<String, Object>());
        }
        // Updated whether or not a session was started, so a repeated call with the same full name
        // skips the session start.
        lastFullName = testerDetails.getFullName();
    }

    @Override
    public void saveProfile(UTProfileInfo uTProfileInfo) {
        profileInfo = uTProfileInfo;
        syncPendoIdentity(uTProfileInfo);
    }
}
