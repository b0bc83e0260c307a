/*
 * Decides when to put the gesture lock screen in front of the app. As activity lifecycle callbacks
 * it keeps a list of live activities in creation order, and as a lifecycle observer it records
 * when the app goes to the background. onBackground stamps disappearTimestamp and clears
 * passwordChecked. The next resume of a non-exempt activity then calls shouldShowPassword once,
 * and if that returns true, showGestureActivity launches the lock screen and sets gestureShowing.
 * Pausing the compare-mode lock screen restamps the time and clears both flags, so later resumes
 * pass without a new check until the next trip to the background.
 */
package com.evtedex.commonlib.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.extensions.ListExt;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ObjectUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GesturePasswordLifecycleListener
        implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public static final String TAG = "LockLifecycleListener";
    public static final String LOCK_NAME_PRE = "group.pals.android.lib.ui.lockpattern.LockPatternActivity";

    /**
     * Result of the latest check in onActivityResumed, handed straight to showGestureActivity.
     */
    private boolean needsPasswordCheck;
    /**
     * Set when the lock screen is launched and cleared when it pauses. While it is set,
     * onActivityResumed ignores every resume, so the lock is not launched twice.
     */
    private boolean gestureShowing = false;
    /**
     * True once a resume has run shouldShowPassword since the last background; only onBackground
     * resets it.
     */
    private boolean passwordChecked = false;
    /**
     * Raw list of live activities, newest last. getActivities hands out this same list, not a
     * copy.
     */
    private final List activities = new ArrayList();

    /**
     * Holder idiom: the instance is built when getInstance first touches this class.
     */
    abstract static class LifecycleListenerHolder {
        public static final GesturePasswordLifecycleListener instance = new GesturePasswordLifecycleListener();
    }

    public List<Activity> getActivities() {
        return activities;
    }

    /**
     * Starts at 0, so before any background the timeout check treats the app as long gone.
     */
    private long disappearTimestamp;

    /**
     * A null activity, the launcher screen and the lock screen in compare mode never trigger the
     * lock.
     */
    private boolean isExemptActivity(Activity activity) {
        if (activity == null) {
            return true;
        }

        if (activity.getClass().equals(SchemeDispatcher.getSchemeClass(SchemeDispatcher.START_LAUNCHER))) {
            return true;
        }

        // 允许不需要手势的界面
        return isLockPatternActivity(activity);
    }

    private boolean isLockPatternActivity(Activity activity) {
        // Matches only the lock-pattern class opened with the compare lock type, the same extra
        // that showGestureActivity puts in its bundle. The same class opened in another mode
        // counts as an ordinary activity.
        return activity.getClass().equals(SchemeDispatcher.getSchemeClass(SchemeDispatcher.LOCK_PATTERN)) && activity.getIntent() != null &&
                "group.pals.android.lib.ui.lockpattern.LockPatternActivity.compare_pattern".equals(activity.getIntent().getStringExtra("lockType"));
    }

    /**
     * True only when now is more than five minutes after disappearTimestamp. If the app was left
     * at 10:00:00, returning at 10:05:01 gives true. Returning at exactly 10:05:00 makes compareTo
     * return 0, which gives false.
     */
    private boolean isTimedOut() {
        long curTimestamp = System.currentTimeMillis();
        Date date = new Date(curTimestamp);
        Date backgroundDate = new Date(disappearTimestamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(backgroundDate);
        L.td(TAG, "isTimeOut: " + (curTimestamp - disappearTimestamp) + "ms");
        calendar.add(Calendar.MINUTE, 5);
        return date.compareTo(calendar.getTime()) > 0;
    }

    private void showGestureActivity(Activity activity, boolean needsPasswordCheck) {
        if (!needsPasswordCheck) {
            return;
        }
        gestureShowing = true;

        L.ti(TAG, "showGestureActivity: activity=" + activity);
        Bundle data = new Bundle();
        // The stored gesture string has its commas stripped before conversion, e.g. "1,5,9"
        // becomes the chars 1, 5, 9.
        data.putCharArray("group.pals.android.lib.ui.lockpattern.LockPatternActivity.pattern",
                SPUtility.getGesture().replace(",", "").toCharArray());
        data.putString("realName", getUserName());
        data.putInt("tryCount", getRetryCount()); //初始重试
        data.putBoolean("showForgetAndOtherAccount", true);
        data.putString("lockType", "group.pals.android.lib.ui.lockpattern.LockPatternActivity.compare_pattern");

        SchemeDispatcher.sendScheme(activity, SchemeDispatcher.LOCK_PATTERN, data, 0, BaseActivity.REQUEST_CODE_GESTURE, null);
    }

    public static GesturePasswordLifecycleListener getInstance() {
        return LifecycleListenerHolder.instance;
    }

    public int getRetryCount() {
        // Reads the retry key from the private preferences file, 0 when absent;
        // showGestureActivity passes it to the lock screen as tryCount.
        return BbEnv.getApplication().getSharedPreferences("bbae", Context.MODE_PRIVATE).getInt("retry", 0);
    }

    /**
     * 获取用户名称
     */
    protected String getUserName() {
        BaseUserInfo baseUserInfo = AccountManager.getIns().getUserInfo();
        if (baseUserInfo == null) {
            return "";
        }
        // Status 2 or 4 shows fullName, any other status shows userName, and a null name becomes
        // an empty string.
        int accountStatus = baseUserInfo.accountStatus;
        if (accountStatus == 2 || accountStatus == 4) {
            return baseUserInfo.fullName == null ?
                    "" : baseUserInfo.fullName;
        } else {
            return baseUserInfo.userName == null ?
                    "" : baseUserInfo.userName;
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // When the destroyed activity is the newest entry, it is dropped by index. Otherwise the
        // first equal entry is removed.
        Activity last = (Activity) ListExt.last(activities);
        if (last == activity) {
            activities.remove(activities.size() - 1);
        } else {
            activities.remove(activity);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        L.ti(TAG, "onActivityPaused: " + activity);
        // Leaving the lock screen counts as a fresh disappearance, so the five-minute window
        // restarts from now.
        if (isLockPatternActivity(activity)) {
            disappearTimestamp = System.currentTimeMillis();
            needsPasswordCheck = false;
            gestureShowing = false;
            L.td(TAG, "onActivityPaused: activity=" + activity
                    + ", disappearTimestamp=" + disappearTimestamp);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        L.ti(TAG, "onActivityResumed: activity=" + activity);
        // Resumes while the lock is up are ignored, including the resume of the activity under it.
        if (isExemptActivity(activity) || gestureShowing) {
            return;
        }
        // Only the first qualifying resume after a background runs the check. Returning to A after
        // ten minutes shows the lock, and after unlocking, resuming A or opening B shows nothing.
        if (!passwordChecked) {
            needsPasswordCheck = shouldShowPassword();
            passwordChecked = true;
        } else {
            needsPasswordCheck = false;
        }
        showGestureActivity(activity, needsPasswordCheck);
    }


    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        L.ti(TAG, "onActivityStarted: activity=" + activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        L.ti(TAG, "onActivityStopped: " + activity);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onBackground() {
        L.ti(TAG, "onBackground: ");
        // A stored username sets BbEnv's flag, which shouldShowPassword requires.
        if (!TextUtils.isEmpty(SPUtility.getString2SP("username"))) {
            BbEnv.getIns().setFlag(true);
        }
        // 启动页或跳转页在最上层时不记录退到后台的时间
        Activity curActivity = (Activity) ListExt.last(activities);
        // With the launcher or start action page on top, the old timestamp and passwordChecked are
        // kept.
        if (curActivity != null &&
                ObjectUtil.equalsAny(curActivity.getClass(),
                        SchemeDispatcher.getSchemeClass(SchemeDispatcher.START_LAUNCHER),
                        SchemeDispatcher.getSchemeClass(SchemeDispatcher.START_ACTION))) {
            return;
        }
        disappearTimestamp = System.currentTimeMillis();
        passwordChecked = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onForeground() {
        L.ti(TAG, "onForeground: ");
    }

    /**
     * Every guard must pass: not in SDK mode, a stored username, a stored gesture and the BbEnv
     * flag set. After that, either the five-minute timeout or BbEnv's forced-gesture switch
     * decides.
     */
    public boolean shouldShowPassword() {
        L.tsd(TAG, "shouldShowPassword: ");
        if (BbEnv.getBbSwitch().isSdk()) {
            L.tv(TAG, "NO >isSdk<");
            return false;
        }
        if (TextUtils.isEmpty(SPUtility.getString2SP("username"))) {
            L.tv(TAG, "NO >SP_USERNAME=null<");
            return false;
        }
        if (TextUtils.isEmpty(SPUtility.getGesture())) {
            L.tv(TAG, "NO >Gesture=null<");
            return false;
        }
        if (!BbEnv.getIns().isFlag()) {
            L.tv(TAG, "NO >flag=false<");
            return false;
        }
        return isTimedOut() || BbEnv.getIns().isForceNeedGesture();
    }

    private GesturePasswordLifecycleListener() {
    }
}
