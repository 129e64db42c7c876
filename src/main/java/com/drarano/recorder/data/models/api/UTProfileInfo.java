/*
 * Holds a user profile read from JSON, where Gson maps the snake_case fields by their names and
 * support_center_url through its annotation. Getters substitute an empty string, zero or a
 * built-in support address when a value is missing. Any session in progress is a nested UTSession,
 * and its derived state decides whether the profile has an available session in progress. equals
 * first compares id, name, rating, pending payment, token and gender, and then compares the two
 * sessions by reference ID only.
 */
package com.drarano.recorder.data.models.api;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class UTProfileInfo {
    private static final String TAG = "UT_ProfileInfo";

    UTSession available_session_in_progress;
    String encrypted_user_auth_token;
    String gender;
    int id;
    Double pending_payment_amount;
    Double rating;
    @SerializedName("support_center_url")
    String supportCenterUrl;
    String username;
    /**
     * Default returned by getSupportCenterUrl when the JSON omits support_center_url or sends it
     * empty.
     */
    private String SUPPORT_URL = "https://support.vendor.example/hc";//DEFAULT

    public boolean equals(UTProfileInfo otherObj) {
        boolean isEqual = false;
        if (otherObj == null) {
            return false;
        }
        // compare basic elements
        isEqual = (this.id == otherObj.id);
        isEqual = isEqual && (this.username.equals(otherObj.username));
        isEqual = isEqual && (this.rating.equals(otherObj.rating));
        isEqual = isEqual && (this.pending_payment_amount.equals(otherObj.pending_payment_amount));
        // If this side's token is null, it counts as a match whatever the other object holds;
        // otherwise it must equal the other token.
        isEqual = isEqual && (this.encrypted_user_auth_token == null ? true : this.encrypted_user_auth_token.equals(otherObj.encrypted_user_auth_token));
        // getGender turns null and empty into "", so a missing gender on one side and an empty one
        // on the other compare equal.
        isEqual = isEqual && (this.getGender().equals(otherObj.getGender()));
        if (!isEqual) {
            return false;
        }

        // Sessions are matched only by reference ID, not through UTSession.equals; if both are
        // null, the profiles are equal once the basic fields matched.
        if (this.available_session_in_progress == null && otherObj.available_session_in_progress == null) {
            return true;
        } else if (this.available_session_in_progress != null && otherObj.available_session_in_progress != null) {
            isEqual = this.available_session_in_progress.getReferenceId().equals(otherObj.available_session_in_progress.getReferenceId());
        } else { // exactly one is null
            isEqual = false;
        }
        return isEqual;
    }

    public String getEncrypted_user_auth_token() {
        return TextUtils.isEmpty(this.encrypted_user_auth_token) ? "" : this.encrypted_user_auth_token;
    }

    public String getGender() {
        return TextUtils.isEmpty(this.gender) ? "" : this.gender;
    }

    public int getId() {
        return this.id;
    }

    /**
     * A missing pending_payment_amount is reported as 0.0 instead of null.
     */
    public Double getPendingPaymentPending() {
        return pending_payment_amount == null ? 0.0 : pending_payment_amount;
    }

    public Double getRating() {
        // The conditional promotes the int literal to double before boxing, so a missing rating
        // returns 0.0; a present rating is returned with the same value.
        return rating == null ? 0 : rating;
    }

    public UTSession getSessionInProgress() {
        return available_session_in_progress;
    }

    public String getSupportCenterUrl() {
        if (supportCenterUrl == null || supportCenterUrl.isEmpty()) {
            return SUPPORT_URL;
        } else
            return supportCenterUrl;
    }

    public String getUsername() {
        return this.username;
    }

    /**
     * True only when a session exists and its state string maps to IN_PROGRESS; PROCESSING does
     * not count here, unlike in UTSession.isInProgress.
     */
    public boolean isAvailableSessionInProgressState() {
        return isSessionInProgress() && available_session_in_progress.getDerivedState() == UTSession.DerivedState.IN_PROGRESS;
    }

    public boolean isSessionInProgress() {
        return available_session_in_progress != null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ProfileInfo") .append(" Record\n");
        sb.append("   User ID: ").append(id).append("\n");
        sb.append("   User Name: ").append(username).append("\n");
        sb.append("   Rating: ").append(rating).append("\n");
        sb.append("   PaymentPending: ").append(pending_payment_amount).append("\n");
        sb.append("   Gender: ").append(gender).append("\n");
        if (available_session_in_progress != null) {
            sb.append(available_session_in_progress.toString());
        }
        return sb.toString();
    }
}
