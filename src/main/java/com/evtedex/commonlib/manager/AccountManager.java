/*
 * Process-wide holder of the signed-in user's info, token and guest flag. The values live in
 * atomic references that the getters read, and each change is also posted to LiveData for
 * observers. All changes go through the inner Updater, whose methods funnel into storeGuest,
 * storeToken and storeUserInfo. Building the singleton runs Updater.restore, so the first getIns
 * loads the saved user and token from SPUtility before any getter answers. Login and guest mode
 * are tracked separately: isLogin checks the user name, while isGuest checks the flag.
 */
package com.evtedex.commonlib.manager;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.assets.TotalAssets;
import com.evtedex.commonlib.monitor.MonitorUtil;
import com.evtedex.commonlib.user.state.UserStateContext;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.google.gson.Gson;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 账户管理类，保存当前用户信息、token 和游客状态
 */
public class AccountManager {
    private TotalAssets totalAssets;

    private final MutableLiveData<Boolean> guestLiveData = new MutableLiveData<>();
    private final MutableLiveData<UserInfo> userInfoLiveData = new MutableLiveData<>();

    private final AtomicReference<UserInfo> userInfoRef = new AtomicReference<>();
    private final AtomicReference<String> tokenRef = new AtomicReference<>();
    private final AtomicBoolean guestFlag = new AtomicBoolean();
    /**
     * Field initializers run before the constructor body, so restore, called from the constructor,
     * can already use this.
     */
    private final Updater updater = new Updater();

    public final class Updater {
        private final Gson gson = new Gson();

        /**
         * Any exception from Gson is logged and turned into null, which applyUserInfo then treats
         * as no user.
         */
        private UserInfo parseUserInfo(String json) {
            try {
                return gson.fromJson(json, UserInfo.class);
            } catch (Exception e) {
                Log.e("AccountManager", "AccountManager-Updater-parse: ", e);
                return null;
            }
        }

        private String toJsonString(UserInfo userInfo) {
            try {
                return gson.toJson(userInfo);
            } catch (Exception e) {
                Log.e("AccountManager", "AccountManager-Updater-stringify: ", e);
                // On failure this returns an empty string, and with shouldPersist true
                // applyUserInfo saves that string.
                return "";
            }
        }

        private void applyUserInfo(UserInfo userInfo, boolean shouldPersist) {
            // A user counts as present only with a non-empty userName. Anything else, null
            // included, clears the cached user, turns guest mode on, and resets UserStateContext
            // and the monitor user id with null.
            if (userInfo != null && StringUtil.isNotEmpty(userInfo.userName)) {
                L.tsi("AccountManager",
                        "setUserInfo<refresh info>: info=" + userInfo,
                        shouldPersist);
                /* 对UserInfo更新的原子化, */
                storeUserInfo(userInfo);
                UserStateContext.getInstance().reset(userInfo);
                MonitorUtil.setCustomUserId(userInfo.maskUserId);
                // restore passes false because the data was just read from storage; setUserInfo
                // passes true so the saved copy matches the cached one.
                if (shouldPersist) {
                    SPUtility.saveUserInfo(userInfo.userName, toJsonString(userInfo));
                }
            } else {
                L.tsi("AccountManager",
                        "setUserInfo<clear dirty cache>: info=null",
                        shouldPersist);
                // 设置为游客模式
                setGuest(true);
                /* 对UserInfo更新的原子化 */
                storeUserInfo(null);
                MonitorUtil.setCustomUserId(null);
                UserStateContext.getInstance().reset(null);
                if (shouldPersist) {
                    SPUtility.clearUserSP();
                }
            }
        }

        /**
         * Logout is setUserInfo(null), which takes the persisting clear path: guest mode on, user
         * cleared and clearUserSP called. The traces before and after record isLogin, isGuest and
         * whether a token is held.
         */
        public void logout() {
            L.td("LogoutTrace", "AccountManager.logout start",
                    "isLogin", isLogin(), "isGuest", isGuest(), "hasToken", getToken() != null);
            L.ti("AccountManager", "logout");
            setUserInfo(null);

            L.td("LogoutTrace", "AccountManager.logout finish",
                    "isLogin", isLogin(), "isGuest", isGuest(), "hasToken", getToken() != null);
        }

        public void restore() {
            L.tsd("AccountManager", "[START]restore: ");
            String raw = SPUtility.restoreUserInfo();
            UserInfo restored = parseUserInfo(raw);
            applyUserInfo(restored, false);

            String token = SPUtility.getToken();
            String username = restored == null ? "" : restored.userName;
            // Guest mode is decided from both the token and the user name, overriding what
            // applyUserInfo set. For example, a saved user with no saved token gives isGuest true
            // while isLogin is also true.
            boolean guestMode = TextUtils.isEmpty(token) || TextUtils.isEmpty(username);
            AccountManager.this.storeGuest(guestMode);
            // storeToken also writes the token through SPUtility.saveToken, so restore rewrites
            // the value it just read.
            AccountManager.this.storeToken(token);
            L.td("AccountManager",
                    "[END]restore: username=" + username + ", hasToken=" + !TextUtils.isEmpty(token) + ", isGuest=" + guestMode);
        }

        public void setGuest(boolean isGuest) {
            AccountManager.this.storeGuest(isGuest);
        }

        public void setUserInfo(UserInfo userInfo) {
            applyUserInfo(userInfo, true);
        }

        public void updateToken(String token) {
            AccountManager.this.storeToken(token);
        }

        /**
         * Re-reads user info and token from the store (same as at start-up), used as the offline
         * fallback when a login request fails.
         */
        public void updateDefaultUserFromSp() {
            restore();
        }

        public void updateTotalAssets(TotalAssets totalAssets) {
            AccountManager.this.totalAssets = totalAssets;
        }
    }

    private void storeGuest(boolean isGuest) {
        guestFlag.set(isGuest);
        // postValue delivers to observers on the main thread later, so LiveData may show the
        // change after the atomic flag already holds it.
        guestLiveData.postValue(isGuest);
    }

    private void storeToken(String token) {
        tokenRef.set(token);
        SPUtility.saveToken(token);
    }

    private void storeUserInfo(UserInfo userInfo) {
        // System.nanoTime in the log line lets interleaved updates from different threads be put
        // in order.
        L.tsi("AccountManager", System.nanoTime()+"]setUserInfo: userInfo=" + userInfo);
        userInfoRef.set(userInfo);
        userInfoLiveData.postValue(userInfo);
    }

    public static AccountManager getIns() {
        return InstanceHolder.instance;
    }

    public static @NonNull
    Updater getUpdater() {
        return getIns().updater;
    }

    /**
     * Instance form of {@link #getUpdater()}.
     */
    public @NonNull
    Updater getAccountUpdate() {
        return updater;
    }

    private static abstract class InstanceHolder {

        private static final AccountManager instance = new AccountManager();
    }

    private AccountManager() {
        updater.restore();
    }

    public void init() {
    }

    /**
     * 有可能为 guest
     */
    public UserInfo getUserInfo() {
        // With no cached user this starts UserRequestUtil.getUserInfo, but it still returns the
        // value read before that call, so the caller gets null this time.
        UserInfo userInfo = userInfoRef.get();
        if (userInfo == null) {
            // 补充获取用户信息
            UserRequestUtil.getUserInfo();
        }
        return userInfo;
    }

    public String getAccountNumber() {
        UserInfo userInfo = userInfoRef.get();
        if (userInfo != null) {
            return userInfo.accountNumber;
        }
        return null;
    }

    public int getAccountStatus() {
        UserInfo userInfo = userInfoRef.get();
        if (userInfo != null) {
            return userInfo.accountStatus;
        }
        // Here -1 stands for no user, while getRiskStatus uses 0 for the same case.
        return -1;
    }

    public @NonNull
    MutableLiveData<Boolean> getGuestLiveData() {
        return guestLiveData;
    }

    public @NonNull
    MutableLiveData<UserInfo> getUserinfoLiveData() {
        return userInfoLiveData;
    }

    public int getRiskStatus() {
        UserInfo userInfo = userInfoRef.get();
        if (userInfo != null) {
            return userInfo.riskStatus;
        }
        return 0;
    }

    public String getToken() {
        return tokenRef.get();
    }

    /**
     * A plain field written by both updateTotalAssets methods; it stays null until one of them
     * runs.
     */
    public TotalAssets getTotalAssets() {
        return totalAssets;
    }

    public boolean isAccountOpened() {
        UserInfo userInfo = userInfoRef.get();
        return userInfo != null && userInfo.isAccountOpened();
    }

    public boolean isCommunityUser() {
        UserInfo userInfo = userInfoRef.get();
        return userInfo != null && StringUtil.isNotEmpty(userInfo.cUserId);
    }

    public boolean isEmailBind() {
        UserInfo userInfo = userInfoRef.get();
        return userInfo != null && userInfo.email != null;
    }

    public boolean isEmailNotVerified() {
        UserInfo userInfo = userInfoRef.get();
        // The default runs the other way from the bind checks: with no user, this reports the
        // email as not verified.
        return userInfo == null || !userInfo.isEmailVerified();
    }

    public boolean isFunded() {
        UserInfo userInfo = userInfoRef.get();
        return userInfo != null && userInfo.isFunded;
    }

    /**
     * 判断当前是否是游客登录
     */
    public boolean isGuest() {
        // Reads only the flag, not the user info.
        return guestFlag.get();
    }

    /**
     * @return true if user has login
     */
    public boolean isLogin() {
        UserInfo userInfo = userInfoRef.get();
        return userInfo != null && StringUtil.isNotEmpty(userInfo.userName);
    }

    public boolean isMarginAccount() {
        return BaseUserInfo.isMarginAccount(userInfoRef.get());
    }

    public boolean isMobileBind() {
        UserInfo userInfo = userInfoRef.get();
        return userInfo != null && userInfo.mobile != null;
    }

    public boolean isOpenSelfService() {
        UserInfo userInfo = userInfoRef.get();
        if (userInfo == null) {
            return false;
        }
        return userInfo.openSelfService;
    }

    /**
     * 本地是否保存了用户名
     */
    @Deprecated
    public boolean isUserReady() {
        // Reads the saved "username" entry directly rather than the cached user.
        String userName = SPUtility.getString2SP("username");
        return StringUtil.isNotEmpty(userName);
    }

    /**
     * 等同于 isFunded()
     */
    @Deprecated
    public boolean isWireIn() {
        return isFunded();
    }

    public String getUsername() {
        UserInfo userInfo = userInfoRef.get();
        return userInfo == null ? null : userInfo.userName;
    }

    public void setUseBiometric(boolean useBiometric) {
        SPUtility.setUseBiometric(useBiometric);
    }

    public void updateTotalAssets(TotalAssets totalAssets) {
        this.totalAssets = totalAssets;
    }

    /**
     * A boolean stored per user: the key is suffixed with the current user id (or name), so each
     * account keeps its own value. Without a user the plain key is used.
     */
    public boolean getUserBooleanValue(String key, boolean defaultValue) {
        return SPUtility.getBooleanWithDefault(userScopedKey(key), defaultValue);
    }

    public void setUserBooleanValue(String key, boolean value) {
        SPUtility.add2SP(userScopedKey(key), value);
    }

    /**
     * With id "7" the key "tip" becomes "tip_7". An empty or null id leaves the key unchanged, so
     * all such values share one unscoped entry.
     */
    private static String userScopedKey(String key) {
        String id = SPUtility.getUserIdCompatibility();
        return TextUtils.isEmpty(id) ? key : key + "_" + id;
    }

    public boolean useBiometric() {
        return SPUtility.useBiometric();
    }
}
