/*
 * Stores a login account of one fixed type in the Android AccountManager and keeps its auth token
 * there. saveAccount first removes accounts saved under other emails, then adds the given email,
 * attaches the token and marks the session store as logged in for this install. getAuthToken reads
 * the token back, but treats more than one account as an error: it removes all of them and returns
 * null. invalidateToken and removeAllAccounts clear the stored accounts.
 */
package app.appstart;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.drarano.recorder.data.EncryptedPreferencesWrapper;

import com.drarano.recorder.logging.Logger;

public class AccountHelper {

    private AccountManager accountManager;
    /**
     * Used by getAccounts, by new accounts and by invalidateAuthToken, so changing it leaves
     * accounts saved under the old type unseen.
     */
    private String accountType = "com.drarano.recorder";
    private String authTokenType = "com.drarano.secret.release";
    EncryptedPreferencesWrapper sessionStore;

    public AccountHelper(Context context, EncryptedPreferencesWrapper sessionStore) {
        accountManager = AccountManager.get(context);
        this.sessionStore = sessionStore;
    }

    public void removeAllAccounts(){
        for (Account account: getAccounts())
            accountManager.removeAccount(account, null, null);
    }

    /**
     * Returns only accounts of accountType, and an empty array when there are none.
     */
    private Account[] getAccounts() {
        return accountManager.getAccountsByType(accountType);
    }

    public void saveAccount(String email, String token) {
        Logger.info("Creating account in account manager");
        Account account;

        // Existing accounts under any other email are cleared before the new one is added, so
        // only one account of this type remains.
        if (getAccounts().length > 0){
            Logger.warn("Existing UT accounts found");
            for (Account existing : getAccounts())
                if (!existing.name.equals(email))
                    accountManager.removeAccount(existing, null, null);
        }

        account = new Account(email, accountType);
        accountManager.addAccountExplicitly(account, "acme", null);
        // The token is stored under authTokenType, the same key getAuthToken peeks, so the two
        // must stay equal.
        accountManager.setAuthToken(account, authTokenType, token);
        sessionStore.setLoggedInThisInstall(true);
    }

    public String getAuthToken() {

        Account[] accounts = getAccounts();

        // Example: two stored accounts means both are removed and null is returned, so the next
        // call finds none and also returns null.
        if (accounts.length > 1){
            Logger.warn("More than one UT accounts found");
            removeAllAccounts();
            return null;
        }

        // peekAuthToken only reads the cached token, without calling an authenticator, and gives
        // null if none is cached.
        if (accounts.length > 0)
            return accountManager.peekAuthToken(accounts[0], authTokenType);
        else
            return null;
    }

    public void invalidateToken() {

        Logger.info("Invalidating token in account manager");
        accountManager.invalidateAuthToken(accountType, null);

        removeAllAccounts();
    }
}
