/*
 * Drives the risk questionnaire. onCreate sets the title and hides the bottom bar, and sendRequest
 * then picks one of two network paths based on isRequestAllFilled. The all-filled path fetches the
 * survey result and stores it on OpenManager, or sets the current type from the user's id type,
 * and then chains into the question request. The question request caches the returned models on
 * OpenManager under the current type and resets the component list through initData.
 * populateQuestions then renders the components into the container and shows the bottom bar.
 * Subclasses set isRequestAllFilled before calling sendRequest.
 */
package com.evtedex.open.activity.risk;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.open.R;
import com.evtedex.open.component.QuestionComponent;
import com.evtedex.open.model.LikeTestModel;
import com.evtedex.open.model.OpenAccountAllFilled;
import com.evtedex.open.net.OpenNetManager;
import com.evtedex.open.utils.OpenManager;

import java.util.ArrayList;

/**
 *  风评问卷调查
 *
 */
public class InvestRiskActivity extends InvestBaseActivity {

    /**
     * Models from the last successful question request; null until one arrives.
     */
    private ArrayList<LikeTestModel> riskQuestionModels;
    /**
     * Read only by sendRequest. It defaults to false, so unless a subclass sets it, the
     * survey-result request is skipped.
     */
    protected boolean isRequestAllFilled;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initTitle();
        // Kept hidden until populateQuestions shows it, so the bottom bar is absent while the form
        // is empty.
        setBottomVisibility(View.GONE);
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.invest_style_test_title));
    }

    /**
     * 设置底部显示隐藏
     *
     * @param visibility
     */
    private void setBottomVisibility(final int visibility) {
        layBottom.setVisibility(visibility);
    }

    /***
     * 显示问题
     */
    private void populateQuestions() {
        // Guards the loop against a call before any response; an empty list adds nothing.
        if (riskQuestionModels == null) {
            riskQuestionModels = new ArrayList<>();
        }
        for (LikeTestModel m : riskQuestionModels) {
            addQuestions(m, mQuestions, true);
        }
        // Each component view is added at full width with the same top margin taken from
        // resources.
        for (QuestionComponent component : mQuestionComList) {
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                    .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p.topMargin = (int) getResources().getDimension(R.dimen.open_input_item_margin_top);
            mLinear.addView(component.getView(), p);
        }
        setBottomVisibility(View.VISIBLE);
    }

    /**
     * 发送请求
     */
    public void sendRequest() {
        if (isRequestAllFilled) {
            requestAllFilledResult();
        } else {
            sendQuestionRequest();
        }
    }

    /**
     * 发送问卷请求
     */
    public void sendQuestionRequest() {
        showLoading();
        // Questions are requested for the type currently set on OpenManager. The subscription is
        // added to mCompositeSubscription alongside the screen's others.
        mCompositeSubscription.add(OpenNetManager.getIns().getRiskSurveyQuestions
                (OpenManager.getIns().currentType).subscribeWith(new Subscriber<ArrayList
                <LikeTestModel>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showError(ErrorUtils.checkErrorType(e, mContext));
                dissmissLoading();
            }

            @Override
            public void onNext(ArrayList<LikeTestModel> data) {
                // Loading is dismissed before either branch, so a null body also clears the
                // loading state.
                dissmissLoading();
                if (data != null) {
                    OpenManager.getIns().setRiskLikeTestModelList(OpenManager.getIns()
                            .currentType, data);
                    riskQuestionModels = data;

                    // initData runs before populateQuestions so the component list starts empty;
                    // without it, components from an earlier response would stay in the list and
                    // be added again.
                    initData(); //初始化问题组件
                    populateQuestions();
                } else {
                    // A null body shows a short failure toast and leaves the form empty.
                    ToastUtils.showToast(InvestRiskActivity.this, "fail");
                }
            }
        }));
    }

    /**
     * 获取全部资料信息请求
     */
    private void requestAllFilledResult() {
        showLoading();
        mCompositeSubscription.add(OpenNetManager.getIns().getRiskSurveyResult().subscribeWith
                (new com.evtedex.commonlib.interfaces.Subscriber<OpenAccountAllFilled>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(ErrorUtils.checkErrorType(e, mContext));
                        dissmissLoading();
                    }

                    @Override
                    public void onNext(OpenAccountAllFilled openAccountAllFilled) {
                        // If there is no user info, the logout broadcast is sent and the method
                        // stops, so no question request follows.
                        UserInfo userInfo = AccountManager.getIns().getUserInfo();
                        if (userInfo == null) {
                            IntentUtils.sendLogoutBrocast();
                            return;
                        }
                        // A returned result is given the user's id type before it is stored. With
                        // no result, the current type is set directly from the user's id type
                        // instead.
                        if (openAccountAllFilled != null) {
                            openAccountAllFilled.idType = userInfo.idType;
                            OpenManager.getIns().setCurrentOpenAllFilled(openAccountAllFilled);
                        } else {
                            OpenManager.getIns().currentType = userInfo.idType;
                        }
                        // Runs on both branches, so the questionnaire loads after the result
                        // request succeeds whether or not data came back.
                        sendQuestionRequest();
                    }
                }));
    }
}
