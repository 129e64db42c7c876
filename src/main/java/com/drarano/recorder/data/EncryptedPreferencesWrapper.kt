/*
 * Stores login and onboarding state in an encrypted SharedPreferences file, where both key names
 * and values are encrypted with a Keystore-held AES master key. The init block must build the key
 * spec, then the MasterKey, then the preferences, because each step uses the one before it.
 * Getters read single flags with fixed defaults, and setters write them with apply(). clearSession
 * resets the token and the practice-test flag together on logout.
 */
package com.drarano.recorder.data

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class EncryptedPreferencesWrapper(context: Context) {
    private val preferences: SharedPreferences

    private val masterKey: MasterKey
    private val masterKeySpec: KeyGenParameterSpec

    /**
     * AES-GCM with no padding and 256 bits is the form the androidx master key expects, and the
     * alias has to equal the builder's default alias.
     */
    init {
        masterKeySpec = KeyGenParameterSpec
            .Builder(
                "_androidx_security_master_key_",
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .build()

        masterKey = MasterKey.Builder(context)
            .setKeyGenParameterSpec(masterKeySpec)
            .build()

        // Key names use deterministic AES256_SIV, so the same name always maps to the same stored
        // entry, while values use AES256_GCM.
        preferences = EncryptedSharedPreferences.create(
            context,
            "secret_shared_preferences_encrypted",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * Defaults to true, so it stays true until markCamPermissionShown writes false.
     */
    fun isFirstTimeCamPermission(): Boolean {
        return preferences.getBoolean(FIRST_TIME_CAM_PERMISSION_STATUS, true)
    }

    /**
     * Null means no token is stored, and SessionRepository treats that as logged out.
     */
    fun getAuthToken(): String? {
        return preferences.getString(UT_LOGIN_AUTH_TOKEN,null)
    }

    fun markCamPermissionShown() {
        preferences.edit().putBoolean(FIRST_TIME_CAM_PERMISSION_STATUS, false).apply()
    }

    /**
     * HAS_LOGGED_IN_THIS_INSTALL is left set, so hasLoggedInThisInstall stays true after logout.
     */
    fun clearSession() {
        saveAuthToken(null)
        setPracticeTestTaken(false)
    }

    fun hasLoggedInThisInstall(): Boolean {
        return preferences.getBoolean(HAS_LOGGED_IN_THIS_INSTALL, false)
    }

    fun isPracticeTestTaken(): Boolean {
        return preferences.getBoolean(PRACTICE_TEST_TAKEN, false)
    }

    /**
     * False until dismissShortTestBanner is called, and nothing here resets it.
     */
    fun isShortTestBannerDismissed(): Boolean {
        return preferences.getBoolean(SHORT_TEST_BANNER_DISMISSEDS_STATE, false)
    }

    fun dismissOnboardingCarousel() {
        preferences.edit()
            .putBoolean(SHOW_ONBOARDING_CAROUSEL, false)
            .apply()
    }

    /**
     * apply() updates the in-memory value at once and writes to disk in the background. The
     * logged-in flag is set only when setLoggedin is true; passing false leaves the flag as it
     * was.
     */
    fun saveAuthToken(token: String?, setLoggedin:Boolean= false) {
        preferences.edit().putString(UT_LOGIN_AUTH_TOKEN, token).apply()
        if(setLoggedin){
            setLoggedInThisInstall(true)
        }
    }

    fun setLoggedInThisInstall(value: Boolean) {
        preferences.edit().putBoolean(HAS_LOGGED_IN_THIS_INSTALL, value).apply()
    }
    fun setPracticeTestTaken(value: Boolean) {
        preferences.edit().putBoolean(PRACTICE_TEST_TAKEN, value).apply()
    }

    fun dismissShortTestBanner() {
        preferences
            .edit()
            .putBoolean(SHORT_TEST_BANNER_DISMISSEDS_STATE, true)
            .apply()
    }

    /**
     * Defaults to true until dismissOnboardingCarousel writes false.
     */
    fun shouldShowOnboardingCarousel(): Boolean {
        return preferences.getBoolean(SHOW_ONBOARDING_CAROUSEL, true)
    }

    companion object {
        private const val FIRST_TIME_CAM_PERMISSION_STATUS = "FIRST_TIME_CAM_PERMISSION_STATUS"
        private const val SHORT_TEST_BANNER_DISMISSEDS_STATE = "SHORT_TEST_BANNER_DISMISSEDS_STATE"
        private const val UT_LOGIN_AUTH_TOKEN = "UT_LOGIN_AUTH_TOKEN"
        private const val HAS_LOGGED_IN_THIS_INSTALL = "HAS_LOGGED_IN_THIS_INSTALL"
        private const val SHOW_ONBOARDING_CAROUSEL = "SHOW_ONBOARDING_CAROUSEL"
        private const val PRACTICE_TEST_TAKEN = "PRACTICE_TEST_TAKEN"
    }
}
