/*
 * Shows the post-registration screen, with an account-opening button and a tappable box that opens
 * the response's linkUrl. Three flags record which outside flow was started. When the user comes
 * back, onResume closes this screen through onBackPressed and clears the flags. finish always
 * reports RESULT_OK.
 */
package com.telbenex.userset.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.model.RegisterResponseModel;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.user.state.StartParameter;
import com.evtedex.commonlib.user.state.UserStateContext;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.login.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class RegisterSucessCNActivity extends BaseActivity {

    /**
     * Set once the link is opened, so the next onResume closes the screen.
     */
    private boolean linkOpened;
    /**
     * Set when account opening starts. onNewIntent marks returningFromWechat only while this is
     * set.
     */
    private boolean accountOpening;
    private boolean returningFromWechat;

    private RegisterResponseModel registerResponse;
    private LinearLayout wechatLayout;

    private AccountButton bindButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_register_sucess_cn);
        readIntentExtras();
        setTitleBar();
        initView();
        initData();
        bindClickListeners();
    }

    /*title bar*/
    public void setTitleBar() {
        mTitleBar.setCenterTitleView(getResources().getString(R.string.register));
        mTitleBar.setRightTextViewContent(getResources().getString(R.string.jump));
        mTitleBar.setLeftCloseLogo();
        mTitleBar.setLeftViewOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mTitleBar.setRightViewOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    //读取数据
    private void readIntentExtras() {
        //获取注册后返回的Model
        registerResponse = (RegisterResponseModel) getIntent().getSerializableExtra("i2");
    }

    private void initView() {
        bindButton = findViewById(R.id.alert_btn);
        wechatLayout = findViewById(R.id.box_add_wechat);
    }

    private void initData() {

    }

    private void bindClickListeners() {
        click(bindButton, this::openAccount2);
        click(R.id.box_add_wechat, this::openWechatLink);
    }

    private void openWechatLink(View view) {
        // With no link URL the tap is only tracked and nothing opens, so linkOpened stays false
        // and the screen stays.
        if (!StringUtil.isNotEmpty(registerResponse.linkUrl)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        IntentUtils.openLink(this, registerResponse.linkUrl);
        linkOpened = true;
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void openAccount2(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("IS_REGISTER_TO_OPEN", SchemeDispatcher.REGISTER_SUCCESS_CN);
        UserStateContext.getInstance().openAccount(this, new StartParameter().setBundle(bundle));
        // Set after launching account opening, so a later onNewIntent counts as the return from
        // that flow.
        accountOpening = true;
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (accountOpening) {
            returningFromWechat = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen closes only after the link was opened or after a new intent arrived during
        // account opening. All three flags are reset so a later resume does not close it again.
        if (linkOpened || returningFromWechat) {
            onBackPressed();
            linkOpened = false;
            accountOpening = false;
            returningFromWechat = false;
        }
    }
}
