/*
 * Hosts the account home screen, placing three child fragments (top status, assets, list) in fixed
 * frames inside a scroll view that is padded below the status bar. The screen can live in a
 * drawer. Drawer open and close events are turned into onHiddenChanged calls, so analytics page
 * visits run only while the fragment is resumed, not hidden and its drawer open. Each resume
 * redraws the children from cached account data, then requests fresh user info and business
 * config. User info arriving later redraws them again, and the config is stored in BbEnv. Visits
 * end on pause, hide and view destruction.
 */
package com.telbenex.useraccount.account.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.evtedex.commonlib.interfaces.ILivenessCheckAlert;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.smart.SmartConfig;
import com.evtedex.commonlib.monitor.AccountTrackMonitorUtil;
import com.evtedex.commonlib.view.weight.HintteTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class BBAEAccountMainFragment extends BaseRefreshFragment implements ILivenessCheckAlert {

    /**
     * Child fragments are created in initData and stay null before onActivityCreated, so every use
     * is null-checked.
     */
    private BBAEAccountTopStatusFragment topStatusFragment;

    private BBAEAccountAssetsItemFragment assetsFragment;

    private BBAEAccountListItemFragment listFragment;

    private DrawerLayout drawerLayout;

    /**
     * Kept so onDestroyView can remove the exact listener it added.
     */
    private DrawerLayout.DrawerListener drawerListener;

    private NestedScrollView scrollView;

    private View loginBgView;

    public BBAEAccountMainFragment() {
        // Required empty public constructor
    }

    private boolean isDrawerVisible(){
        if(!isAdded() || isHidden()){
            return false;
        }
        // With no drawer set, the fragment counts as visible whenever it is added and not hidden;
        // otherwise the left drawer must be open.
        return drawerLayout == null || drawerLayout.isDrawerOpen(Gravity.LEFT);
    }

    private void refreshAccountData(){
        // Views are drawn at once from cached user info; fetchUserInfo redraws them when the fresh
        // copy arrives.
        updateAccountViews();
        fetchUserInfo();
        fetchSmartConfig();
    }

    private void updateAccountViews(){
        if(loginBgView != null){
            BaseUserInfo info = AccountManager.getIns().getUserInfo();
            // The login background is shown only when the account is opened and funded, and it is
            // hidden when no user info is cached.
            loginBgView.setVisibility(info != null && info.isAccountOpened() && info.isFunded ? View.VISIBLE : View.GONE);
        }
        if(topStatusFragment != null){
            topStatusFragment.updateAccountView();
        }
        if(assetsFragment != null){
            assetsFragment.updateAccountView();
        }
        if(listFragment != null){
            listFragment.updateAccountView();
        }
    }

    private void initData() {
        topStatusFragment = new BBAEAccountTopStatusFragment();

        assetsFragment = new BBAEAccountAssetsItemFragment();
        // Banner scrolling is configured before the fragment is attached by the transaction below.
        assetsFragment.setBannerAutoScrollEnabled(true);
        assetsFragment.setBannerLoopScrollEnabled(true);

        listFragment = new BBAEAccountListItemFragment();

        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.account_main_top_account_status_frame, topStatusFragment);
        transaction.replace(R.id.account_main_assets_frame, assetsFragment);
        transaction.replace(R.id.account_main_list_frame, listFragment);

        // commit only schedules the transaction, so the children attach later and their views do
        // not exist yet at this point.
        transaction.commit();
        // The assets child is told it is hidden straight after the transaction is queued.
        assetsFragment.onHiddenChanged(true);
    }

    private void initListener() {
        // Nothing is registered unless setDrawerLayout was called before onActivityCreated.
        if(drawerLayout != null) {
            drawerLayout.addDrawerListener(drawerListener = new DrawerLayout.SimpleDrawerListener(){
                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    // Closing the drawer is treated as hiding this fragment, which ends the page
                    // visit.
                    onHiddenChanged(true);
                    SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView);
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    // Opening the drawer calls beginPageVisit, which starts a visit only if the
                    // fragment is also resumed.
                    onHiddenChanged(false);
                    SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView);
                }
            });
        }
    }

    private void initView(){
        loginBgView = contentView.findViewById(R.id.account_main_login_bg);
        scrollView = contentView.findViewById(R.id.account_main_scroll_vi);
        Bundle arguments = getArguments();
        // The scroll bar is hidden only when the caller passes isNoScrollBar as true; a missing
        // argument keeps it.
        if(arguments != null && arguments.getBoolean("isNoScrollBar",false)){
            scrollView.setVerticalScrollBarEnabled(false);
        }
        HintteTextView hintteTextView = contentView.findViewById(R.id.account_main_header);
        if(BbEnv.getBbSwitch().hasHeader){
            hintteTextView.setVisibility(View.VISIBLE);
        }else {
            hintteTextView.setVisibility(View.GONE);
        }
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    private void beginPageVisit(){
        // The visit starts only when the page is actually on screen, so a drawer closed over a
        // resumed fragment reports nothing.
        if(!isResumed() || !isDrawerVisible()){
            return;
        }
        // The guide status is reported as null when the assets fragment has not been created.
        String guideStatus = assetsFragment == null ? null : assetsFragment.getGuideStatus();
        reportGuideRendered(guideStatus);
        AccountTrackMonitorUtil.beginAccountPageVisit(this);
    }

    private void finishPageVisit(){
        AccountTrackMonitorUtil.finishAccountPageVisit(this);
    }

    private void fetchSmartConfig() {
        // Errors and completion are ignored; a received config replaces the global one in BbEnv.
        mCompositeSubscription.add(mApiWrapper.getBizConfig(null).subscribeWith(new Subscriber<SmartConfig>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(SmartConfig smartConfig) {
                onSmartConfigReceived(smartConfig);
            }

            void onSmartConfigReceived(SmartConfig configResponse) {
                BbEnv.getIns().setSmartConfig(configResponse);
            }
        }));
    }

    private void fetchUserInfo(){
        mCompositeSubscription.add(mApiWrapper.info().subscribeWith(new Subscriber<UserInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(UserInfo userInfo) {
                onUserInfoReceived(userInfo);
            }

            private void onUserInfoReceived(UserInfo userInfo) {
                // The shared account state is updated before the views redraw, so they read the
                // new copy.
                AccountManager.getUpdater().setUserInfo(userInfo);
                updateAccountViews();
            }
        }));
    }

    void reportGuideRendered(String guideStatus) {
        AccountTrackMonitorUtil.onAccountGuideRendered(this, guideStatus);
    }

    @Override
    public TextView getAlertTextView() {
        // Returns null until initData has created the top status fragment.
        if(topStatusFragment != null) return topStatusFragment.getAlertTextView();
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initListener();
        ViewCompat.setOnApplyWindowInsetsListener(scrollView, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                // Only the status bar height is applied, as top padding: a 24 px inset gives a 24
                // px top padding. The insets are returned unconsumed, so other views still receive
                // them.
                scrollView.setPadding(0,statusBarInsets.top,0,0);
                return insets;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // contentView must be set here, because initView reads it later in onActivityCreated.
        contentView = inflater.inflate(R.layout.fragment_bbae_account_main, container, false);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // The visit is finished before it is released, and the drawer listener is removed so
        // drawer events no longer reach this fragment once its view is gone.
        finishPageVisit();
        AccountTrackMonitorUtil.releaseAccountPageVisit(this);
        if(drawerLayout != null && drawerListener != null){
            drawerLayout.removeDrawerListener(drawerListener);
            drawerListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            finishPageVisit();
        }else{
            beginPageVisit();
        }
    }

    @Override
    public void onPause() {
        // The visit ends before the base pause runs, while the fragment still counts as resumed.
        finishPageVisit();
        super.onPause();
    }

    @Override
    public void onResume() {
        // super.onResume runs first so that isResumed() is already true when beginPageVisit checks
        // it.
        super.onResume();
        beginPageVisit();
        refreshAccountData();
        if(scrollView != null){
            // Each resume returns the scroll position to the top.
            scrollView.scrollTo(0,0);
        }
    }
}
