/*
 * Stores flags in a SharedPreferences file named after the logged-in user. When there is no user
 * info or the user name is empty, it uses a shared default file. The file is looked up again on
 * every read and write, so switching accounts changes which values are seen without any reset.
 * Writes use commit, which saves synchronously and returns whether it succeeded.
 */
package com.evtedex.commonlib.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.manager.AccountManager;

/**
 * Description:用户数据根据用户产生本地数据【如需要跟随用户而改变的数据】
 */
public class UserLocalDataManager {
    /**对外服务保证金SP 信息*/
    private static final String  OPEN_SERVICE_MARGIN_KEY = "OPEN_SERVICE_MARGIN_KEY";
    /**是否开通对外账户信息*/
    private static final String  OPEN_SERVICE_SECURITY_KEY = "OPEN_SERVICE_SECURITY_KEY";

    private UserLocalDataManager() {

    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public int getInt(String key) {
        // Defaults to -1, so a missing key can be told apart from a stored zero.
        return getInt(key, -1);
    }

    public SharedPreferences getSharedPreferences() {
        // Either a null user or an empty user name selects the default file. As a result, values
        // saved while logged out are shared by all logged-out sessions.
        if (AccountManager.getIns().getUserInfo() == null
                || TextUtils.isEmpty(AccountManager.getIns().getUserInfo().userName)) {
            return BbEnv.getApplication().getSharedPreferences("DEFAULT_LOCAL_FILL", Context.MODE_PRIVATE);
        }
        return BbEnv.getApplication().getSharedPreferences(AccountManager.getIns().getUserInfo().userName, Context.MODE_PRIVATE);
    }

    public static UserLocalDataManager getIns() {
        return Holder.INSTANCE;
    }

    /**
     * The holder class loads on the first getIns call, so the instance is created lazily and only
     * once.
     */
    private abstract static class Holder {
        static final UserLocalDataManager INSTANCE = new UserLocalDataManager();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getSharedPreferences().getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return getSharedPreferences().getInt(key, defaultValue);
    }

    public boolean saveBoolean(String key, boolean value) {
        // commit blocks until the value is written to disk, so calling it on the main thread
        // stalls for that time.
        return getSharedPreferences().edit().putBoolean(key, value).commit();
    }


    public boolean saveInt(String key, int value) {
        return getSharedPreferences().edit().putInt(key, value).commit();
    }
    /***
     *标记是否已经已经开通对外服务保证金信息
     */
    public boolean isOpenServiceMargin() {
        return getBoolean(OPEN_SERVICE_MARGIN_KEY);
    }

    /***
     *标记是已经已经开通对外账户信息
     */
    public boolean isOpenServiceSecurity() {
        return getBoolean(OPEN_SERVICE_SECURITY_KEY);
    }
    /**
     * 对外服务保证金
     */
    public void setServiceMargin(boolean isOpenServiceMargin) {
        // The boolean returned by saveBoolean is dropped, so callers cannot tell whether the write
        // succeeded.
        saveBoolean(OPEN_SERVICE_MARGIN_KEY,isOpenServiceMargin);
    }

    /**
     * 对外账户服务
     */
    public void setOpenServiceSecurity(boolean isOpenServiceSecurity){
        saveBoolean(OPEN_SERVICE_SECURITY_KEY,isOpenServiceSecurity);
    }
}
