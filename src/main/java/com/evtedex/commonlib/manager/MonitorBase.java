/*
 * Tracks the live activities so subclasses learn when the app starts and when its last tracked
 * activity goes away. Subclasses get onAppStart and onAppDestroy as hooks. Their overrides of
 * onActivityCreate and onActivityDestroy must call super, or the count is lost.
 */
package com.evtedex.commonlib.manager;

import android.app.Activity;

import androidx.annotation.CallSuper;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base for user trackers that want to record activity creation and destruction,
 * to be notified when the app starts and when its last activity is destroyed.
 */
public abstract class MonitorBase implements Monitor {
    /**
     * Holds one SoftReference per created activity. size() counts every entry, including those
     * whose referent has been cleared, because only live referents that match can be removed.
     */
    private final List activities = new ArrayList();

    /**
     * onActivityCreate
     */
    @CallSuper
    @Override
    public void onActivityCreate(Activity savedInstanceState) {
        // The check runs before the add, so only the first create into an empty list starts the
        // app. For example, the first activity sees size 0 and onAppStart runs; the second sees
        // size 1 and nothing fires.
        int size = activities.size();
        if (size == 0) {
            onAppStart(savedInstanceState);
        }
        activities.add(new SoftReference<>(savedInstanceState));
    }

    @CallSuper
    @Override
    public void onActivityDestroy(Activity activity) {
        // Checked before removal: with exactly one entry left, onAppDestroy runs and the entry is
        // then removed. A cleared reference still counts toward size, so the hook fires only when
        // the list truly holds one entry.
        int size = activities.size();
        if (size==1) {
            onAppDestroy(activity);
        }
        Iterator it = activities.iterator();
        while (it.hasNext()) {
            // get() may return null once the activity has been collected; such entries never match
            // and stay in the list.
            Activity mActivity = (Activity) ((SoftReference) it.next()).get();
            if (mActivity != null) {
                if (mActivity == activity) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Empty hook for subclasses; it receives the first activity created while the list was empty.
     */
    public void onAppStart(Activity savedInstanceState) {

    }

    public void onAppDestroy(Activity activity) {

    }

    /**
     * No-op by default, so subclasses that don't track a user id don't need to override it.
     */
    @Override
    public void setCustomUserId(String id) {

    }

}
