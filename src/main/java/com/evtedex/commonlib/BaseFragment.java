/*
 * Base fragment that couples the periodic refresh of its UpdateService objects to its own
 * lifecycle and visibility, runs a one-time lazy load, and supplies shared dialogs and an RxJava
 * request helper. onResume and setUserVisibleHint go through setUpdateWithParent, which switches
 * every service on or off together; onPause pauses them, and onDestroyView and onDestroy stop them
 * for good. The lazy load needs two events in either order: onViewCreated sets viewCreated, and a
 * visible hint or an unhide sets visibleReady. Whichever comes second calls onLazyLoad. The paused
 * flag is shared by these paths and also suppresses loading dialogs and service restarts after
 * requests.
 */
package com.evtedex.commonlib;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.service.UpdateService;
import com.evtedex.commonlib.utils.DialogUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BaseFragment extends BaseLibFragment {
    /**
     * Kept apart from twoTextDialog, so showCommonDialog and showdialog never overwrite each
     * other's text or listeners.
     */
    private TwoTextDialog commonDialog;
    /**
     * The three named services and every value of mUpdates are switched together by
     * setAllServicesUpdate and stopped by cancleAll; a null field is skipped by the null checks in
     * setServiceIsUpdate and cancleSercice.
     */
    protected UpdateService updateService;
    protected UpdateService simpleUpdateService;
    protected UpdateService bidaskService;

    protected TwoTextDialog twoTextDialog;

    protected CompositeDisposable mCompositeSubscription;
    protected Dialog loadingDialog;

    protected Context mContext;

    /**
     * Extra services keyed by string, created empty in onCreate and treated exactly like the three
     * named fields.
     */
    protected Map<String, UpdateService> mUpdates;

    public boolean canrefrsh = true;
    protected boolean isThemeWhite;
    /**
     * setUpdateWithParent compares a parent's childPosition with this fragment's curposition. Only
     * the child whose curposition equals its parent's childPosition keeps its services running.
     */
    public int childPosition;
    public int curposition;
    protected ApiWrapper mApiWrapper;
    /**
     * True between onPause and onResume. While set, loading dialogs are not shown and finished
     * requests do not restart their service.
     */
    protected boolean paused;
    protected View contentView;
    protected BaseFragment parentFragment;
    protected Handler mHandler;
    /**
     * visibleReady and viewCreated are set once and never cleared; see dispatchLazyLoad and
     * onViewCreated.
     */
    private boolean visibleReady;
    private boolean viewCreated;

    /**
     * Reset in onCreate and cleared after onLazyLoad runs from either path.
     */
    private boolean lazyLoadPending = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        mApiWrapper = ApiWrapper.getInstance();
        mCompositeSubscription = NetWorkService.newCompositeDisposable();
        mContext = getActivity();
        mUpdates = new HashMap<>();
        // Read once here, so a later change to the stored value only affects fragments created
        // afterwards.
        isThemeWhite = SPUtility.getBoolean2SP("isWhiteStyle");
        lazyLoadPending = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BbaeTitleBar titleBar = BaseActivity.getTitleBar(this);
        if (titleBar != null) {
            onTitleBarReady(titleBar);
        }
    }

    /**
     * Hook for subclasses, called from onActivityCreated only when BaseActivity.getTitleBar found
     * a title bar; the default does nothing.
     */
    public void onTitleBarReady(@NonNull BbaeTitleBar titleBar) {

    }

    public void setParentFragment(BaseFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    /**
     * 页面不显示的时候，暂停所有定时刷新
     */
    private void pauseAllServices() {
        setAllServicesUpdate(false);
    }

    /**
     * 按需重置
     */
    private void refreshServicesUpdate() {
        // Uses the visible hint alone, so a resumed fragment whose hint is false has all its
        // services paused.
        setAllServicesUpdate(getUserVisibleHint());
    }


    /**
     * 按设置修改
     */
    private void setAllServicesUpdate(boolean isUpdate) {
        setServiceIsUpdate(updateService, isUpdate);
        setServiceIsUpdate(simpleUpdateService, isUpdate);
        setServiceIsUpdate(bidaskService, isUpdate);
        // Each map value is switched as well; null values pass through setServiceIsUpdate's null
        // check.
        if (mUpdates != null && mUpdates.size() > 0) {
            Iterator<UpdateService> iterator = mUpdates.values().iterator();
            while (iterator.hasNext()) {
                setServiceIsUpdate(iterator.next(), isUpdate);
            }
        }
    }

    protected void setServiceIsUpdate(UpdateService service, boolean isUpdate) {
        if (service != null) {
            service.setThreadIsUpdate(isUpdate);
        }
    }


    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        if (swipeRefreshLayout == null)
            return;
        swipeRefreshLayout.setColorSchemeResources(R.color.SC11);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Resuming restores updates only when this fragment has the visible hint and, for a child,
        // is the one its parent has selected.
        setUpdateWithParent();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        pauseAllServices();
    }


    /**
     * Stops and finishes every service, then drops all pending Handler messages and callbacks,
     * since a null token matches all of them. It is called from both onDestroyView and onDestroy.
     */
    protected void cancleAll() {
        cancleSercice(updateService);
        cancleSercice(simpleUpdateService);
        cancleSercice(bidaskService);
        if (mUpdates != null && mUpdates.size() > 0) {
            Iterator<UpdateService> iterator = mUpdates.values().iterator();
            while (iterator.hasNext()) {
                cancleSercice(iterator.next());
            }

        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    protected void cancleSercice(UpdateService updateService) {
        if (updateService != null) {
            updateService.setThreadIsUpdate(false);
            updateService.finishUpdateThread();
        }
    }

    @Override
    public void onDestroy() {
        // Services and the handler are stopped before the disposable container is handed back and
        // before super runs.
        cancleAll();
        NetWorkService.recycleCompositeDisposable(mCompositeSubscription);
        super.onDestroy();
    }

    protected void setTitle(@StringRes int title) {
        setTitle(getString(title));
    }

    protected void setTitle(String title) {
        // Does nothing when the host activity is not a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            baseActivity.mTitleBar.setCenterTitleView(title);
        }
    }


    protected void showdialog(String content, String button) {
        // A single dialog is reused: each call replaces its text and its one button, whose click
        // dismisses it and reports the click to the analytics helper.
        if (twoTextDialog == null) {
            twoTextDialog = new TwoTextDialog(mContext);
        }
        twoTextDialog.setFirstText(content);
        twoTextDialog.setShowOneButton(button, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                twoTextDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        twoTextDialog.show();
    }

    protected void showLoadingDialog() {
        // The dialog is built lazily even while paused; only show is skipped.
        initLoading();
        if (!paused) {
            loadingDialog.show();
        }
    }

    protected void showLoadingDialog(boolean isCancle) {
        initLoading();
        if (!paused) {
            // The cancelable flag is applied only when the dialog is shown, so while paused it
            // keeps its previous value.
            loadingDialog.setCancelable(isCancle);
            loadingDialog.show();
        }

    }

    protected void dissmissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected void dismisDialog() {
        if (twoTextDialog != null) {
            twoTextDialog.dismiss();
        }
    }

    protected void dismissCommonDialog() {
        if (commonDialog != null) {
            commonDialog.dismiss();
        }
    }

    protected void initLoading() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(mContext, getString(R.string.loading));
        }
    }


    protected void showError(ResponseError error) {
        showError(error, false);
    }

    protected void showError(ResponseError error, boolean isNeedTextMode) {
        // The error is dropped silently when it is null, when the fragment has no activity or that
        // activity is finishing, or when the visible hint is false.
        if (null != error && null != getActivity() && !getActivity().isFinishing() && getUserVisibleHint()) {
            ErrorUtils.showNotice(getActivity(), error, isNeedTextMode);
        }
    }

    protected <T> void easyRequest(Observable<T> observable, BI.Consumer<T> handler) {
        easyRequest(observable, null, handler);

    }

    protected <T> void easyRequestWithUpdateService(Observable<T> observable, BI.Consumer<T> handler) {
        easyRequest(observable, updateService, handler);
    }

    /**
     * Forwards each item as acceptOr(item, null) and a failure as acceptOr(null, error). When a
     * service is given, its periodic update is turned off before subscribing. It is turned back on
     * after completion or error, but only if the fragment is not paused and has the visible hint.
     * A null observable or consumer returns without subscribing.
     */
    protected <T> void easyRequest(Observable<T> observable, final UpdateService updateService,
                                   final BI.Consumer<T> consumer) {
        if (observable == null || consumer == null) return;
        if (updateService != null) {
            setServiceIsUpdate(updateService, false);
        }
        observable.subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The disposable is collected so it goes through recycleCompositeDisposable in
                // onDestroy; if the container is null it is not tracked.
                if (mCompositeSubscription != null) {
                    mCompositeSubscription.add(d);
                }
            }

            @Override
            public void onNext(T t) {
                consumer.acceptOr(t, null);
            }

            @Override
            public void onError(Throwable e) {
                consumer.acceptOr(null, e);
                if (updateService != null) {
                    setServiceIsUpdate(updateService, !paused && getUserVisibleHint());
                }
            }

            @Override
            public void onComplete() {
                if (updateService != null) {
                    setServiceIsUpdate(updateService, !paused && getUserVisibleHint());
                }
            }
        });
    }

    protected CompositeDisposable getSubscription(){
        // Creates a new container when the field is null, so callers always receive a non-null
        // one.
        if(mCompositeSubscription == null ){
            mCompositeSubscription = NetWorkService.newCompositeDisposable();
        }
        return mCompositeSubscription;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible triggers the lazy load before services are handled.
        if (isVisibleToUser) {
            dispatchLazyLoad();
        }
        // While paused, a visible hint still does not start services; onResume does that later.
        if (paused) {
            pauseAllServices();
            return;
        }
        setUpdateWithParent();

    }

    /**
     * With a parent, services run only when parent.childPosition equals curposition. For example,
     * a parent childPosition of 2 and a curposition of 1 pauses everything even when this
     * fragment's hint is true. Without a parent, only the visible hint decides.
     */
    protected void setUpdateWithParent() {
        if (parentFragment != null) {
            if (parentFragment.childPosition == curposition) {
                refreshServicesUpdate();
            } else {
                pauseAllServices();
            }
        } else {
            refreshServicesUpdate();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // Runs the load if visibility arrived first. This check ignores lazyLoadPending, and
        // visibleReady stays true, so a view recreated after onDestroyView calls onLazyLoad again.
        if (visibleReady) {
            L.td("MainFragments", this.getClass().getSimpleName(), "onLazyLoad");
            onLazyLoad();
            lazyLoadPending = false;
        }
    }

    private void dispatchLazyLoad() {
        // Acts only while the load is pending: it records visibility, then loads now if the view
        // exists or leaves the load to onViewCreated.
        if (lazyLoadPending) {
            visibleReady = true;
            if (viewCreated) {
                L.td("MainFragments", this.getClass().getSimpleName(), "onLazyLoad");
                onLazyLoad();
                lazyLoadPending = false;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment counts as becoming visible for the lazy load.
        if (!hidden) {
            dispatchLazyLoad();
        }
    }

    /**
     * Override point for the deferred first load; the default only logs.
     */
    protected void onLazyLoad() {
        L.td("MainFragments", this.getClass().getSimpleName(), "onLazyLoad");
    }

    @Override
    public void onDestroyView() {
        // Services and the handler are stopped, and the loading dialog is dismissed, before the
        // view is torn down; the two text dialogs are left as they are.
        cancleAll();
        dissmissDialog();
        super.onDestroyView();

    }

    /**
     * Null arguments get defaults: empty text, the sure and cancel strings, and
     * commonDialogClickListener, which dismisses the dialog. The left button is wired as the
     * positive action and the right button as the negative one.
     */
    protected void showCommonDialog(String content, String leftbt, View.OnClickListener onleftlistener, String rightbt, View.OnClickListener onrightListener) {
        if (commonDialog == null) {
            commonDialog = new TwoTextDialog(mContext);
        }
        if (content == null) {
            content = "";
        }
        commonDialog.setFirstText(content);
        if (leftbt == null) {
            leftbt = getString(R.string.sure);
        }

        if (onleftlistener == null) {
            onleftlistener = commonDialogClickListener;
        }
        commonDialog.setPositiveTextClick(leftbt, onleftlistener);

        if (rightbt == null) {
            rightbt = getString(R.string.cancel);
        }
        if (onrightListener == null) {
            onrightListener = commonDialogClickListener;
        }
        commonDialog.setNegativeTextClick(rightbt, onrightListener);
        commonDialog.show();
    }

    private final View.OnClickListener commonDialogClickListener = v -> {
        dismissCommonDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };
}
