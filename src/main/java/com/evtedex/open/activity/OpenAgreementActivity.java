/*
 * Displays one agreement and, when required, leads into signing it. The protocol name from the
 * intent is used to fetch the agreement's details, and the returned URL is loaded in a
 * cookie-aware web view. The bottom button fetches again if the details never arrived, and
 * otherwise moves on to signing. If signing is needed, it opens the signature page under request
 * 1008 and finishes with RESULT_OK when that returns OK; otherwise it finishes with RESULT_OK at
 * once. Back presses and the title-bar back arrow step back through the web view's history before
 * closing.
 */
package com.evtedex.open.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.SignAgreement;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.AgreementWebView;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.AutoSizeBbaeTitleBar;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;
import com.evtedex.open.R;
import com.evtedex.open.net.OpenNetManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

public class OpenAgreementActivity extends BaseActivity {
    private String protocolName;
    private String agreementType;
    /**
     * Null until the detail request delivers a result; the button click uses it to choose between
     * fetching again and signing.
     */
    private SignAgreement signAgreement;

    /**
     * When extra "i1" is absent it defaults to true. With no intent extras at all it stays false
     * and the button is hidden.
     */
    private boolean showSignButton;

    private AgreementWebView webView;

    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            protocolName = getIntent().getExtras().getString("open_sign_protoclName");
            agreementType = getIntent().getExtras().getString("open_sign_agreement_type");
            showSignButton = getIntent().getExtras().getBoolean("i1", true);
        }
    }

    private void initData() {
        // The subscriber dismisses the loading indicator on completion or on error.
        showLoading();
        mCompositeSubscription.add(OpenNetManager.getIns()
                .getProtocolDetail(protocolName)
                .subscribeWith(createProtocolSubscriber()));
    }

    private Subscriber createProtocolSubscriber() {
        return new Subscriber() {
            @Override
            public void onCompleted() {
                dissmissLoading();
            }

            @Override
            public void onError(Throwable e) {
                dissmissLoading();
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(Object o) {
                onAgreementReceived(((SignAgreement) o));
            }
        };
    }

    private void onAgreementReceived(SignAgreement signAgreement) {
        this.signAgreement = signAgreement;
        loadProtocolWeb();
    }

    private void loadProtocolWeb() {
        // A null detail object loads nothing and leaves the title progress untouched.
        if (signAgreement != null) {
            mTitleBar.showProgress();
            // The callbacks put the page's title into the title bar and drive the title-bar
            // progress indicator.
            webView.loadWebUrlWithCookie(signAgreement.protocolUrl, new AgreementWebView.AgreementWebRefresh() {
                @Override
                public void updateTitle(String s) {
                    mTitleBar.setCenterTitleView(s);
                }

                @Override
                public void dismissLoading() {
                    mTitleBar.dismissProgress();
                }

                @Override
                public void showLoading() {
                    mTitleBar.showProgress();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openagreement);
        // Rechecked in onConfigurationChanged, so text size follows configuration changes.
        ViewUtil.checkChangeTextSize(mContext);
        readIntentExtras();
        // Without a protocol name there is nothing to fetch, so the page closes before any view
        // setup or request.
        if (TextUtils.isEmpty(protocolName)) {
            finish();
            return;
        }
        initTitleBar();
        initView();
        initData();
    }

    private void initView() {
        webView = findViewById(R.id.webview);

        AccountButton loginButton = findViewById(R.id.login_button);
        loginButton.setVisibility(showSignButton ? View.VISIBLE : View.GONE);
        loginButton.setOnClickListener(view -> {
            // signAgreement is still null if the first fetch failed or has not answered yet, so
            // the click starts the fetch again.
            if (signAgreement == null) {
                //重新拉取协议详情
                initData();
            } else {
                submitSignature();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void goBackOrFinish() {
        // webView is null only when onCreate returned early for a missing protocol name; in that
        // case the page just closes.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void initTitleBar() {
        mTitleBar.setCenterTitleView(mContext.getString(R.string.open_agreement));
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                goBackOrFinish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void submitSignature() {
        // Agreements that need no signature count as accepted and return RESULT_OK immediately.
        if (signAgreement.needSign) {
            Map<String, Object> param = new HashMap<>();
            param.put("open_sign_agreement_type", agreementType);
            param.put("open_sign_agreement_version", signAgreement.signVersion);
            // key_is_pro is forwarded only when the caller set it, so an absent flag is not sent
            // as false.
            if (getIntent() != null && getIntent().hasExtra("key_is_pro")) {
                param.put("key_is_pro", getIntent().getBooleanExtra("key_is_pro", false));
            }
            // Request code 1008 brings the signature result back to onActivityResult.
            SchemeDispatcher.sendScheme(this, 1008, SchemeDispatcher.OPEN_SIGNATURE, param);
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewUtil.checkChangeTextSize(mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK from signing leaves this page open, so the user can try
        // again.
        if (requestCode == 1008 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected BbaeTitleBar createTitleBar(Context mContext) {
        return new AutoSizeBbaeTitleBar(mContext);
    }

    @Override
    public void onAppBackPressed() {
        goBackOrFinish();
    }
}
