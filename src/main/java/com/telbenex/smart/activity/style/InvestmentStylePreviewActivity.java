/*
 * Shows the user's investment style and offers a title-bar action to retake the risk survey. The
 * style comes from the launching intent's extras, or from the server when no name extra is given.
 * Either way it is passed to the inherited initData. Tapping the title-bar action shows loading
 * and asks the server whether a new survey is allowed. If it is, the risk preview scheme opens
 * with the caller's INTENT_TYPE. If it is refused, a server message appears in a one-button
 * dialog. Any other failure goes to the general error display.
 */
package com.telbenex.smart.activity.style;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telbenex.smart.R;
import com.telbenex.smart.model.InvestmentStyle;
import com.telbenex.smart.net.SmartNetManager;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 投资风格偏好查看
 */
public class InvestmentStylePreviewActivity extends InvestmentStyleBaseActivity {

    /**
     * Kept in a field so the dialog's own button listener can dismiss it. Each call to showTipView
     * replaces it with a new dialog.
     */
    private TwoTextDialog tipDialog;

    /**
     * 重新测评
     */
    private void checkRiskSurveyUpdate() {
        // The request's onNext payload is cast to String and treated as the survey id. The id is
        // not used further; any successful emission opens the preview.
        mCompositeSubscription.add(SmartNetManager.getIns().checkCanUpdateRiskSurvey().subscribeWith(new Subscriber() {
            public void onUpdateCheckPassed(String survetyId) {
                openRiskPreview();
            }

            @Override
            public void onCompleted() {
                dissmissLoading();
            }

            @Override
            public void onError(Throwable e) {
                dissmissLoading();

                // A refusal that carries readable text is shown in a dialog instead of the generic
                // error. The return stops showError from also firing. A ResponseError with an
                // empty message falls through to the generic path.
                if (e instanceof ResponseError) {
                    ResponseError responseError = (ResponseError) e;
                    if (!TextUtils.isEmpty(responseError.message)) {
                        showTipView(responseError.message);
                        return;
                    }
                }
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(Object o) {
                onUpdateCheckPassed((String) o);
            }
        }));
    }

    private void initTitleBar3() {
        mTitleBar.setRightTextViewContent(getResources().getString(R.string.update));
        mTitleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The loading indicator shown here is cleared by the subscriber's onCompleted or
                // onError.
                showLoading();
                checkRiskSurveyUpdate();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // An empty or absent name means the screen was opened without style data, so it is
        // fetched. The risk code defaults to 0 when the extra is missing.
        String name = getIntent().getStringExtra("INTENT_RISK_RESURVEY_NAME");
        String desc = getIntent().getStringExtra("INTENT_RISK_RESURVEY_BEHAVIORDESC");
        int code = getIntent().getIntExtra("INTENT_RISK_RESURVEY_RISKCODE", 0);
        if (TextUtils.isEmpty(name)) {
            loadInvestmentStyle();
        } else {
            initData(name, desc, code);
        }

        // The tip is visible only when user info exists and its riskStatus is exactly 2. A null
        // user info hides it.
        if (AccountManager.getIns().getUserInfo() != null && AccountManager.getIns().getUserInfo().riskStatus == 2) {
            mTvTips.setVisibility(View.VISIBLE);
        } else {
            mTvTips.setVisibility(View.GONE);
        }
    }

    private void hideBottomBar() {
        mLnBottom.setVisibility(View.GONE);
    }

    private void loadInvestmentStyle() {
        mCompositeSubscription.add(SmartNetManager.getIns().investmentStyle().subscribeWith(new Subscriber() {
            public void onInvestmentStyleLoaded(InvestmentStyle investmentStyle) {
                // A null style leaves the view as it was, with no data applied.
                if (investmentStyle != null) {
                    initData(investmentStyle.riskName, investmentStyle.behaviorDesc, investmentStyle.riskCode);
                }
            }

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
                onInvestmentStyleLoaded((InvestmentStyle) o);
            }
        }));
    }

    /**
     * 跳转到重新测评页面
     */
    private void openRiskPreview() {
        Bundle bundle = new Bundle();
        // Forwards the caller's INTENT_TYPE, defaulting to 0, so the survey flow knows its entry
        // point.
        bundle.putInt("INTENT_TYPE", getIntent().getIntExtra("INTENT_TYPE", 0));
        SchemeDispatcher.sendScheme(this, SchemeDispatcher.OPEN_RISK_PREVIEW, bundle);
    }

    private void showTipView(String msg) {
        tipDialog = new TwoTextDialog(this);
        tipDialog.setFirstText(msg);
        tipDialog.setNewShowOneButton(getString(R.string.alert_i_know), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                tipDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tipDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTitleBar3 uses the inherited mTitleBar and mTvTips, so it comes after
        // super.onCreate.
        initTitleBar3();
        hideBottomBar();
    }
}
