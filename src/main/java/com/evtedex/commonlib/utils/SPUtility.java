/*
 * Wraps Android SharedPreferences over two stores: the one BbEnv.getIns() supplies, used by every
 * overload without a secure flag, and the private file named SP_NAME, which holds the gesture and
 * lock type and is chosen whenever secure is false. Session data lives in the first store: the
 * username, an int user id, the token, and a per-user info string keyed by "user_info" plus the
 * username or id. Per-user keys such as the biometric flag are derived from
 * getUserIdCompatibility, so the id or username has to be stored before those keys are read or
 * written. clearUserSP removes the session keys and sets positonIsShow back to true, while clearSP
 * wipes the whole BbEnv store.
 */
package com.evtedex.commonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.constant.Constants;
import com.evtedex.commonlib.constant.FileDataConstant;

import java.util.Locale;

public class SPUtility {
    /**
     * Name of the private file opened through BbEnv.getApplication() or a passed Context; the
     * gesture, the lock type and every secure=false call use it.
     */
    public static final String SP_NAME = "bbae";

    // Biometric flag key, scoped to the current user when one is known.
    private static String getBiometricKey() {
        // Prefers the int user id and falls back to the stored username, so id 42 yields
        // "BIOMETRIC42", user "amy" with no id yields "BIOMETRICamy", and neither yields the bare
        // key.
        String userIdCompatibility = getUserIdCompatibility();
        if (!TextUtils.isEmpty(userIdCompatibility)) {
            return "BIOMETRIC" + userIdCompatibility;
        }
        return "BIOMETRIC";
    }

    /**
     * Writes to the BbEnv store; getString2SP reads it back, with "" for a key never written.
     */
    public static void add2SP(String key, String value) {
        SharedPreferences sharedPreferences = BbEnv.getIns().getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, value);
        edit.apply();
        edit.commit();
    }

    private static String getUsername() {
        return getString2SP("username");
    }

    /**
     * Removes only the gesture string from the SP_NAME file; lock_type stays, so getLockType keeps
     * returning the last saved type.
     */
    public static void clearGesture() {
        SharedPreferences.Editor edit = BbEnv.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        edit.remove("gesture");
        edit.apply();
    }

    /**
     * Wipes every key in the BbEnv store, token and user info included; the SP_NAME file with the
     * gesture and lock type is left as it is.
     */
    public static void clearSP() {
        SharedPreferences sharedPreferences = BbEnv.getIns().getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.clear();
        edit.apply();
    }

    public static void clearUserSP() {
        // Both identifiers are read before any removal is queued, because the image file and both
        // user_info variants are located through them.
        String username = getUsername();
        String userId = getUserId();
        L.ti("SPUtility", "clearUserSP: username=" + username + ", userId=" + userId);
        // Deletes the png named after the username, e.g. DIR_IMAGE followed by "amy.png" for user
        // amy.
        CommonCacheManager.getInstance().deleteExernalFile(String.format(Locale.US, "%s%s.png", FileDataConstant.DIR_IMAGE, username));
        SharedPreferences sharedPreferences = BbEnv.getIns().getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // restoreUserInfo can find user info under either the username or the numeric id, so both
        // forms are removed; the id form only when an id exists.
        if (StringUtil.isNotEmpty(userId)) {
            edit.remove("user_info" + userId);
        }
        edit.remove("user_info" + username);
        edit.remove("userId");
        edit.remove("username");
        edit.remove("token");
        edit.remove("isOpen");
        edit.remove("updateTime");
        // This removes "gesture" from the BbEnv store, and clearGesture then removes it from the
        // SP_NAME file with its own editor, so neither store keeps it.
        edit.remove("gesture");
        clearGesture();
        // The removals above are still pending on this editor, so getBiometricKey still reads the
        // stored id or username and yields the current user's scoped key rather than the bare one.
        edit.remove(getBiometricKey());
        edit.remove("sp_trade_fractional_ignore");
        edit.remove("klineChartStyle");
        // positonIsShow is set to true rather than removed, so the next session starts with it on.
        edit.putBoolean("positonIsShow", true);
        // Nothing queued above takes effect before this apply; all removals and the put land
        // together.
        edit.apply();
    }

    /**
     * Returns the value seen before any write. A missing key reads as false. The write happens
     * only when that value equals expect.
     */
    public static boolean compareAndSet(String key, boolean expect, boolean update) {
        boolean boolean2SP = getBoolean2SP(key);
        if (boolean2SP == expect) {
            add2SP(key, update);
        }
        return boolean2SP;
    }

    public static boolean getBoolean2SP(String key) {
        return BbEnv.getIns().getSharedPreferences().getBoolean(key, false);
    }

    public static boolean getBooleanWithDefault(String key, boolean defaultValue) {
        return BbEnv.getIns().getSharedPreferences().getBoolean(key, defaultValue);
    }

    /**
     * Returns null, not "", when no gesture was saved, unlike the getString2SP readers.
     */
    public static String getGesture() {
        return BbEnv.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString("gesture", null);
    }

    /**
     * -1 is the result for a missing key; getUserId treats it as no user id.
     */
    public static int getInt2SP(String key) {
        return BbEnv.getIns().getSharedPreferences().getInt(key, -1);
    }

    public static int getLockType() {
        // Falls back to Constants.LOCK_TYPE_PIN when no type was saved; saveGesture and
        // saveLockType write this key.
        return BbEnv.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt("lock_type", Constants.LOCK_TYPE_PIN);
    }

    public static String getString2SP(String key) {
        return BbEnv.getIns().getSharedPreferences().getString(key, "");
    }

    /**
     * Reads the value saveToken writes; "" when none is stored.
     */
    public static String getToken() {
        return getString2SP("token");
    }

    /**
     * The token as last persisted, read synchronously from the store (no network). A missing
     * token reads as "".
     */
    public static String getCachedTokenSync() {
        return getToken();
    }

    /**
     * Keeps the session token of a login/register response. The token goes through
     * AccountManager so the in-memory copy and the store agree. A null model or token is ignored.
     */
    public static void saveLoginResponseSP(com.evtedex.commonlib.model.RegisterResponseModel model) {
        if (model == null || TextUtils.isEmpty(model.token)) {
            return;
        }
        com.evtedex.commonlib.manager.AccountManager.getUpdater().updateToken(model.token);
    }

    /**
     * Remembers the name of the logged-in user; restoreUserInfo and the per-user keys read it.
     * An empty name writes nothing.
     */
    public static void saveUserSP(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        add2SP("username", userName);
    }

    @Deprecated
    public static String getUserId() {
        // The id is kept as an int; -1 marks absence and becomes null, while e.g. 42 becomes "42".
        int int2SP = getInt2SP("userId");
        if (int2SP == -1) {
            return null;
        }
        return int2SP + "";
    }

    public static String getUserIdCompatibility() {
        String userId = getUserId();
        // Falls back to the stored username, which reads as "" when absent, so the result is ""
        // rather than null when neither is stored.
        return StringUtil.isNotEmpty(userId) ? userId : getString2SP("username");
    }

    /**
     * Same BbEnv store that add2SP writes; removeFromSP_unSecure does the same on the SP_NAME
     * file.
     */
    public static void removeFromSP(String key) {
        SharedPreferences sharedPreferences = BbEnv.getIns().getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.remove(key);
        edit.apply();
        edit.commit();
    }

    public static void removeFromSP_unSecure(String key) {
        SharedPreferences sharedPreferences = BbEnv.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.remove(key);
        edit.apply();
        edit.commit();
    }

    public static String restoreUserInfo() {
        String userInfo;
        String username = getUsername();
        L.ti("SPUtility", "restoreUserInfo: username=" + username);
        // Lookup order is the username key first, then the numeric-id key; e.g. username "amy"
        // with nothing under "user_infoamy" and id 7 falls through to "user_info7".
        if (StringUtil.isNotEmpty(username) && StringUtil.isNotEmpty(userInfo = getString2SP("user_info" + username))) {
            return userInfo;
        }
        String userId = getUserId();
        L.ti("SPUtility", "restoreUserInfo(old): userId=" + userId);
        // Null comes back only when no id is stored; an id without a record gives "".
        if (StringUtil.isNotEmpty(userId)) {
            return getString2SP("user_info" + userId);
        }
        return null;
    }

    public static void saveGesture(Context context, String gesture, int lockType) {
        // Opens the SP_NAME file through the given context; gesture and lock type go into one edit
        // so getGesture and getLockType change together.
        SharedPreferences.Editor edit = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        edit.putString("gesture", gesture);
        edit.putInt("lock_type", lockType);
        edit.apply();
    }

    public static void saveLockType(Context context, int lockType) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        edit.putInt("lock_type", lockType);
        edit.apply();
    }

    /**
     * Writes the BbEnv store directly; saveLoginResponseSP goes through AccountManager instead.
     */
    public static void saveToken(String token) {
        SharedPreferences sharedPreferences = BbEnv.getIns().getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("token", token);
        edit.apply();
    }

    public static void saveUserInfo(String username, String stringifyUserinfo) {
        L.ti("SPUtility", "saveUserInfo: username=" + username + ", stringifyUserinfo=" + stringifyUserinfo);
        // An empty info string skips both writes, so the stored username is also left unchanged.
        if (TextUtils.isEmpty(stringifyUserinfo)) {
            return;
        }
        SharedPreferences sharedPreferences = BbEnv.getIns().getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // The username is written with its user_info entry, so restoreUserInfo finds the record on
        // its first lookup.
        edit.putString("username", username);
        edit.putString("user_info" + username, stringifyUserinfo);
        edit.apply();
    }

    public static void setUseBiometric(boolean useBiometric) {
        // The key depends on the current user id or username, so a flag set before either is
        // stored lands on the bare "BIOMETRIC" key.
        add2SP(getBiometricKey(), useBiometric);
    }

    public static boolean useBiometric() {
        // A user who never set the flag reads false.
        return getBooleanWithDefault(getBiometricKey(), false);
    }

    /**
     * secure picks the store: true selects BbEnv.getIns(), false selects the "bbae" file. The
     * default is always false.
     */
    public static boolean getBoolean2SP(String key, boolean secure) {
        if (secure) {
            return BbEnv.getIns().getSharedPreferences().getBoolean(key, false);
        }
        return BbEnv.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * Same store choice as getBoolean2SP(key, secure), with the caller's default for a missing
     * key.
     */
    public static boolean getBooleanWithDefault(String key, boolean defaultValue, boolean secure) {
        if (secure) {
            return BbEnv.getIns().getSharedPreferences().getBoolean(key, defaultValue);
        }
        return BbEnv.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    /**
     * Unlike getInt2SP(key), the caller picks the value returned for a missing key.
     */
    public static int getInt2SP(String key, int defaultValue) {
        return BbEnv.getIns().getSharedPreferences().getInt(key, defaultValue);
    }

    public static String getString2SP(String key, String defaultValue) {
        return BbEnv.getIns().getSharedPreferences().getString(key, defaultValue);
    }

    public static int getInt2SP(String key, boolean secure) {
        // A missing key reads as -1 in either store.
        return getInt2SP(key, secure, -1);
    }

    /**
     * A missing key reads as "" in either store.
     */
    public static String getString2SP(String key, boolean secure) {
        if (secure) {
            return BbEnv.getIns().getSharedPreferences().getString(key, "");
        }
        return BbEnv.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static int getInt2SP(String key, boolean secure, int defaultValue) {
        if (secure) {
            return BbEnv.getIns().getSharedPreferences().getInt(key, defaultValue);
        }
        return BbEnv.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void add2SP(String key, int value) {
        SharedPreferences sharedPreferences = BbEnv.getIns().getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(key, value);
        edit.apply();
        edit.commit();
    }

    public static String getString2SP(String key, String defaultValue, boolean secure) {
        if (secure) {
            return BbEnv.getIns().getSharedPreferences().getString(key, defaultValue);
        }
        return BbEnv.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void add2SP(String key, boolean value) {
        SharedPreferences sharedPreferences = BbEnv.getIns().getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(key, value);
        edit.apply();
        edit.commit();
    }

    /**
     * secure picks the store as the readers do, so a value written with secure=false is read back
     * only by secure=false calls or the SP_NAME helpers.
     */
    public static void add2SP(String key, String value, boolean secure) {
        SharedPreferences.Editor edit;
        if (secure) {
            edit = BbEnv.getIns().getSharedPreferences().edit();
        } else {
            edit = BbEnv.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        }
        edit.putString(key, value);
        edit.apply();
        edit.commit();
    }

    public static void add2SP(String key, int value, boolean secure) {
        SharedPreferences.Editor edit;
        if (secure) {
            edit = BbEnv.getIns().getSharedPreferences().edit();
        } else {
            edit = BbEnv.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        }
        edit.putInt(key, value);
        edit.apply();
        edit.commit();
    }

    public static void add2SP(String key, boolean value, boolean secure) {
        SharedPreferences.Editor edit;
        if (secure) {
            edit = BbEnv.getIns().getSharedPreferences().edit();
        } else {
            edit = BbEnv.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        }
        edit.putBoolean(key, value);
        edit.apply();
        edit.commit();
    }
}
