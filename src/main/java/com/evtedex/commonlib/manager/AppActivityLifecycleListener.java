package com.evtedex.commonlib.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities of the app in the order they were created, so code without a page at hand
 * can reach the one on top.
 */
public class AppActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    public static final AppActivityLifecycleListener INSTANCE = new AppActivityLifecycleListener();

    private final List<Activity> activities = new ArrayList<>();

    private AppActivityLifecycleListener() {
    }

    /**
     * The newest activity that is still usable (not finishing or destroyed), or null.
     */
    @Nullable
    public Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * The newest activity whatever its state, or null when there is none.
     */
    @Nullable
    public Activity getUnlimitedTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Runs consumer with the top activity, if there is one.
     */
    public static void withTopActivity(Consumer<Activity> consumer) {
        Activity activity = INSTANCE.getTopActivity();
        if (activity != null) {
            consumer.accept(activity);
        }
    }

    /**
     * Runs consumer with the top activity when it is a FragmentActivity.
     */
    public static void withTopFragmentActivity(Consumer<FragmentActivity> consumer) {
        Activity activity = INSTANCE.getTopActivity();
        if (activity instanceof FragmentActivity) {
            consumer.accept((FragmentActivity) activity);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // A page brought back to the front becomes the top again.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        activities.remove(activity);
    }
}
