/*
 * Shows why margin opening was rejected and offers a retry. The message is a fixed prefix plus the
 * stored reject text. Retry dispatches the margin introduction scheme with request code 1018 and
 * the "i1" flag. An OK result from that flow is passed back and this screen closes.
 */
package com.telbenex.useraccount.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.view.weight.AccountButton;

public class MarginOpenFailResultActivity extends BaseActivity {
    private AccountButton retryButton;
    private TextView failInfoView;

    private void initData() {
        // Falls back to an empty suffix when user info is null or has no reject text, so only the
        // prefix shows.
        String marginRejectMsg = "";
        if (AccountManager.getIns().getUserInfo() != null && !TextUtils.isEmpty(AccountManager.getIns().getUserInfo().marginRejectMsg)) {
            marginRejectMsg = AccountManager.getIns().getUserInfo().marginRejectMsg;
        }
        failInfoView.setText(getString(R.string.margin_open_fail_info) + marginRejectMsg);
    }


    private void initListener() {
        retryButton.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("i1", true);
            SchemeDispatcher.sendScheme(mContext, 1018, SchemeDispatcher.ACCOUNT_MARGIN_INTRODUCE, bundle);
        });
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.margin_open_fail_tile));
    }

    private void initView() {
        retryButton = findViewById(R.id.margin_result_retry_bt);
        failInfoView = findViewById(R.id.margin_result_fail_info_tv);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1018 && resultCode == RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData and initListener, which use the views it finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_margin_open_fail_result);
        initTitle();
        initView();
        initData();
        initListener();
    }

}
