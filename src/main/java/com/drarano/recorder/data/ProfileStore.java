/*
 * Reads and saves the tester profile, and sets tester details on their own.
 */
package com.drarano.recorder.data;

import com.drarano.recorder.data.models.api.TesterDetails;
import com.drarano.recorder.data.models.api.UTProfileInfo;

public interface ProfileStore {
    UTProfileInfo getProfile();
    void setTesterDetails(TesterDetails testerDetails);
    void saveProfile(UTProfileInfo profile);
}
