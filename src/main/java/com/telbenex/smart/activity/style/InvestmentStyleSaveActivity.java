/*
 * Shows the risk style computed from a just-finished survey and lets the user save it. The survey
 * answers (resultPost) and the computed result (styleResult) arrive as intent extras. Missing
 * either one closes the screen. On save, a result that lists no portfolios to adjust or redeem is
 * submitted at once. Otherwise both objects and the type go to RiskStyleSellActivity. The integer
 * type picks the submit endpoint and whether a cancel button appears. It also sets where the user
 * lands after saving.
 */
package com.telbenex.smart.activity.style;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telbenex.smart.R;
import com.telbenex.smart.net.SmartNetManager;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.open.RiskStyleResult;
import com.evtedex.commonlib.model.open.RiskSurveyResultPost;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * <br>功能：投资风格偏好保存 </br>
 */

public class InvestmentStyleSaveActivity extends InvestmentStyleBaseActivity {

    /**
     * Survey answers sent to the server on save. The non-type-2 path sets its operateVersion
     * before sending.
     */
    private RiskSurveyResultPost resultPost;
    /**
     * Server-computed style; its portfoliosToAdjust and portfoliosToRedeem lists decide whether
     * selling must come first.
     */
    private RiskStyleResult styleResult;
    /**
     * Caller mode from INTENT_TYPE, 0 when absent. A value of 2 selects the V2 endpoint and the
     * cancel button. Values 1 and 2 return to personal info after saving.
     */
    private int type;

    private void readIntentExtras() {
        resultPost = (RiskSurveyResultPost) getIntent().getSerializableExtra("INTENT_RISK_RESURVEY_LIST_POST");
        styleResult = (RiskStyleResult) getIntent().getSerializableExtra("INTENT_RISK_RESURVEY_RESULT_INFO");
        type = getIntent().getIntExtra("INTENT_TYPE", 0);
        // Both extras are required to render anything. Otherwise the activity finishes.
        if (null != resultPost && null != styleResult) {
            initData(styleResult.newRiskName, styleResult.behaviorDesc, styleResult.riskCode);
        } else {
            finish();
        }
    }

    private void initNextButton() {
        mBtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 跳转出售
                if (((null == styleResult.portfoliosToAdjust || styleResult.portfoliosToAdjust.size() <= 0)) && ((null == styleResult.portfoliosToRedeem || styleResult.portfoliosToRedeem.size() <= 0))) {
                    // Reached only when both lists are null or empty, so nothing must be sold
                    // first. For example, one portfolio to redeem sends the user to the sell
                    // screen instead.
                    submitSurvey();
                } else {
                    openRiskStyleSell();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initButtons() {
        mBtNext.setButtonText(getString(R.string.bbae_smart_save));
        // Only type 2 offers cancel. Cancelling skips saving and goes straight to the post-save
        // destination.
        if (type == 2) {
            mBtCancel.setVisibility(View.VISIBLE);
            mBtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // 跳回用户个人中心
                    navigateAfterSave();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    /**
     * 保存成功后跳转处理
     */
    private void navigateAfterSave() {
        // Types 1 and 2 return to the personal info preview, tagged with iFrom. Any other type
        // goes to the main screen. CLEAR_TOP with SINGLE_TOP removes the activities above an
        // existing instance of the target and reuses that instance.
        if (type == 1 || type == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("iFrom", "INTENT_FROM_PERSONAL_INFO_UPDATE");
            SchemeDispatcher.sendScheme(InvestmentStyleSaveActivity.this, SchemeDispatcher.OPEN_PERSONALINFO_PREVIEW, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            SchemeDispatcher.sendScheme(InvestmentStyleSaveActivity.this, SchemeDispatcher.APP_MAIN, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
    }

    /**
     * 进入出售基金界面
     */
    private void openRiskStyleSell() {
        // Uses the same extra keys this activity reads, so the sell screen receives the identical
        // inputs.
        Intent intent = new Intent(InvestmentStyleSaveActivity.this, RiskStyleSellActivity.class);
        intent.putExtra("INTENT_RISK_RESURVEY_LIST_POST", resultPost);
        intent.putExtra("INTENT_RISK_RESURVEY_RESULT_INFO", styleResult);
        intent.putExtra("INTENT_TYPE", type);
        startActivity(intent);
    }

    /**
     * 调用智能投顾，保存风格偏好接口
     */
    private void submitSurvey() {
        // Loading is cleared in either branch's onCompleted or onError.
        showLoading();
        if (type == 2) {
            // Type 2 submits resultPost unchanged to the V2 confirm endpoint.
            mCompositeSubscription.add(SmartNetManager.getIns().submitSurveyResultV2Confirm(resultPost).subscribeWith(new Subscriber() {
                @Override
                public void onCompleted() {
                    dissmissLoading();
                }

                @Override
                public void onError(Throwable e) {
                    showError(ErrorUtils.checkErrorType(e, mContext), true);
                    dissmissLoading();
                }

                @Override
                public void onNext(Object o) {
                    // Navigation and the success toast happen only on a successful emission. A
                    // failure stays on this screen with an error.
                    navigateAfterSave();
                    ToastUtils.showShort(InvestmentStyleSaveActivity.this, R.drawable.toast_symbol_ok, getString(R.string.commit_success));
                }
            }));
        } else {
            // Every type other than 2 marks the post with this operateVersion before using the
            // other confirm endpoint.
            resultPost.operateVersion = "OPTIMIZE_ACCOUNT";
            mCompositeSubscription.add(SmartNetManager.getIns().submitRiskSurveyResultConfirm(resultPost).subscribeWith(new Subscriber() {
                @Override
                public void onCompleted() {
                    dissmissLoading();
                }

                @Override
                public void onError(Throwable e) {
                    showError(ErrorUtils.checkErrorType(e, mContext), true);
                    dissmissLoading();
                }

                @Override
                public void onNext(Object o) {
                    navigateAfterSave();
                    ToastUtils.showShort(InvestmentStyleSaveActivity.this, R.drawable.toast_symbol_ok, getString(R.string.commit_success));
                }
            }));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntentExtras must run first, because initButtons tests type and the save listener
        // reads styleResult.
        readIntentExtras();
        initButtons();
        initNextButton();
    }
}
