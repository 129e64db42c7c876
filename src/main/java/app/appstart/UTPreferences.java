/*
 * Wraps several SharedPreferences files for session, user and flag values. The helpers ending in 2
 * all use the file named by preferencesName and write with commit, which blocks until the value is
 * saved. Feature flags, guest status, retry counts and orders flags each use their own file and
 * write with apply, which saves in the background. Unset values read as "" for strings, -1 for
 * ints, false for booleans and 0 for retry counts. Orders flags instead fall back to the flag's
 * own default.
 */
package app.appstart;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarano.recorder.data.usecase.FeatureFlag;

public class UTPreferences {

    /**
     * Public and non-final, so reassigning it sends every helper ending in 2 to a different file.
     */
    public String preferencesName 		=     "UT_DASHBOARD_PREFERENCES";
    private final String currentSessionIdKey    = "UT_CURRENT_SESSION_ID";
    private final String lastCancelSessionIdKey = "UT_LAST_CANCEL_SESSION_ID";
    private final String debugMenuKey 			= "UT_DEBUG_MENU";
    private final String lastHostUsedKey 		= "UT_LAST_HOST_USED";
    private final String lastUserNameKey		= "UT_LAST_USER_NAME";
    private final String lastUserIdKey			= "LAST_USER_ID";
    private final String resumeTestKey 			= "UT_RESUME_TEST";

    private final String referrerKey 			= "UT_REFERRER";
    private final String featureFlagPrefs 			= "UT_FEATURE_FLAG";
    private final String guestUserPrefs 			= "UT_IS_GUEST_USER";
    private final String guestUserKey 				= "IS_GUEST_USER";
    private final String ordersFeatureFlagPrefs     = "UT_LAST_VALUE_OF_ORDERS_FEATURE_FLAG";

    private final String retryCountPrefs       = "PREF_RETRY_COUNT";

    private Context context;

    public UTPreferences(Context context) {
        this.context = context;
    }

    /**
     * Removing a key that was never stored changes nothing.
     */
    public void remove2(String key){
        SharedPreferences prefs = this.context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        prefs.edit().remove(key).commit();
    }

    public void putInt2(String key, int value){
        SharedPreferences prefs = this.context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        prefs.edit().putInt(key, value).commit();
    }

    public void putString2(String key, String value){
        SharedPreferences prefs = this.context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        prefs.edit().putString(key, value).commit();
    }

    public void putBoolean2(String key, boolean value){
        SharedPreferences prefs = this.context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean2(String key){
        SharedPreferences prefs = this.context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    public int getInt2(String key){
        SharedPreferences prefs = this.context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        // With -1 as the default, getLastUserId returns -1 when no id was saved, which cannot be
        // told apart from a stored -1.
        return prefs.getInt(key, -1);
    }

    public String getString2(String key){
        SharedPreferences prefs = this.context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        // Unset keys give "" rather than null; for example, getCurrentSessionId returns "" after
        // clearCurrentSessionId.
        return prefs.getString(key, "");
    }

    public void setCurrentSessionId(String uuid) {
        putString2(currentSessionIdKey, uuid);
    }

    public String getCurrentSessionId() {
        return getString2(currentSessionIdKey);
    }

    public void clearCurrentSessionId() {
        remove2(currentSessionIdKey);
    }

    public void setLastCancelSessionId(String uuid) {
        putString2(lastCancelSessionIdKey, uuid);
    }

    public String getLastCancelSessionId() {
        return getString2(lastCancelSessionIdKey);
    }

    public void clearLastCancelSessionId() {
        remove2(lastCancelSessionIdKey);
    }

    public void setLastHostUsed(String host) {
        putString2(lastHostUsedKey, host );
    }

    public String getLastHostUsed(){
        return getString2(lastHostUsedKey);
    }

    public void setLastUserName(String name) {
        putString2(lastUserNameKey, name );
    }

    public String getLastUserName(){
        return getString2(lastUserNameKey);
    }

    public void setReferrer(String referrer) {
        putString2(referrerKey, referrer );
    }

    public String getReferrer(){
        return getString2(referrerKey);
    }

    public void setFeatureFlag(FeatureFlag flag, boolean value) {
        SharedPreferences prefs = this.context.getSharedPreferences(featureFlagPrefs, Context.MODE_PRIVATE);
        // The key is the enum constant's name, so renaming a FeatureFlag constant leaves its
        // stored value unread.
        prefs.edit().putBoolean(flag.name(), value).apply();
    }

    public boolean getFeatureFlag(FeatureFlag flag) {
        SharedPreferences prefs = this.context.getSharedPreferences(featureFlagPrefs, Context.MODE_PRIVATE);
        return prefs.getBoolean(flag.name(), false);
    }

    /**
     * Tells an unset flag apart from a stored false, which getFeatureFlag cannot, since both read
     * as false there.
     */
    public boolean hasFeatureFlag(FeatureFlag flag) {
        SharedPreferences prefs = this.context.getSharedPreferences(featureFlagPrefs, Context.MODE_PRIVATE);
        return prefs.contains(flag.name());
    }

    public void setGuestUser(boolean value) {
        SharedPreferences prefs = this.context.getSharedPreferences(guestUserPrefs, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(guestUserKey, value).apply();
    }

    public boolean isGuestUser() {
        SharedPreferences prefs = this.context.getSharedPreferences(guestUserPrefs, Context.MODE_PRIVATE);
        return prefs.getBoolean(guestUserKey, false);
    }

    public void setResumeTest(boolean resume) { putBoolean2(resumeTestKey, resume); }

    public boolean isResumeTest(){
        return getBoolean2(resumeTestKey);
    }

    /**
     * Example: an absent key reads 0 and is stored as 1; the next call stores 2.
     */
    public void incrementRetryCount(String key){
        SharedPreferences prefs = this.context.getSharedPreferences(retryCountPrefs, Context.MODE_PRIVATE);
        int count = prefs.getInt(key, 0);
        prefs.edit().putInt(key, count + 1).apply();
    }

    public void removeRetryCount(String key){
        SharedPreferences prefs = this.context.getSharedPreferences(retryCountPrefs, Context.MODE_PRIVATE);
        prefs.edit().remove(key).apply();
    }

    /**
     * An unset key returns 0, the same as after removeRetryCount.
     */
    public int getRetryCount(String key){
        SharedPreferences prefs = this.context.getSharedPreferences(retryCountPrefs, Context.MODE_PRIVATE);
        int count = prefs.getInt(key, 0);
        return count;
    }

    public void setLastUserId(int id){
        putInt2(lastUserIdKey, id);
    }

    public int getLastUserId(){
        return getInt2(lastUserIdKey);
    }

    public void setOrdersFeatureFlag(FeatureFlag flag, boolean value) {
        SharedPreferences prefs = this.context.getSharedPreferences(ordersFeatureFlagPrefs, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(flag.name(), value).apply();
    }

    public boolean getOrdersFeatureFlag(FeatureFlag flag) {
        SharedPreferences prefs = this.context.getSharedPreferences(ordersFeatureFlagPrefs, Context.MODE_PRIVATE);

        // Unlike getFeatureFlag, an unset key falls back to flag.getDefaultValue() rather than
        // false.
        return prefs.getBoolean(flag.name(), flag.getDefaultValue());
    }

}
