/*
 * Carries the login email, the password and the token issued for them, plus a Listener callback
 * that reports either the token or an error message taken from the API reply.
 */
package com.drarano.recorder.data.models.api;

/**
 * Holds an auth token and the credentials it belongs to
 * */
public class UTToken {
    public String email = "";
    public String password = "";
    public String token = "";

    public interface Listener {
        void onFailure(String apiErrorMsgfromJson);

        void onSuccess(String apiToken);
    }


    /**
     * The fields default to "", so this side can call String.equals; all three must match.
     */
    public boolean equals(UTToken otherToken) {
        if (otherToken == null) {
            return false;
        }
        // compare basic elements
        return (this.email.equals(otherToken.email))
                && (this.password.equals(otherToken.password))
                && (this.token.equals(otherToken.token));
    }

    @Override
    public String toString() {
        return "Token Record\n" +
                "   Email: " + email + "\n" +
                "   Password: " + password + "\n" +
                "   Token: " + token + "\n";
    }
}
