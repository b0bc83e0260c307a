/*
 * Lets the user save edited personal information and reacts to the risk assessment the server
 * returns. onCreate relies on the base class to bind the views, then sets the title and button
 * text, attaches the save listener and builds the confirmation content. Saving posts the survey
 * answers and letter path stored in OpenManager for the current open type. The response leads to a
 * conflict page, to a risk-style change page, or, when neither applies, to a profile refresh
 * followed by the info preview screen. The loading indicator is shown once per submit and hidden
 * in the completion and error callbacks of each request.
 */
package com.evtedex.open.activity.confirm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.open.RiskStyleResult;
import com.evtedex.commonlib.model.open.RiskSurveyResultPost;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.open.R;
import com.evtedex.open.model.OpenAccountAllFilled;
import com.evtedex.open.model.PersonalSurveyResultPost;
import com.evtedex.open.net.OpenNetManager;
import com.evtedex.open.utils.AccountInfoConfirmManager;
import com.evtedex.open.utils.OpenManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AccountPersonalInfoSaveActivity extends AccountPersonalInfoBaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10942, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // super.onCreate inflates the layout and binds mBtNext and mLnContent, so every call after
        // it depends on it running first.
        super.onCreate(savedInstanceState);
        initTitle();
        initNextButton();
        initListener();
        startInfoConfirm();
    }

    private void initNextButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10943, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mBtNext.setButtonText(getString(R.string.save_text));
    }

    private void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTitleBar.setCenterTitleView(getString(R.string.open_personal_info));
    }

    private void startInfoConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hands the content container, the current open type and the flag true to
        // AccountInfoConfirmManager; no reference to the new instance is kept in this activity.
        new AccountInfoConfirmManager(mContext,
                OpenManager.getIns().currentType, mLnContent, true);
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mBtNext.setOnClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10953, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                submitSurvey();
            }
        });
    }

    private void submitSurvey() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10947, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The loader shown here is hidden in this request's onCompleted or onError, and again by
        // getUserInfo's callbacks when the chain continues there.
        showLoading();
        mCompositeSubscription.add((OpenNetManager.getIns().submitSurveyResultV2(createPersonalSurveyPost()))
                .subscribeWith(new Subscriber<RiskStyleResult>() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompleted() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10954, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        dissmissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 10955, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dissmissLoading();
                        showError(ErrorUtils.checkErrorType(e, mContext), true);
                    }

                    @Override
                    public void onNext(RiskStyleResult result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 10956, new Class[]{RiskStyleResult.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Decision order: conflictCode 1 wins over everything else. Otherwise a
                        // style change needs both risk names present and different; for example
                        // origin "A" and new "B" opens the change page, while equal names, a
                        // missing name or a null result go to getUserInfo.
                        if (result != null && result.conflictCode == 1) {
                            navigateRiskConflict(result);
                        } else if (result != null && !TextUtils.isEmpty(result.newRiskName) && !TextUtils.isEmpty(result.originRiskName) &&
                                !result.newRiskName.equals(result.originRiskName))
                            navigateRiskStyleChange(result);
                        else {
                            getUserInfo();
                        }
                    }
                }));
    }

    /**
     * Refreshes the profile after a save that needs no further risk decision. Success and failure
     * end on the same preview screen with "iFrom" set to the update marker; only success writes
     * the new profile into AccountManager.
     */
    private void getUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10948, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mCompositeSubscription.add(
                mApiWrapper.info().subscribeWith(new Subscriber<UserInfo>() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompleted() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10957, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        dissmissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 10958, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dissmissLoading();
                        // The success toast is skipped when openType is 1; openType comes from the
                        // base activity.
                        if (openType != 1) {
                            ToastUtils.showShort(AccountPersonalInfoSaveActivity.this, R.drawable.toast_symbol_ok, getString(R.string.commit_success));
                        }
                        Bundle mBundle = new Bundle();
                        mBundle.putString("iFrom", "INTENT_FROM_PERSONAL_INFO_UPDATE");
                        // Clear-top with single-top returns to an existing preview screen instead
                        // of stacking a new one on top.
                        SchemeDispatcher.sendScheme(AccountPersonalInfoSaveActivity.this, SchemeDispatcher.OPEN_PERSONALINFO_PREVIEW, mBundle, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 10959, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (userInfo != null) {
                            AccountManager.getIns().getAccountUpdate().setUserInfo(userInfo);
                        }
                        if (openType != 1) {
                            ToastUtils.showShort(AccountPersonalInfoSaveActivity.this, R.drawable.toast_symbol_ok, getString(R.string.commit_success));
                        }
                        Bundle mBundle = new Bundle();
                        mBundle.putString("iFrom", "INTENT_FROM_PERSONAL_INFO_UPDATE");
                        SchemeDispatcher.sendScheme(AccountPersonalInfoSaveActivity.this, SchemeDispatcher.OPEN_PERSONALINFO_PREVIEW, mBundle, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    }
                })
        );
    }

    //风险测评变化
    private void navigateRiskStyleChange(RiskStyleResult riskStyleResult) {
        // Packs the server's result together with a request built from the same stored answers, so
        // the change page receives both the outcome and the data behind it.
        if (PatchProxy.proxy(new Object[]{riskStyleResult}, this, changeQuickRedirect, false, 10949, new Class[]{RiskStyleResult.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_RISK_RESURVEY_RESULT_INFO", riskStyleResult);
        bundle.putSerializable("INTENT_RISK_RESURVEY_LIST_POST", createRiskSurveyPost());
        SchemeDispatcher.sendScheme(this, SchemeDispatcher.SMART_PERSONAL_INFO_CHANGE_STYLE, bundle);
    }

    private void navigateRiskConflict(RiskStyleResult riskStyleResult) {
        if (PatchProxy.proxy(new Object[]{riskStyleResult}, this, changeQuickRedirect, false, 10950, new Class[]{RiskStyleResult.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle params = new Bundle();
        // Only these four fields of the result are passed to the conflict page; the rest of
        // RiskStyleResult stays here.
        params.putString("INTENT_CONFLICT_INFO", riskStyleResult.conflictReason);
        params.putInt("INTENT_RISK_RESURVEY_RISKCODE", riskStyleResult.riskCode);
        params.putString("INTENT_RISK_RESURVEY_NAME", riskStyleResult.originRiskName);
        params.putString("INTENT_RISK_RESURVEY_BEHAVIORDESC", riskStyleResult.behaviorDesc);
        SchemeDispatcher.sendScheme(this, SchemeDispatcher.SMART_PERSONAL_INFO_CONFLICT, params);
    }

    private PersonalSurveyResultPost createPersonalSurveyPost() {
        // Here the patch result carries a return value: if a patch handled the call, its result is
        // returned as the post and the body is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10951, new Class[0], PersonalSurveyResultPost.class);
        if (proxyResult.isSupported) {
            return (PersonalSurveyResultPost) proxyResult.result;
        }
        // Reads the all-filled record for OpenManager's current type at call time; only its letter
        // path and survey go into the post.
        OpenAccountAllFilled mAllFilled = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType);
        PersonalSurveyResultPost postPara = new PersonalSurveyResultPost();
        postPara.letterPath = mAllFilled.letterPath;
        postPara.survey = mAllFilled.survey;
        return postPara;
    }

    private RiskSurveyResultPost createRiskSurveyPost() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10952, new Class[0], RiskSurveyResultPost.class);
        if (proxyResult.isSupported) {
            return (RiskSurveyResultPost) proxyResult.result;
        }
        // Copies the same two fields as createPersonalSurveyPost, but into a RiskSurveyResultPost,
        // the type the style-change page receives.
        OpenAccountAllFilled mAllFilled = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType);
        RiskSurveyResultPost postPara = new RiskSurveyResultPost();
        postPara.letterPath = mAllFilled.letterPath;
        postPara.survey = mAllFilled.survey;
        return postPara;
    }

}
