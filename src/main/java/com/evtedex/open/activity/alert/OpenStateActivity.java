/*
 * Displays the account-opening status page and decides where its close and back actions lead.
 * onCreate starts a background refresh of the user profile, sets the close icon for the current
 * theme, binds the wait view and then reads the intent: "OPEN_STATE" decides whether the waiting
 * indicator shows, and "INTENT_OPEN_STATE_CLOSE_TO_MAIN" fills closeToMain. initListener and
 * onBackPressed both read closeToMain, so initData must run before initListener. When the flag is
 * true, swipe-back is turned off and both the logo and the back key send the user to the main
 * screen instead of popping this page.
 */
package com.evtedex.open.activity.alert;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.open.R;
import com.evtedex.open.activity.OpenBaseActivity;
import com.evtedex.open.view.state.OpenWaitView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OpenStateActivity extends OpenBaseActivity {
    private OpenWaitView waitView;

    /**
     * False unless the intent extra says otherwise; it is set once in initData and read by
     * initListener and onBackPressed.
     */
    boolean closeToMain;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10908, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_state);
        loadUserInfo();
        initTitle();
        initView();
        initData();
        initListener();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        waitView = findViewById(R.id.open_state_wait);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10910, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A missing "OPEN_STATE" extra gives 0, which leaves the wait view as the layout declares
        // it.
        int state = getIntent().getIntExtra("OPEN_STATE", 0);
        closeToMain = getIntent().getBooleanExtra("INTENT_OPEN_STATE_CLOSE_TO_MAIN", false);
        updateWaitVisibility(state);
    }

    private void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10911, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            mTitleBar.setLogoHeadView(R.drawable.account_close_whitestyle);
        } else {
            mTitleBar.setLogoHeadView(R.drawable.acctount_close);
        }
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10912, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (closeToMain) {
            // Swipe-back is disabled so the gesture cannot leave the page without the redirect to
            // main; the back key is covered separately by onBackPressed.
            setSwipeBackEnable(false);
            mTitleBar.setLogoViewOnClickListener(new View.OnClickListener() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10917, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    goToMain();
                }
            });
        }
    }

    private void updateWaitVisibility(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 10913, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only state 1 is handled, by making the wait view visible; other values do not touch it,
        // so nothing here ever hides it.
        switch (state) {
            case 1: // waiting state
                waitView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void loadUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10914, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The subscription goes into mCompositeSubscription from the base activity; the result
        // only updates the shared account data and changes nothing on this screen.
        mCompositeSubscription.add(mApiWrapper.info()
                .subscribeWith(new Subscriber<UserInfo>() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 10918, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null profile is not passed to AccountManager, so whatever it already
                        // holds stays in place.
                        if (userInfo != null) {
                            AccountManager.getIns().getAccountUpdate().setUserInfo(userInfo);
                        }
                    }
                }));
    }

    private void goToMain() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10915, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clear-top with single-top reuses a main screen already in the task and removes the
        // activities above it, this one included.
        SchemeDispatcher.sendScheme(this, SchemeDispatcher.APP_MAIN, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10916, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // closeToMain decides between returning to the main screen and normal back navigation.
        if (closeToMain) {
            goToMain();
        } else {
            super.onBackPressed();
        }
    }
}
