/*
 * Shows the account-opening details collected so far for review. On confirmation, it sends the
 * filled application for preview and then opens the identity-level step. onCreate sets the title,
 * finds the views, builds a manager tied to the current open type and wires the button, in that
 * order. A click sends OpenManager's filled data to previewApplication. Only when a result arrives
 * does it build a bundle of agreement settings and summary strings taken from the manager's data
 * and survey answers.
 */
package com.evtedex.open.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.ModuleBridge;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.storage.UserLocalDataManager;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.liberation.model.style.InvestmentStyle;
import com.evtedex.open.R;
import com.evtedex.open.model.LikeTestModel;
import com.evtedex.open.model.OpenAccountAllFilled;
import com.evtedex.open.net.OpenNetManager;
import com.evtedex.open.utils.AccountInfoConfirmManager;
import com.evtedex.open.utils.OpenManager;
import com.evtedex.open.utils.QuestionUtils;

/**
 * @Description 确认以下这些开户需要提供的信息，提交
 */
public class AccountInfoConfirmActivity extends OpenBaseActivity {

    // 基本信息布局
    private LinearLayout baseMsgLayout;
    private AccountButton confirmButton;
    private AccountInfoConfirmManager accountInfoManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openaccountinfoconfirm);
        initTitle();
        initViews();
        // Must run after initViews, because the manager is given baseMsgLayout and would otherwise
        // receive null.
        initManager();
        // Runs after initViews so that confirmButton has been looked up before the listener is
        // attached.
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ModuleBridge.unregisterFunc("PURE_PREVIEW_APPLICATION");
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.open_base_info_confirmation_title));
    }

    private void initViews() {
        baseMsgLayout = findViewById(R.id.basemsglay);
        confirmButton = findViewById(R.id.login_button);
    }

    private void initManager() {
        accountInfoManager = new AccountInfoConfirmManager(mContext, OpenManager.getIns().currentType, baseMsgLayout);
    }

    private void onConfirmClick(View view) {
        // Navigation happens only from onNext. If the preview fails, an error is shown and the
        // user stays on this screen.
        previewApplicationThen(this::goToIdentityLevel);
    }

    private void initListener() {
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void goToIdentityLevel() {
        Bundle bundle = buildIdentityBundle();
        bundle.putBoolean("key_is_update", false);
        // Each summary string falls back to "" when no matching survey option is found.
        bundle.putString("key_name_address", getNameAndAddress());
        bundle.putString("key_employment_status", getEmploymentStatus());
        bundle.putString("key_employer", getEmployer());
        bundle.putString("key_position", getPosition());
        bundle.putString("key_business_nature", getBusinessNature());
        SchemeDispatcher.sendScheme(this, SchemeDispatcher.FRAGMENT_IDENTITY_LEVEL, bundle);
    }

    private Bundle buildIdentityBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("open_sign_agreement_type", "open_sign_openagreement");
        // The role is added only when the launching intent carried extras; otherwise the key is
        // absent from the bundle.
        if (getIntent() != null && getIntent().getExtras() != null) {
            bundle.putInt("open_sign_agreement_role", OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).role);
        }
        // The margin-free agreement is chosen only when the security flag is true and the margin
        // flag is false. For example, security true and margin false gives
        // self_direct_application_agreement, while any other combination gives the margin
        // agreement.
        if (UserLocalDataManager.getIns().getBoolean("OPEN_SERVICE_SECURITY_KEY")) {
            if (UserLocalDataManager.getIns().getBoolean("OPEN_SERVICE_MARGIN_KEY")) {
                bundle.putString("open_sign_protoclName", "self_direct_with_margin_application_agreement");
            } else {
                bundle.putString("open_sign_protoclName", "self_direct_application_agreement");
            }
        } else {
            bundle.putString("open_sign_protoclName", "self_direct_with_margin_application_agreement");
        }
        return bundle;
    }

    private void previewApplicationThen(Runnable onSuccess) {
        showLoading();
        OpenAccountAllFilled openAccountAllFilled = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType);
        // This mutates the object held by OpenManager itself, so the version tag stays on it after
        // the request.
        openAccountAllFilled.operateVersion = "OPTIMIZE_ACCOUNT";// 数据格式版本号
        mCompositeSubscription.add(OpenNetManager.getIns().previewApplication(openAccountAllFilled)
                .subscribeWith(new Subscriber<InvestmentStyle>() {
                    @Override
                    public void onCompleted() {
                        // Loading is cleared here and in onError but not in onNext, so navigation
                        // starts while the spinner is still showing.
                        dissmissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(ErrorUtils.checkErrorType(e, mContext), true);
                        dissmissLoading();
                    }

                    @Override
                    public void onNext(InvestmentStyle investmentStyle) {
                        if (onSuccess != null) {
                            onSuccess.run();
                        }
                    }
                }));

    }

    // 名称、地址
    private String getNameAndAddress() {
        OpenAccountAllFilled mAllFilled = accountInfoManager.getOpenAccountAllFilled();
        // Yields "First Last.\naddress, city, state, postCode, country". A null field prints as
        // "null", and mailAddress must be non-null.
        return String.format("%s %s.\n%s, %s, %s, %s, %s",
                mAllFilled.firstName, mAllFilled.lastName,
                mAllFilled.mailAddress.address,
                mAllFilled.mailAddress.city,
                mAllFilled.mailAddress.state,
                mAllFilled.mailAddress.postCode,
                mAllFilled.mailAddress.country);
    }

    // 雇佣状况
    private String getEmploymentStatus() {
        // Looks up the chosen option for ids 22 and 23 in the manager's survey answers against its
        // investment model.
        LikeTestModel.OptionsEntity optionsEntity = QuestionUtils.getResultOptionById(accountInfoManager.getOpenAccountAllFilled().survey, accountInfoManager.getInvestmentModel(), 22, 23);
        if (optionsEntity == null) {
            return "";
        }
        return optionsEntity.optionValue;
    }

    // 受雇机构
    private String getEmployer() {
        // Unlike the other getters, it passes only ids and no survey or model from the manager.
        return QuestionUtils.getSubSurveyResult(22, 36);
    }

    // 职位
    private String getPosition() {
        LikeTestModel.OptionsEntity optionsEntity = QuestionUtils.getResultOptionById(accountInfoManager.getOpenAccountAllFilled().survey, accountInfoManager.getInvestmentModel(), 22, 24);
        if (optionsEntity == null) {
            return "";
        }
        return optionsEntity.optionValue;
    }

    // 业务性质
    private String getBusinessNature() {
        LikeTestModel.OptionsEntity optionsEntity = QuestionUtils.getResultOptionById(accountInfoManager.getOpenAccountAllFilled().survey, accountInfoManager.getInvestmentModel(), 22, 34);
        if (optionsEntity == null) {
            return "";
        }
        return optionsEntity.optionValue;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies text sizing after a configuration change such as a font-scale switch.
        ViewUtil.checkChangeTxtsize(mContext);
    }
}
