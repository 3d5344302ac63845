/*
 * Keeps every value in one private SharedPreferences file, fetched afresh through sp() on each
 * call, with one accessor pair per key constant. String getters return "" for a missing key, so
 * callers test isEmpty() rather than null. Boolean getters fall back to their own defaults. Writes
 * use apply(), so other reads in the process see them at once while the disk write is queued in
 * the background. App.getContext() must be ready before any call.
 */
package com.fenrotro.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrotro.android.App;

/**
 * The app's settings in one SharedPreferences file: the login (token, user name, password, country
 * code, remember flag), update prompts, the device-test date and free string values.
 */
public class SpUtil {

    /**
     * Name of the preferences file; changing it leaves values saved earlier behind in the old
     * file.
     */
    private static final String NAME = "config";
    private static final String TOKEN = "token";
    private static final String USER_NAME = "userName";
    private static final String PASSWORD = "password";
    private static final String COUNTRY_CODE = "countryCode";
    private static final String PS_TAG = "psTag";
    private static final String IS_SHOW_UPDATE = "isShowUpdate";
    private static final String SERVICE_VERSION = "serviceVersion";
    private static final String TEST_DATE = "testDate";
    private static final String DEFAULT_VERSION = "defaultVersion";
    private static final String IMAGE_HEADER = "imageHeader";
    private static final String SHOW_SECRET_DIALOG = "showSecretDialog";

    /**
     * Holds no state of its own, so the singleton only spares allocations; all data lives in the
     * preferences file.
     */
    private static SpUtil instance;

    public static synchronized SpUtil getInstance() {
        if (instance == null) {
            instance = new SpUtil();
        }
        return instance;
    }

    private SharedPreferences sp() {
        return App.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Also the path for any free key a caller passes; a missing key gives "", never null.
     */
    public String getString(String key) {
        return sp().getString(key, "");
    }

    public void setString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public String getToken() {
        return getString(TOKEN);
    }

    public void setToken(String token) {
        setString(TOKEN, token);
    }

    /**
     * Removes only the token and keeps user name and password; getToken() then returns "", which
     * MainActivity reads as a guest.
     */
    public void removeToken() {
        sp().edit().remove(TOKEN).apply();
    }

    public String getUserName() {
        return getString(USER_NAME);
    }

    public void setUserName(String userName) {
        setString(USER_NAME, userName);
    }

    public String getPassword() {
        return getString(PASSWORD);
    }

    public void setPassword(String password) {
        setString(PASSWORD, password);
    }

    public String getCountryCode() {
        return getString(COUNTRY_CODE);
    }

    public void setCountryCode(String countryCode) {
        setString(COUNTRY_CODE, countryCode);
    }

    public boolean getPsTag() {
        return sp().getBoolean(PS_TAG, false);
    }

    public void setPsTag(boolean psTag) {
        sp().edit().putBoolean(PS_TAG, psTag).apply();
    }

    /**
     * Defaults to true, so the update prompt shows until something stores false.
     */
    public boolean getIsShowUpdate() {
        return sp().getBoolean(IS_SHOW_UPDATE, true);
    }

    public void setIsShowUpdate(boolean isShowUpdate) {
        sp().edit().putBoolean(IS_SHOW_UPDATE, isShowUpdate).apply();
    }

    public String getServiceVersion() {
        return getString(SERVICE_VERSION);
    }

    public void setServiceVersion(String version) {
        setString(SERVICE_VERSION, version);
    }

    public void removeServiceVersion() {
        sp().edit().remove(SERVICE_VERSION).apply();
    }

    /**
     * The day (yyyy-MM-dd) of the last finished device test.
     */
    public String getTestDate() {
        return getString(TEST_DATE);
    }

    public void setTestDate(String testDate) {
        setString(TEST_DATE, testDate);
    }

    public void setDefaultVersion(String version) {
        setString(DEFAULT_VERSION, version);
    }

    public void setImageHeader(String url) {
        setString(IMAGE_HEADER, url);
    }

    /**
     * False until set, so MainActivity shows the privacy dialog on each start while this stays
     * unset.
     */
    public boolean getShowSecretDialog() {
        return sp().getBoolean(SHOW_SECRET_DIALOG, false);
    }

    public void setShowSecretDialog(boolean shown) {
        sp().edit().putBoolean(SHOW_SECRET_DIALOG, shown).apply();
    }

    /**
     * Wipes every key in the file, login and flags alike, so the privacy dialog and the update
     * prompt return to their defaults.
     */
    public void clearAll() {
        sp().edit().clear().apply();
    }
}
