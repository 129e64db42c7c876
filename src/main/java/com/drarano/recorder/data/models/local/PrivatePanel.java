/*
 * Carries an auth token, a test descriptor and a session invitation. Nothing in this class assigns
 * them, so they stay null unless set from the same package or by reflection.
 */
package com.drarano.recorder.data.models.local;

import com.drarano.recorder.data.models.api.TestDescriptor;
import com.drarano.recorder.data.models.api.UTSession;

public class PrivatePanel {

    String auth_token;
    TestDescriptor descriptor;
    UTSession invitation;

    public String getAuthToken() { return auth_token; }
    public TestDescriptor getDescriptor() { return descriptor; }
    public UTSession getInvitation() { return invitation; }
}
