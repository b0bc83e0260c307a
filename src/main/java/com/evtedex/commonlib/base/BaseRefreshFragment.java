/*
 * Base fragment for pages that refresh data periodically and load lazily. It tracks whether the
 * fragment is hidden or paused, and switches every registered UpdateService on only while it is
 * neither. It runs onLazyLoad once the view exists and the fragment has been seen, whichever of
 * the two happens last. Requests made through easyRequest are collected in one
 * CompositeDisposable, which is cleared when the view is destroyed and recycled in onDestroy. Most
 * UI helpers delegate to the hosting BaseActivity and do nothing when the host is some other
 * activity.
 */
package com.evtedex.commonlib.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.BaseLibFragment;
import com.evtedex.commonlib.BaseSwipeBackActivity;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.service.UpdateService;
import com.evtedex.commonlib.utils.DialogUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.RunnableLooper;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class BaseRefreshFragment extends BaseLibFragment {

    /**
     * fragment是否隐藏
     */
    protected boolean isHide;
    /**
     * fragment是否暂停
     */
    public boolean paused = true;
    /**
     * Set to getActivity() in onCreate, so it is null before that; the loading and two-text
     * dialogs are built with it.
     */
    protected Context mContext;

    /**
     * Set to true one message-loop turn after onViewCreated through view.post, not synchronously,
     * and never reset to false here.
     */
    protected boolean isViewInflate;
    /**
     * 定时更新
     */
    protected UpdateService updateService;
    /**
     * 定时更新
     */
    protected UpdateService simpleUpdateService;
    /**
     * 买一卖一更新
     */
    protected UpdateService bidaskService;
    /**
     * 多个更新
     */
    protected Map<String, UpdateService> mUpdates;

    /**
     * Created on the first showCommonDialog call and reused by later calls, so the text and
     * listeners set on it carry over until they are overwritten.
     */
    private TwoTextDialog commonDialog;

    protected ApiWrapper mApiWrapper;
    protected View mViewRoot;
    protected Handler mHandler;
    protected Dialog loadingDialog;
    /**
     * Receives every disposable from easyRequest. cancleAll clears it, which keeps the container
     * usable, and onDestroy hands it back to NetWorkService. getSubscription recreates it if it is
     * null.
     */
    protected CompositeDisposable mCompositeSubscription;

    protected View contentView;

    /**
     * Single-button dialog created on the first showdialog call and reused after that.
     */
    protected TwoTextDialog twoTextDialog;

    protected boolean isThemeWhite;

    protected BaseFragment parentFragment;

    /**
     * True until onLazyLoad has run through tryLazyLoad or onViewCreated. onCreate sets it to true
     * again, so a recreated fragment instance loads again.
     */
    private boolean lazyLoadPending = true;
    private boolean wasVisible;       // 是否曾经可见
    private boolean viewReady;        // onViewCreated 是否完成

    /**
     * 批量更新的状态
     */
    private void updateAllServices(boolean update) {
        // Null services are skipped inside setServiceIsUpdate, so the three fixed fields are
        // optional; services put into mUpdates are toggled together with them.
        setServiceIsUpdate(updateService, update);
        setServiceIsUpdate(simpleUpdateService, update);
        setServiceIsUpdate(bidaskService, update);
        // 如果有多个service需要切换的, 都加到这里
        if (mUpdates != null && mUpdates.size() > 0) {
            for (UpdateService updateService : mUpdates.values()) {
                setServiceIsUpdate(updateService, update);
            }
        }
    }

    private void refreshUpdateState() {
        // Services run only when the fragment is both shown and resumed. For example, with
        // isHide=false and paused=false the value is true; after onPause sets paused=true it is
        // false.
        updateAllServices(!isHide && !paused);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The keys match onSaveInstanceState. A restored bundle without them yields false,
            // while a fresh start keeps the field defaults, so paused stays true until onResume.
            isHide = savedInstanceState.getBoolean("i1", false);
            paused = savedInstanceState.getBoolean("i2", false);
        }
        // A no-arg Handler binds to the looper of the calling thread, here the main thread that
        // runs onCreate. cancleAll clears its pending messages.
        this.mHandler = new Handler();
        this.mApiWrapper = ApiWrapper.getInstance();
        this.mCompositeSubscription = NetWorkService.newCompositeDisposable();
        this.mContext = getActivity();
        mUpdates = new HashMap<>();
        // The theme flag is read once per onCreate, so a later preference change is not seen until
        // the fragment is recreated.
        isThemeWhite = SPUtility.getBoolean2SP("isWhiteStyle");
        lazyLoadPending = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout() value of -1 means no layout is given, and the base fragment view is used
        // instead. Inflating with a null parent means layout_* attributes on the root element are
        // not applied against the container.
        int l = layout();
        if (l != -1) {
            return inflater.inflate(l, null);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @LayoutRes
    protected int layout() {
        // Subclasses return a layout resource here; -1 is the "none" sentinel checked in
        // onCreateView.
        return -1;
    }

    /**
     * Receives getArguments() from onViewCreated, not saved state. Returning false finishes the
     * host activity, but the rest of onViewCreated still runs.
     */
    protected boolean onReady(@Nullable Bundle savedInstanceState) {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewRoot = view;
        if (!onReady(getArguments())) {
            finishActivity();
        }
        // Posted so the flag flips only after the current setup pass has finished.
        view.post(() -> isViewInflate = true);
        bindViewIds();
        // The title bar hook runs only when the host is a BaseActivity that has a title bar.
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null && baseActivity.mTitleBar != null) {
            onTitleBarReady(baseActivity.mTitleBar);
        }
        onViewReady(view);
        // viewReady is set after onViewReady, so any lazy load runs against views that are already
        // bound.
        viewReady = true;
        // wasVisible is never cleared, so once the fragment has been seen, each later view
        // re-creation on the same instance runs onLazyLoad again, whatever lazyLoadPending holds.
        if (wasVisible) {
            L.td("MainFragments", "refresh", this.getClass().getSimpleName(), "onLazyLoad");
            onLazyLoad();
            lazyLoadPending = false;
        }
    }

    protected void onViewReady(View view) {

    }

    protected void onTitleBarReady(@NonNull BbaeTitleBar bbaeTitleBar) {

    }

    /**
     * Throws when the host is not a BaseActivity, but can still return null if that activity has
     * no title bar.
     */
    public BbaeTitleBar requireTitleBar() {
        if (getBaseActivity() == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an base activity.");
        }
        return getBaseActivity().mTitleBar;
    }

    @Nullable
    public BbaeTitleBar getTitleBar() {
        if (getBaseActivity() != null) {
            return getBaseActivity().mTitleBar;
        }
        return null;
    }

    protected void bindViewIds() {
    }

    protected <T> void easyRequest(Observable<T> observable, BI.Consumer<T> consumer) {
        this.easyRequest(observable, null, consumer);
    }

    protected <T> void easyLoopRequest(Observable<T> observable, BI.Consumer<T> consumer, long gap) {
        // The request is wrapped in a RunnableLooper tied to this fragment's lifecycle with the
        // given gap. Each time the looper invokes it, the observable is subscribed again.
        loopCall(() -> easyRequest(observable, consumer), gap);
    }

    /**
     * Turns the given service off while the request is in flight so periodic updates do not
     * overlap it. On error or completion the service is set to the current shown-and-resumed
     * state, not to its earlier value. For example, if the fragment is hidden mid-request, the
     * service stays off.
     */
    protected <T> void easyRequest(Observable<T> observable, UpdateService taskToDisableAware, BI.Consumer<T> consumer) {
        if (observable == null || consumer == null) {
            return;
        }
        if (taskToDisableAware != null) {
            setServiceIsUpdate(taskToDisableAware, false);
        }
        observable.subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The disposable is tracked only if the container exists, so requests started
                // after it is nulled are not cancelled by cancleAll.
                if (mCompositeSubscription != null) {
                    mCompositeSubscription.add(d);
                }
            }

            @Override
            public void onNext(T o) {
                // Success delivers (value, null) for each emission and failure delivers (null,
                // error). The consumer tells the two apart by which argument is null.
                consumer.acceptOr(o, null);
            }

            @Override
            public void onError(Throwable e) {
                consumer.acceptOr(null, e);
                if (taskToDisableAware != null) {
                    setServiceIsUpdate(taskToDisableAware, !paused && !isHide);
                }
            }

            @Override
            public void onComplete() {
                if (taskToDisableAware != null) {
                    setServiceIsUpdate(taskToDisableAware, !paused && !isHide);
                }
            }
        });
    }

    /**
     * The looper is returned so the caller can keep a handle; the lifecycle is passed so the
     * looper can follow the fragment.
     */
    protected RunnableLooper loopCall(Runnable runnable, long gap) {
        RunnableLooper runnableLooper = new RunnableLooper(runnable, gap, getLifecycle());
        runnableLooper.run();
        return runnableLooper;
    }

    protected void setServiceIsUpdate(UpdateService mService, boolean isUpdate) {
        if (mService != null) {
            mService.setThreadIsUpdate(isUpdate);
        }
    }

    /**
     * Stops and finishes every known service, drops all pending handler callbacks, and disposes
     * in-flight requests. Services are finished here, so they run again only if new ones are
     * assigned.
     */
    protected void cancleAll() {
        cancleSercice(updateService);
        cancleSercice(simpleUpdateService);
        cancleSercice(bidaskService);
        // 如果有多个service需要切换的, 都加到这里
        if (mUpdates != null && mUpdates.size() > 0) {
            for (UpdateService updateService : mUpdates.values()) {
                cancleSercice(updateService);
            }
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
    }

    /**
     * Updating is disabled before the thread is finished, so no update slips in between the two
     * steps.
     */
    protected void cancleSercice(UpdateService mService) {
        if (mService != null) {
            mService.setThreadIsUpdate(false);
            mService.finishUpdateThread();
        }
    }

    @Override
    public void onDestroy() {
        // Requests and services are cancelled before the container is recycled, so nothing stays
        // subscribed through the recycled instance.
        cancleAll();
        NetWorkService.recycleCompositeDisposable(mCompositeSubscription);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The same keys are read back in onCreate.
        outState.putBoolean("i1", isHide);
        outState.putBoolean("i2", paused);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Cleared first so that tryLazyLoad defers any load until a new view reaches
        // onViewCreated.
        viewReady = false;
        cancleAll();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The lazy load is tried before isHide is updated, so onLazyLoad still sees the old hidden
        // value.
        if (!hidden) tryLazyLoad();
        this.isHide = hidden;
        refreshUpdateState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Services resume only if the fragment is not hidden as well.
        this.paused = false;
        refreshUpdateState();
    }

    public void setParentFragment(BaseFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    /**
     * 点击吐司弹窗
     */
    protected void showPopTips(String msg) {
        this.showPopTips(msg, false);
    }

    protected void showPopTips(String msg, boolean isSuccess) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.showPopTips(msg, isSuccess);
        }
    }

    protected void showPopTips(String msg, int iconId) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.showPopTips(msg, iconId);
        }
    }

    protected void showPopTips(String msg, int iconId, boolean isSuccess) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.showPopTips(msg, iconId, isSuccess);
        }
    }

    protected void showPopErrorTips(Throwable e) {
        // Uses requireActivity, so it throws when the fragment is detached, unlike the String
        // overload, which silently does nothing.
        showPopErrorTips(ErrorUtils.checkErrorType(e, requireActivity()).message);
    }

    protected void showPopErrorTips(String message) {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.showPopErrorTips(message);
        }
    }

    protected void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    protected void setResult(int res) {
        if (getActivity() != null) {
            getActivity().setResult(res);
        }
    }

    protected void setResult(int res, Intent data) {
        if (getActivity() != null) {
            getActivity().setResult(res, data);
        }
    }

    protected void setTitle(@StringRes int id) {
        BaseActivity activity = getBaseActivity();
        if (activity != null && activity.mTitleBar != null) {
            activity.mTitleBar.setCenterTitleView(getString(id));
        }
    }

    protected void setTitle(@NotNull String title) {
        BaseActivity activity = getBaseActivity();
        if (activity != null && activity.mTitleBar != null) {
            activity.mTitleBar.setCenterTitleView(title);
        }
    }

    protected void showLoading() {
        showLoadingDialog();
    }

    protected void dismissLoading() {
        dissmissDialog();
    }

    protected void showdialog(String content, String confirmText) {
        if (twoTextDialog == null) {
            twoTextDialog = new TwoTextDialog(mContext);
        }
        twoTextDialog.setFirstText(content);
        twoTextDialog.setShowOneButton(confirmText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                twoTextDialog.dismiss();
            }
        });
        twoTextDialog.show();
    }

    protected void dismisDialog() {
        if (twoTextDialog != null) {
            twoTextDialog.dismiss();
        }
    }

    /**
     * 显示加载Dialog
     */
    protected void showLoadingDialog() {
        initLoading();
        // The dialog is always created, but it is shown only while resumed, so a call made while
        // paused has no visible effect.
        if (!paused) loadingDialog.show();
    }

    protected void showLoadingDialog(Runnable dismissCallback) {
        initLoading();
        // The cancel listener stays on the shared dialog, so later calls to the other overloads
        // still trigger this callback on cancel until it is replaced.
        loadingDialog.setOnCancelListener(dialog -> dismissCallback.run());
        if (!paused) loadingDialog.show();
    }

    protected void showLoadingDialog(boolean cancelable) {
        initLoading();
        // Cancelable persists on the shared dialog for later shows as well.
        loadingDialog.setCancelable(cancelable);
        if (!paused) loadingDialog.show();
    }

    protected void initLoading() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(mContext, getString(R.string.loading));
        }
    }

    /**
     * 弹出错误信息
     */
    protected void showError(ResponseError responseError) {
        // The notice is skipped for null errors, a missing or finishing activity, and when the
        // user-visible hint is false.
        if ((responseError != null) && (getActivity() != null) && !getActivity().isFinishing() && getUserVisibleHint()) {
            ErrorUtils.showNotice(getActivity(), responseError);
        }
    }

    protected <T extends View> T findViewById(int id) {
        // Returns null before onViewCreated has stored the root, or when the id is not in the view
        // tree.
        return mViewRoot != null ? mViewRoot.findViewById(id) : null;
    }

    protected void click(int id, View.OnClickListener clickListener) {
        click(findViewById(id), clickListener);
    }

    protected void click(View view, View.OnClickListener clickListener) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.click(view, clickListener);
        }
    }

    /**
     * 弹出确认框
     */
    @Nullable
    public TwoTextDialog showConfirm(CharSequence content, View.OnClickListener clickListener, String... text) {
        if (getBaseActivity() != null) {
            return getBaseActivity().showConfirm(content, clickListener, text);
        }
        return null;
    }

    /**
     * 弹出确认框
     *
     * @param msg 消息内容
     */
    protected void alert(BaseActivity.AlertAction[] actions, String... msg) {
        if (getBaseActivity() != null) {
            getBaseActivity().alert(actions, msg);
        }
    }

    /**
     * 通用的dialog
     */
    protected void showCommonDialog(String content,
                                    String sureText, View.OnClickListener sureClick,
                                    String cancelText, View.OnClickListener cancelClick) {
        if (commonDialog == null) {
            commonDialog = new TwoTextDialog(mContext);
        }
        // Null arguments fall back to an empty message, the default sure/cancel strings, and a
        // listener that only dismisses the dialog.
        if (content == null) {
            content = "";
        }
        commonDialog.setFirstText(content);
        if (sureText == null) {
            sureText = getString(R.string.sure);
        }
        if (sureClick == null) {
            sureClick = dismissClickListener;
        }
        commonDialog.setPositiveTextClick(sureText, sureClick);

        if (cancelText == null) {
            cancelText = getString(R.string.cancel);
        }
        if (cancelClick == null) {
            cancelClick = dismissClickListener;
        }
        commonDialog.setNegativeTextClick(cancelText, cancelClick);
        commonDialog.show();
    }

    /**
     * The default for either button; it simply closes the shared common dialog.
     */
    private final View.OnClickListener dismissClickListener = v -> {
        dismissCommonDialog();
    };

    protected void dismissCommonDialog() {
        if (commonDialog != null) {
            commonDialog.dismiss();
        }
    }

    /**
     * Lazily recreates the container if it is null, so callers always get a non-null container.
     */
    protected CompositeDisposable getSubscription() {
        if (this.mCompositeSubscription == null) {
            this.mCompositeSubscription = NetWorkService.newCompositeDisposable();
        }
        return this.mCompositeSubscription;
    }

    public void dissmissDialog() {
        if ((loadingDialog != null)) {
            loadingDialog.dismiss();
        }
    }

    public void setSwipeBackEnable(boolean enable) {
        BaseSwipeBackActivity activity = getBaseActivity();
        if (activity != null) {
            activity.setSwipeBackEnable(enable);
        }
    }

    @Nullable
    protected BaseActivity getBaseActivity() {
        FragmentActivity activity = getActivity();
        // Any host that is not a BaseActivity yields null, which makes the delegating helpers
        // above silent no-ops.
        if (activity instanceof BaseActivity) {
            return (BaseActivity) activity;
        }
        return null;
    }

    public void withBaseActivity(@NonNull Consumer<BaseActivity> consumer) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            consumer.accept((BaseActivity) activity);
        }
    }

    protected void withTitleBar(Consumer<BbaeTitleBar> consumer) {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null && baseActivity.mTitleBar != null) {
            consumer.accept(baseActivity.mTitleBar);
        }
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        if (swipeRefreshLayout == null) return;
        // Only the colour and size are set; the refresh listener is left to the caller.
        swipeRefreshLayout.setColorSchemeResources(R.color.SC11);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping services on pause also keeps showLoadingDialog from showing until onResume.
        this.paused = true;
        refreshUpdateState();
    }

    /**
     * Records that the fragment has been seen even when the view is not ready yet, so
     * onViewCreated runs the deferred load. Once the load has run, later calls do nothing.
     */
    private void tryLazyLoad() {
        if (lazyLoadPending) {
            wasVisible = true;
            if (viewReady) {
                L.td("MainFragments", "refresh", this.getClass().getSimpleName(), "onLazyLoad");
                onLazyLoad();
                lazyLoadPending = false;
            }
        }
    }

    /**
     * The default only logs; subclasses override it to load their first data.
     */
    protected void onLazyLoad() {
        L.td("MainFragments", "refresh", this.getClass().getSimpleName(), "onLazyLoad");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers adapters that use user-visible hints instead of hide and show; a false hint does
        // not change the update state.
        if (isVisibleToUser) tryLazyLoad();
    }
}
