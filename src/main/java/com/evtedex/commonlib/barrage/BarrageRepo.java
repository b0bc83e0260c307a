/*
 * Polls the barrage chat list on a main-thread handler while three conditions hold: the barrage
 * view is active, the app is in the foreground, and a user with a cUserId is signed in. start
 * begins a poll only when idle. Each request schedules the next one after refreshInterval seconds,
 * on completion or on error. A poll that finds a condition unmet sets idle, so a later start from
 * foregrounding, login or view activation resumes polling. Results go to the callback, and the
 * lastTime cursor and interval advance only when it returns true. The constructor registers for
 * app background events and observes user info forever, so clear must be called to unregister.
 */
package com.evtedex.commonlib.barrage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.AppBackgroundManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.barrage.Barrage;
import com.evtedex.commonlib.model.barrage.BarrageConfig;
import com.evtedex.commonlib.utils.CollectionUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class BarrageRepo extends AbsBarrageRepo implements AppBackgroundManager.OnAppBackgroundListener, Observer<UserInfo> {
    public static boolean MOCK_DATA = false;
    final CompositeDisposable disposables;
    final Handler handler;
    /**
     * A single runnable instance, so removeCallbacks can find and cancel the pending poll.
     */
    final Runnable requestRunnable = this::requestChatList;
    /**
     * Cursor sent with each request; null until the first accepted batch.
     */
    String lastTime;
    /**
     * Seconds between polls, replaced by the server's refresh value when a batch is accepted.
     */
    long refreshInterval = 3;
    /**
     * True when no poll loop is running; guards start against opening a second loop.
     */
    boolean idle = true;
    /**
     * loggedIn remembers the last login state seen, so onChanged reacts only to transitions.
     */
    boolean active, loggedIn;

    List mockList = null;

    public BarrageRepo(BI.IResultCallback<List<Barrage>, Boolean> controller) {
        super(controller);
        this.handler = new Handler(Looper.getMainLooper());
        this.disposables = NetWorkService.newCompositeDisposable();
        AppBackgroundManager.getIns().registerOnAppBackgroundListener(this);
        AccountManager.getIns().getUserinfoLiveData().observeForever(this);
    }

    private long getRefreshIntervalMillis() {
        // For example, an interval of 3 gives 3000 ms, and a server value of 10 gives 10000 ms.
        return refreshInterval * 1000;
    }

    void requestChatList() {
        // Each unmet condition sets idle and does not reschedule, which ends the loop until start
        // runs again.
        if (!active) {
            L.ti("BarrageRepo", "[ignored] NOT active");
            idle = true;
        } else if (AppBackgroundManager.getIns().isAppBackground()) {
            L.ti("BarrageRepo", "[ignored] in background.");
            idle = true;
        } else {
            BaseUserInfo it = AccountManager.getIns().getUserInfo();
            // Both a null and an empty cUserId stop the loop here.
            if (it == null || TextUtils.isEmpty(it.cUserId)) {
                L.ti("BarrageRepo", "[ignored] NO cUserId");
                idle = true;
            } else {
                L.ti("BarrageRepo", "realRequest");
                if (MOCK_DATA) {
                    mockList = Barrage.asList("demo_user刚刚卖出了AAPL PUT 20220303/CALL 20220304");
                }
                disposables.add(ApiWrapper.getInstance().barrageChatList(lastTime)
                        .subscribeWith(new Subscriber() {
                            void handleConfig(BarrageConfig model) {
                                if (MOCK_DATA) {

                                }
                                // A missing or empty chatList leaves lastTime and the interval
                                // unchanged, so the next poll sends the same cursor.
                                if (model != null && CollectionUtils.isNotEmpty(model.chatList)) {
                                    // The callback's result is cast to Boolean; false keeps the
                                    // old cursor and interval.
                                    if (callback != null && (Boolean) callback.call(model.chatList)) {
                                        lastTime = model.lastTime;
                                        refreshInterval = model.refresh;
                                    }
                                }
                            }

                            @Override
                            public void onNext(Object model) {
                                handleConfig((BarrageConfig) model);
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Errors also keep the loop running, at the current interval.
                                scheduleNextRequest();
                                if (MOCK_DATA) {
                                    if (callback != null && (Boolean) callback.call(mockList)) {
                                        refreshInterval = 3;
                                    }
                                }
                            }

                            @Override
                            public void onCompleted() {
                                // The next poll is scheduled only when the stream finishes, so the
                                // delay is measured from the end of each response.
                                scheduleNextRequest();
                            }

                        }));
            }
        }
    }

    void scheduleNextRequest() {
        // Removing first keeps at most one poll pending, even if this is called twice.
        handler.removeCallbacks(requestRunnable);
        L.ti("BarrageRepo", "next request after", refreshInterval + "s");
        handler.postDelayed(requestRunnable, getRefreshIntervalMillis());
    }

    @Override
    public void clear() {
        handler.removeCallbacks(requestRunnable);
        // Disposes pending network work and detaches from both global sources registered in the
        // constructor.
        NetWorkService.recycleCompositeDisposable(disposables);
        AccountManager.getIns().getUserinfoLiveData().removeObserver(this);
        AppBackgroundManager.getIns().unregisterOnAppBackgroundListener(this);
    }

    @Override
    public void onBackground(Activity activity) {
        // Going to the background cancels the loop; onShow restarts it if idle.
        stop();
    }

    @Override
    public void onShow(Activity activity) {
        start();
    }

    @Override
    public void setActive(boolean active) {
        // Only stores the flag; the service calls start or stop itself alongside.
        this.active = active;
    }

    @Override
    protected void start() {
        if (idle) {
            L.ti("BarrageRepo", "START");
            idle = false;
            requestChatList();
        }
    }

    @Override
    protected void stop() {
        L.ti("BarrageRepo", "STOP");
        // clear, unlike dispose, leaves the container usable, so a restarted loop can add new
        // requests.
        if (disposables != null) disposables.clear();
        handler.removeCallbacks(requestRunnable);
        idle = true;
    }

    @Override
    public void onChanged(UserInfo userInfo) {
        // Login means a non-null cUserId; an empty one counts as logged in here, but
        // requestChatList then ends the loop.
        boolean loginIt = (userInfo != null && userInfo.cUserId != null);
        // For example, a first emission with no user while loggedIn is still false counts as no
        // change, and nothing happens.
        if (loggedIn == loginIt) {
            L.ti("BarrageRepo", "login state NOT changed");
        } else {
            loggedIn = loginIt;
            if (loginIt) {
                L.ti("BarrageRepo", "isLogin");
                start();
            } else {
                L.ti("BarrageRepo", "NOT Login");
                stop();
            }
        }

    }

}
