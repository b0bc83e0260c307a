/*
 * Base for native scheme handlers that bind to the activity they receive and tie their work to its
 * lifecycle. handle stores the activity and registers the handler as an observer. onCreate then
 * opens a CompositeDisposable for subscriptions gathered through collectDisposable, and onDestroy
 * disposes it and drops the activity. Loading, string lookup and the login and account-opening
 * checks use the stored activity or the one passed in. A failed account check leads to a dialog
 * offering to start account opening, or to a wait toast for some statuses.
 */
package com.evtedex.commonlib.scheme;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.interfaces.SchemeServerDispatcherInterface;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.AppActivityLifecycleListener;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.user.state.UserStateContext;
import com.evtedex.commonlib.utils.DialogUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * @Description: 纯Native的异步处理SchemeHandler
 */
public abstract class AbsServerSchemeHandler implements SchemeServerDispatcherInterface.IServerSchemeHandler, DefaultLifecycleObserver {

    /**
     * Set by handle and cleared in onDestroy; null means no activity is bound.
     */
    protected ComponentActivity activity;

    /**
     * Built on the first showLoading and reused on later calls.
     */
    protected Dialog loadingDialog;

    /**
     * Exists only between onCreate and onDestroy. Outside that window collectDisposable ignores
     * subscriptions without adding them.
     */
    private CompositeDisposable disposables;

    @CallSuper
    @Override
    public boolean handle(ComponentActivity activity, Uri uri) {
        this.activity = activity;
        // Adding an observer to a lifecycle already past CREATED replays onCreate at once, so
        // disposables is created during this call.
        activity.getLifecycle().addObserver(this);
        // Subclasses call super and then report on their own whether they handled the URI.
        return false;
    }

    protected void showLoading() {
        if (activity == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(activity, getString(R.string.loading));
        }
        loadingDialog.show();
    }

    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 登录之后操作
     *
     * @return true代表继续执行操作
     */
    protected boolean afterLogin(ComponentActivity activity) {
        if (AccountManager.getIns().isLogin()) {
            return true;
        }
        SchemeDispatcher.sendScheme(activity, BbEnv.getBbSwitch().isSupportVisitor ? SchemeDispatcher.APP_GUIDE : SchemeDispatcher.USER_LOGIN);
        return false;
    }

    /**
     * 开户之后操作
     *
     * @return true代表继续执行操作
     */
    protected boolean afterAccountOpened(ComponentActivity activity) {
        if (!afterLogin(activity)) {
            return false;
        }
        // Uses the same status rule as AbsSchemeHandler, but on failure asks through a dialog
        // instead of starting account opening directly.
        if ((!TextUtils.isEmpty(AccountManager.getIns().getAccountNumber()) && AccountManager.getIns().getAccountStatus() == 2) || AccountManager.getIns().getAccountStatus() == 4) {
            return true;
        } else {
            showToOpenDialog(activity);
            return false;
        }
    }

    protected void collectDisposable(Disposable disposable) {
        CompositeDisposable compositDisposable = disposables;
        if (compositDisposable == null) {
            return;
        }
        compositDisposable.add(disposable);
    }

    protected FragmentActivity castFragmentActivity() {
        // Throws ClassCastException if the bound activity is not a FragmentActivity.
        return (FragmentActivity) this.activity;
    }

    protected String getString(@StringRes int res) {
        Context context = activity;
        // Returns null when no activity is bound, for example after onDestroy.
        if (context == null) {
            return null;
        } else {
            return context.getString(res);
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        disposables = NetWorkService.newCompositeDisposable();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        // The composite is handed back to NetWorkService and disposed, then both fields are
        // cleared so later calls see no activity and no composite.
        NetWorkService.recycleCompositeDisposable(disposables);
        disposables.dispose();
        disposables = null;
        activity = null;
    }

    protected void showToOpenDialog(Activity activity) {
        if (activity.isFinishing()) {
            // A finishing activity cannot host the dialog, so after 100 ms the call is retried
            // against whichever activity is then on top.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                AppActivityLifecycleListener.withTopActivity(this::showToOpenDialog);
            }, 100);
            return;
        }
        Lifecycle lifecycle = ((ComponentActivity) activity).getLifecycle();
        if (!lifecycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            // show dialog needs the activity at CREATED state at least, so we add the observer to call show dialog
            lifecycle.addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onCreate(LifecycleOwner owner) {
                    // The one-shot observer shows the dialog once creation arrives and then
                    // removes itself.
                    showToOpenDialog(activity);
                    owner.getLifecycle().removeObserver(this);
                }
            });
            return;
        }
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        if (userInfo != null) {
            // Statuses 6 and 1 get a wait toast instead of the dialog. Without user info, the
            // dialog is shown.
            if ((userInfo.accountStatus == 6 || userInfo.accountStatus == 1)) {
                ToastUtils.shortToast(activity.getResources().getString(R.string.bbae_open_wait), activity);
                return;
            }
        }
        TwoTextDialog dialog = new TwoTextDialog(activity);
        dialog.setFirstText(activity.getResources().getString(R.string.ipo_open_create_account_content));
        dialog.setTitle(activity.getResources().getString(R.string.open_create_account_title));
        // Both buttons dismiss the dialog first, then report the click to Sensors Data
        // auto-tracking.
        dialog.setNegativeClick(view -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        dialog.setPositiveClick(view -> {
            dialog.dismiss();
            // Only the positive button starts account opening, which needs a FragmentActivity.
            UserStateContext.getInstance().openAccount(((FragmentActivity) activity), null);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        dialog.show();
    }
}
