/*
 * Keeps a hybrid page current. The URL built from pagePath is loaded once the owner's lifecycle
 * reaches ON_CREATE, and reloaded when the font size emits, the guest flag changes, or a listed
 * RxBus event arrives. Every trigger calls exec() on one ThrottleLatestExecutor built with the
 * lifecycle, and that executor's run() performs reloadPage. The lifecycle observer starts the
 * subscriptions on ON_CREATE; on ON_DESTROY it removes itself and clears the RxBus subscription,
 * while the LiveData observers end with the owner by LiveData's own rules.
 */
package com.evtedex.lib.hybrid.helper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.rxbus.RxBusSubscriber;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.commonlib.utils.ObjectUtil;
import com.evtedex.commonlib.utils.ThrottleLatestExecutor;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.lib.hybrid.webview.HyWebView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Objects;

public class AccountRefreshHelper {
    private final HyWebView webView;
    private final String pagePath;
    private final CompositeDisposable disposables;

    private final ThrottleLatestExecutor refreshExecutor;

    public AccountRefreshHelper(@NonNull HyWebView webView, @NonNull String pagePath, @NonNull LifecycleOwner lifecycleOwner) {
        this.webView = webView;
        this.pagePath = pagePath;
        disposables = new CompositeDisposable();
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        refreshExecutor = new ThrottleLatestExecutor(lifecycle) {
            @Override
            public void run() {
                reloadPage();
            }
        };
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                    // clear() disposes the RxBus subscription but leaves the composite usable.
                    disposables.clear();
                } else if (event == Lifecycle.Event.ON_CREATE) {
                    observeAccountChanges(lifecycleOwner);
                    refresh();
                }
            }
        });
    }

    private void reloadPage() {
        if (webView != null && pagePath != null) {
            webView.loadUrl(HyDataUtil.addHostAndParame(pagePath));
        }
    }

    private void observeAccountChanges(@NonNull LifecycleOwner lifecycleOwner) {
        // Every font size emission asks for a reload, including the current value delivered when
        // the observer becomes active.
        ViewUtil.fontSize.observe(lifecycleOwner, ignore -> refreshExecutor.exec());
        AccountManager.getIns().getGuestLiveData().observe(lifecycleOwner, new Observer<Boolean>() {
            // Starts null, so the first non-null value LiveData delivers counts as a change. For
            // the values true, true, false, exec runs on the first true and on false only; an
            // initial null is skipped.
            private Boolean lastGuest;

            private void onGuestChanged(Boolean guest) {
                if (Objects.equals(guest, lastGuest)) {
                    return;
                }
                lastGuest = guest;
                refreshExecutor.exec();
            }

            @Override
            public void onChanged(Boolean aBoolean) {
                onGuestChanged(aBoolean);
            }
        });
        disposables.add(RxBus.getInstance().toObservable(ComEventBusModel.class).subscribeWith(new RxBusSubscriber() {
            @Override
            protected void onEvent(Object o) {
                onEvent((ComEventBusModel) o);
            }

            protected void onEvent(ComEventBusModel eventBus) {
                // Only these bus tags cause a reload; any other tag is ignored.
                if (ObjectUtil.equalsAny(eventBus.tag, 28, 18, 40, 41, 31)) {
                    refreshExecutor.exec();
                }
            }
        }));
    }

    public void refresh() {
        refreshExecutor.exec();
    }
}
