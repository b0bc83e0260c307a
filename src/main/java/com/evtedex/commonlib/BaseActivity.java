package com.evtedex.commonlib;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.GesturePasswordLifecycleListener;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.service.UpdateService;
import com.evtedex.commonlib.utils.DialogUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.ProcessPhoenix;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;
import com.evtedex.toast.BBAEToast;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Base activity of the app pages. It puts a BbaeTitleBar into the action bar, keeps the loading
 * dialog, the theme colours and the periodic update services, shows tips, confirm dialogs and
 * errors, and runs the gesture-password check when a page is created.
 */
public class BaseActivity extends BaseOrderCheckActivity {
    /**
     * Request code of the gesture-password screen shown when the page opens.
     */
    public static final int REQUEST_CODE_GESTURE = 1202;
    /**
     * Request code of the screen that creates a new gesture password.
     */
    public static final int REQUEST_CODE_CREATE_GESTURE = 1201;

    public BbaeTitleBar mTitleBar;
    public Context mContext;
    protected Handler mHandler;
    protected Dialog loadingDialog;
    protected UpdateService updateService;
    protected UpdateService bidaskService;

    protected boolean hasPaused;
    protected boolean isThemeWhite;
    protected boolean isRecreated;
    /**
     * Whether this page runs the gesture-password check. Pages clear it before super.onCreate.
     */
    protected boolean mmHelperFlag = true;
    /**
     * When true, finishing the page plays the slide-out animation.
     */
    protected boolean isOpenCloseAnimation = true;
    public boolean canrefrsh = true;
    public boolean hasListclick;

    public int upColor;
    public int downColor;
    public int helpcolor;
    public int mainColor;
    /**
     * Pattern that free-text answers must match.
     */
    protected String digits = "^[\\u0000-\\u9FA5]+$";

    private boolean gestureChecking;
    private boolean firstResumed;
    private CompositeDisposable viewDisposables;
    private TwoTextDialog confirmDialog;
    private final List<OnActivityResultListener> activityResultListeners = new ArrayList<>();

    /**
     * Receives every activity result this page gets.
     */
    public interface OnActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
    }

    /**
     * A button of the dialog that alert shows: its text and what a click does.
     */
    public static class AlertAction {
        public final String text;
        public final View.OnClickListener onClickListener;

        public AlertAction(String text, View.OnClickListener onClickListener) {
            this.text = text;
            this.onClickListener = onClickListener;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        isRecreated = savedInstanceState != null;
        isThemeWhite = SPUtility.getBoolean2SP("isWhiteStyle");
        setPageTheme();
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        viewDisposables = new CompositeDisposable();
        initColors();
        initTitleBar();
        setStatusBarColor();
        checkGesture();
    }

    /**
     * Applies the page theme before the views are built. Pages that keep their own look override
     * it with an empty body.
     */
    protected void setPageTheme() {
        getDelegate().setLocalNightMode(isThemeWhite ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES);
    }

    private void initColors() {
        upColor = ThemeCompat.upColor(this);
        downColor = ThemeCompat.downColor(this);
        helpcolor = ThemeCompat.helpColor(this);
        mainColor = ThemeCompat.mainTextColor(this);
    }

    /**
     * Colours the status bar with statusBarColor().
     */
    public void setStatusBarColor() {
        if (getWindow() != null) {
            getWindow().setStatusBarColor(statusBarColor());
        }
    }

    protected BbaeTitleBar createTitleBar(Context context) {
        return new BbaeTitleBar(context);
    }

    /**
     * Title shown in the title bar when the page opens; null keeps the bar's own text.
     */
    protected CharSequence pageTitle() {
        return null;
    }

    protected void onTitleBarReady(@NonNull BbaeTitleBar titleBar) {
    }

    private void initTitleBar() {
        mTitleBar = createTitleBar(this);
        mTitleBar.setLeftBackLogo();
        mTitleBar.setLeftViewOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        CharSequence title = pageTitle();
        if (title != null) {
            mTitleBar.setCenterTitleView(title);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setElevation(0);
            actionBar.setCustomView(mTitleBar, new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mTitleBar.getParent() instanceof Toolbar) {
                ((Toolbar) mTitleBar.getParent()).setContentInsetsAbsolute(0, 0);
            }
        }
        onTitleBarReady(mTitleBar);
    }

    public void setCenterTitleView(CharSequence title) {
        if (mTitleBar != null) {
            mTitleBar.setCenterTitleView(title);
        }
    }

    @Nullable
    public static BbaeTitleBar getTitleBar(Fragment fragment) {
        if (fragment != null && fragment.getActivity() instanceof BaseActivity) {
            return ((BaseActivity) fragment.getActivity()).mTitleBar;
        }
        return null;
    }

    /**
     * Sets the title of the page the context belongs to; contexts that are no BaseActivity are
     * ignored.
     */
    public static void setTitle(Context context, String title) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).setCenterTitleView(title);
        }
    }

    public static void setTitle(Fragment fragment, String title) {
        BbaeTitleBar titleBar = getTitleBar(fragment);
        if (titleBar != null) {
            titleBar.setCenterTitleView(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hasPaused = false;
        setServiceUpdate(updateService, true);
        setServiceUpdate(bidaskService, true);
        if (!firstResumed) {
            firstResumed = true;
            onFirstResume();
        }
    }

    /**
     * Runs once, on the first onResume of this page.
     */
    protected void onFirstResume() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        hasPaused = true;
        setServiceUpdate(updateService, false);
        setServiceUpdate(bidaskService, false);
    }

    @Override
    protected void onDestroy() {
        dissmissLoading();
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        finishService(updateService);
        finishService(bidaskService);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (viewDisposables != null) {
            viewDisposables.dispose();
        }
        activityResultListeners.clear();
        super.onDestroy();
    }

    private void setServiceUpdate(UpdateService service, boolean isUpdate) {
        if (service != null) {
            service.setThreadIsUpdate(isUpdate);
        }
    }

    private void finishService(UpdateService service) {
        if (service != null) {
            service.setThreadIsUpdate(false);
            service.finishUpdateThread();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (isOpenCloseAnimation) {
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
    }

    public CompositeDisposable getCompositeDisposable() {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
        return mCompositeSubscription;
    }

    /**
     * Keeps a subscription bound to the views of this page; it is disposed in onDestroy.
     */
    public void addViewDisposable(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        if (viewDisposables == null || viewDisposables.isDisposed()) {
            disposable.dispose();
            return;
        }
        viewDisposables.add(disposable);
    }

    /**
     * Sets a click listener that ignores repeated clicks within one second.
     */
    public void click(View view, View.OnClickListener clickListener) {
        if (view == null || clickListener == null) {
            return;
        }
        addViewDisposable(RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> clickListener.onClick(view)));
    }

    public void click(int id, View.OnClickListener clickListener) {
        click(findViewById(id), clickListener);
    }

    public boolean isKeyboardVisable() {
        View decorView = getWindow() != null ? getWindow().getDecorView() : null;
        if (decorView == null) {
            return false;
        }
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(decorView);
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.SC11);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
    }

    /********************************* loading *********************************/

    protected void initLoading() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(mContext, getString(R.string.loading));
        }
    }

    public void showLoading() {
        showLoading(true);
    }

    public void showLoading(boolean cancelable) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        initLoading();
        loadingDialog.setOnCancelListener(null);
        loadingDialog.setCancelable(cancelable);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Shows the loading dialog; when the user cancels it (back key / outside touch, if
     * cancelable) onCancel runs. The listener is cleared on the next plain showLoading call.
     */
    public void showLoading(boolean cancelable, final Runnable onCancel) {
        showLoading(cancelable);
        if (loadingDialog != null) {
            loadingDialog.setOnCancelListener(onCancel == null ? null : dialog -> onCancel.run());
        }
    }

    public void dissmissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /********************************* tips and dialogs *********************************/

    public void showPopTips(String msg) {
        showPopTips(msg, false);
    }

    public void showPopTips(String msg, boolean isSuccess) {
        showTips(this, msg, isSuccess ? R.string.icon_success_tip : -1, ThemeCompat.primaryColor(this));
    }

    public void showPopTips(String msg, @ColorRes int colorId) {
        showPopTips(msg, colorId, true);
    }

    public void showPopTips(String msg, @ColorRes int colorId, boolean isSuccess) {
        showTips(this, msg, isSuccess ? R.string.icon_success_tip : -1, getResources().getColor(colorId));
    }

    public void showPopErrorTips(String msg) {
        showPopErrorTips(msg, false);
    }

    /**
     * With keepAfterFinish the tip is shown on the application, so it stays when the page closes
     * right after.
     */
    public void showPopErrorTips(String msg, boolean keepAfterFinish) {
        if (keepAfterFinish) {
            ToastUtils.showError(getApplicationContext(), msg);
            return;
        }
        showTips(this, msg, R.string.icon_error, ThemeCompat.downColor(this));
    }

    /**
     * The kept tip is an error toast on the application, shown for the given Toast duration.
     */
    public void showPopErrorTips(String msg, boolean keepAfterFinish, int duration) {
        if (keepAfterFinish) {
            ToastUtils.showToast(getApplicationContext(), R.drawable.toast_symbol_cancle, msg, duration);
            return;
        }
        showPopErrorTips(msg, false);
    }

    private static void showTips(Context context, String msg, int iconRes, int iconColor) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        BBAEToast.makeText(context, iconRes, iconColor, msg, BBAEToast.POSITION_TOP).show();
    }

    public void showError(ResponseError error) {
        showError(error, false);
    }

    public void showError(ResponseError error, boolean isNeedTextMode) {
        if (error != null && !isFinishing()) {
            ErrorUtils.showNotice(this, error, isNeedTextMode);
        }
    }

    /**
     * Shows a confirm dialog. text[0] labels the confirm button (default "sure"), text[1] the
     * cancel button (default "cancel"); confirming runs clickListener and closes the dialog.
     */
    public TwoTextDialog showConfirm(CharSequence content, View.OnClickListener clickListener, String... text) {
        if (confirmDialog == null) {
            confirmDialog = new TwoTextDialog(this);
        }
        final TwoTextDialog dialog = confirmDialog;
        dialog.setFirstText(content == null ? "" : content);
        String sureText = text != null && text.length > 0 && text[0] != null ? text[0] : getString(R.string.sure);
        String cancelText = text != null && text.length > 1 && text[1] != null ? text[1] : getString(R.string.cancel);
        dialog.setPositiveTextClick(sureText, v -> {
            dialog.dismiss();
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });
        dialog.setNegativeTextClick(cancelText, v -> dialog.dismiss());
        dialog.show();
        return dialog;
    }

    /**
     * Shows a dialog with up to two actions. With two messages the first is the title and the
     * second the content; with one it is the content. Each action closes the dialog and then runs.
     */
    public TwoTextDialog alert(AlertAction[] actions, String... msg) {
        final TwoTextDialog dialog = new TwoTextDialog(this);
        String title = null;
        String content = null;
        if (msg != null && msg.length > 1) {
            title = msg[0];
            content = msg[1];
        } else if (msg != null && msg.length == 1) {
            content = msg[0];
        }
        dialog.setTitle(title);
        dialog.setFirstText(content == null ? "" : content);
        if (actions == null || actions.length == 0) {
            dialog.setShowOneButton(getString(R.string.sure), v -> dialog.dismiss());
        } else if (actions.length == 1) {
            dialog.setShowOneButton(actions[0].text, wrapAction(dialog, actions[0]));
        } else {
            dialog.setPositiveTextClick(actions[0].text, wrapAction(dialog, actions[0]));
            dialog.setNegativeTextClick(actions[1].text, wrapAction(dialog, actions[1]));
        }
        dialog.show();
        return dialog;
    }

    private View.OnClickListener wrapAction(Dialog dialog, AlertAction action) {
        return v -> {
            dialog.dismiss();
            if (action.onClickListener != null) {
                action.onClickListener.onClick(v);
            }
        };
    }

    /**
     * True while no dialog of this page is showing and the page is in front.
     */
    public boolean isAllActivityDialogDismiss() {
        return (mTwoOrderDialog == null || !mTwoOrderDialog.isShowing())
                && (confirmDialog == null || !confirmDialog.isShowing())
                && !hasPaused;
    }

    /********************************* activity results *********************************/

    public void registerOnActivityResult(OnActivityResultListener listener) {
        if (listener != null && !activityResultListeners.contains(listener)) {
            activityResultListeners.add(listener);
        }
    }

    public void unregisterOnActivityResult(OnActivityResultListener listener) {
        activityResultListeners.remove(listener);
    }

    /**
     * Calls the listener with the next result for requestCode, then forgets it.
     */
    public void listenOnActivityResultOnce(int requestCode, OnActivityResultListener listener) {
        if (listener == null) {
            return;
        }
        registerOnActivityResult(new OnActivityResultListener() {
            @Override
            public void onActivityResult(int code, int resultCode, @Nullable Intent data) {
                if (code == requestCode) {
                    unregisterOnActivityResult(this);
                    listener.onActivityResult(code, resultCode, data);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_GESTURE) {
            gestureChecking = false;
        }
        // Copied, because a listener may unregister itself while it runs.
        Iterator<OnActivityResultListener> iterator = new ArrayList<>(activityResultListeners).iterator();
        while (iterator.hasNext()) {
            iterator.next().onActivityResult(requestCode, resultCode, data);
        }
    }

    /********************************* gesture password *********************************/

    private void checkGesture() {
        gestureChecking = false;
        if (!mmHelperFlag || isRecreated) {
            return;
        }
        if (!GesturePasswordLifecycleListener.getInstance().shouldShowPassword()) {
            return;
        }
        gestureChecking = true;
        // With the lifecycle lock the listener opens the lock screen on resume; otherwise this
        // page opens it.
        if (!BuildConfig.LOCK_PASSWORD_V2) {
            Bundle data = new Bundle();
            data.putCharArray("group.pals.android.lib.ui.lockpattern.LockPatternActivity.pattern",
                    SPUtility.getGesture().replace(",", "").toCharArray());
            data.putString("realName", getRealName());
            data.putBoolean("showForgetAndOtherAccount", true);
            data.putString("lockType", "group.pals.android.lib.ui.lockpattern.LockPatternActivity.compare_pattern");
            SchemeDispatcher.sendScheme(this, SchemeDispatcher.LOCK_PATTERN, data, 0, REQUEST_CODE_GESTURE, null);
        }
    }

    /**
     * True while the gesture-password check started by this page has not returned yet.
     */
    protected boolean shouldShowGesture() {
        return gestureChecking;
    }

    /**
     * Opens the screen that creates a new gesture password; the result comes back with request
     * code 1201.
     */
    public void showModifyGestureActivity() {
        if (BbEnv.getBbSwitch() != null && BbEnv.getBbSwitch().isSdk()) {
            return;
        }
        Bundle data = new Bundle();
        data.putString("lockType", "group.pals.android.lib.ui.lockpattern.LockPatternActivity.create_pattern");
        data.putString("realName", getRealName());
        SchemeDispatcher.sendScheme(this, SchemeDispatcher.LOCK_PATTERN, data, 0, REQUEST_CODE_CREATE_GESTURE, null);
    }

    /**
     * Asks a logged-in user who has no gesture password yet to create one.
     */
    protected void showCreateGestureIfNeeded() {
        if (!TextUtils.isEmpty(SPUtility.getString2SP("username")) && TextUtils.isEmpty(SPUtility.getGesture())) {
            showModifyGestureActivity();
        }
    }

    protected String getRealName() {
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        if (userInfo == null) {
            return "";
        }
        String name = (userInfo.accountStatus == 2 || userInfo.accountStatus == 4) ? userInfo.fullName : userInfo.userName;
        return name == null ? "" : name;
    }

    /**
     * Logs the user out so that the next screen asks for a new login.
     */
    protected void sendReloginReceiver() {
        IntentUtils.sendLogoutBrocast();
    }

    /**
     * Restarts the process into the main page.
     */
    public void restartApp() {
        Intent intent = new Intent(this, SchemeDispatcher.getSchemeClass(SchemeDispatcher.APP_MAIN));
        ProcessPhoenix.triggerRebirth(this, intent);
    }
}
