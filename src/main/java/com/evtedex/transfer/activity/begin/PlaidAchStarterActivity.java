/*
 * Runs an ACH bank-linking flow. A tap on connect asks the server for a link token and opens
 * PlaidAchActivity with it for a result. On success this activity submits the returned public
 * token and metadata, then finishes with the server's status as its result. The connect button
 * shows a loading indicator during each network call, and each subscription joins
 * mCompositeSubscription. A privacy-policy tap opens a data-security page and sets a flag that
 * onResume clears, so the page's close is tracked once when the user comes back.
 */
package com.evtedex.transfer.activity.begin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BBAELoading;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.monitor.BBAEMonitorUtil;
import com.evtedex.commonlib.monitor.DepositTrackMonitorUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;
import com.evtedex.transfer.R;
import com.evtedex.transfer.databinding.ActivityPlaidAchStarterBinding;
import com.evtedex.transfer.net.TransferNetManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PlaidAchStarterActivity extends BaseActivity {

    /**
     * Set in onCreate; the click handlers and loading calls read buttonConnect from it, so they
     * rely on onCreate having run first.
     */
    ActivityPlaidAchStarterBinding layoutBinding;

    /**
     * True from a privacy-policy tap until the next onResume, which resets it after logging that
     * the data-security page was closed.
     */
    private boolean dataSecurityOpened;

    @Override
    protected CharSequence pageTitle() {
        return getString(R.string.leadPlaid_title);
    }

    @Override
    protected void onTitleBarReady(BbaeTitleBar titleBar) {
        super.onTitleBarReady(titleBar);
        // Sends the title-bar back arrow through the back dispatcher so it takes the same path as
        // the system back key, including the tracking in onAppBackPressed.
        titleBar.setLeftViewOnClickListener(v -> {
            getOnBackPressedDispatcher().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onAppBackPressed() {
        DepositTrackMonitorUtil.trackAchPlaidClick("返回");
        super.onAppBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutBinding = ActivityPlaidAchStarterBinding.inflate(getLayoutInflater());
        setContentView(layoutBinding.getRoot());
        DepositTrackMonitorUtil.trackAchPageView("ACH即时绑定页面");
        layoutBinding.buttonConnect.setOnClickListener(this::onConnectClick);
        layoutBinding.buttonPrivacyPolicy.setOnClickListener(this::onPrivacyPolicyClick);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1113 matches the request code used in onConnectClick. A success that carries both extras
        // goes to submitLinkToken and returns without finishing, because that call finishes once
        // the server answers. Any other outcome sets result code 39318 and finishes at once.
        if (requestCode == 1113) {
            if (resultCode == Activity.RESULT_OK && data.hasExtra("public_token") && data.hasExtra("metadata")) {
                String publicToken = data.getStringExtra("public_token");
                String metaData = data.getStringExtra("metadata");
                submitLinkToken(publicToken, metaData);
                return;
            } else {
                this.setResult(39318);
            }
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (dataSecurityOpened) {
            dataSecurityOpened = false;
            DepositTrackMonitorUtil.trackAchPlaidDataSecurityClick("关闭");
        }
    }

    private void submitLinkToken(String accessToken, String metaData) {
        // The indicator is dismissed in doFinally, so it clears on both success and error.
        BBAELoading.withButton(layoutBinding.buttonConnect).show();
        mCompositeSubscription.add(
                TransferNetManager.getIns().successLinkToken(accessToken, metaData)
                        .doFinally(() -> BBAELoading.dismiss(layoutBinding.buttonConnect))
                        .subscribe(status -> {
                            var intent = new Intent();
                            intent.putExtra("extra_plaid_result_status", status);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }, throwable -> ErrorUtils.showNotice(this, throwable, true))
        );
    }

    void onConnectClick(View view) {
        DepositTrackMonitorUtil.trackAchPlaidClick("绑定账户");
        BBAEMonitorUtil.sendEvent("connect_ach_plaid");
        BBAELoading.withButton(layoutBinding.buttonConnect).show();
        // The app's package name is sent with the link-token request. The returned token string is
        // forwarded to PlaidAchActivity, whose answer comes back through onActivityResult with
        // request code 1113. A failure only shows a short toast and leaves the user here.
        mCompositeSubscription.add(TransferNetManager.getIns().generateLinkToken(BbEnv.getIns().getPackageName())
                .doFinally(() -> BBAELoading.dismiss(layoutBinding.buttonConnect))
                .subscribe(response -> {
                    Intent intent = new Intent(this, PlaidAchActivity.class);
                    intent.putExtra("extra_plaid_token", response);
                    startActivityForResult(intent, 1113);
                }, throwable -> ToastUtils.shortToast(ErrorUtils.checkErrorType(throwable, mContext).message, mContext)));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    void onPrivacyPolicyClick(View view) {
        DepositTrackMonitorUtil.trackAchPlaidClick("数据安全");
        DepositTrackMonitorUtil.trackAchPageView("ACH即时绑定数据安全页面");
        // Set before the page opens so the next onResume records that the page was closed.
        dataSecurityOpened = true;
        TrojanActivity.withLayout(this,
                R.layout.fragment_plaid_ach_security_statement,
                getString(R.string.leadPlaid_hyperLink_dataSafe));

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
