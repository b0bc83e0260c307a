/*
 * Lets a user who has already opened an account take the investment-risk questionnaire again, once
 * a funded-account check has passed. onCreate either closes the screen or calls initContent.
 * initContent first loads the stored survey result, then the question list. The questions are
 * turned into components in a vertical container. When every component reports an answer, the Next
 * button posts a preview request. The response opens either a style-change-save screen or a
 * conflict screen through SchemeDispatcher. Across these steps the OpenManager singleton holds the
 * current ID type, the cached filled-in data and the question lists, and each step reads what the
 * previous one stored there.
 */
package com.evtedex.open.activity.risk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.actions.NoticeAction;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.model.open.RiskStyleResult;
import com.evtedex.commonlib.model.open.RiskSurveyResultPost;
import com.evtedex.commonlib.model.share.InfoAndMarket;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.open.R;
import com.evtedex.open.component.QuestionComponent;
import com.evtedex.open.component.QuestionInputComponent;
import com.evtedex.open.component.QuestionSelectComponent;
import com.evtedex.open.model.LikeTestModel;
import com.evtedex.open.model.OpenAccountAllFilled;
import com.evtedex.open.net.OpenNetManager;
import com.evtedex.open.utils.OpenManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 重测
 */
public class InvestRiskResurveyActivity extends BaseActivity {

    protected ArrayList<LikeTestModel> mQuestions;
    public OpenAccountAllFilled mData;
    protected List<QuestionComponent> mQuestionComList;
    protected LinearLayout mLinear;
    protected LinearLayout layBottom;
    protected View mRoot;
    protected AccountButton mBtNext;
    /**
     * 是否请求filled接口
     */
    protected boolean isRequestAllFilled;
    /**
     * Raw question payload from the last successful question request; each element is cast to
     * LikeTestModel when the views are built.
     */
    private ArrayList questionModels;
    /**
     * Read from the INTENT_TYPE extra (default 0) and passed on in both result scheme bundles; a
     * value of 1 also widens the submitted post.
     */
    private int resurveyType;

    /**
     * Last non-null preview response, kept after dispatching.
     */
    private RiskStyleResult styleResult;

    /**
     * Loading covers the gate request; doFinally dismisses it on success and on error alike.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLoading();

        InvestRiskResurveyActivity activity = this;
        // When the tag check does not emit TRUE, SKIP is emitted instead, so a non-funded user
        // gets a toast and the screen closes without any info request. An error anywhere in the
        // chain still falls through to initContent and shows the survey.
        addViewDisposable(
                ApiWrapper.getInstance()
                        .validFundedTag()
                        .flatMap(valid -> valid == Boolean.TRUE
                                ? ApiWrapper.getInstance().showInfoAndMarket()
                                : Observable.just(InfoAndMarket.SKIP))
                        .doFinally(this::dissmissLoading)
                        .subscribe(result -> {
                                    if (result == InfoAndMarket.SKIP) {
                                        ToastUtils.shortToast(
                                                activity.getString(R.string.robo_investProfile_check_notDeposit),
                                                activity.mContext);
                                        activity.finish();
                                    } else if (NoticeAction.completeAccountIfNotice(activity, result)) {
                                        activity.finish();
                                    } else {
                                        activity.initContent();
                                    }
                                },
                                e -> activity.initContent()
                        )
        );
    }

    /**
     * Hands both the submitted post and the preview result to the style-change-save screen, so
     * that screen can save the same answers.
     */
    private void sendStyleChangeSave(RiskSurveyResultPost post, RiskStyleResult result) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_RISK_RESURVEY_LIST_POST", post);
        bundle.putSerializable("INTENT_RISK_RESURVEY_RESULT_INFO", result);
        bundle.putInt("INTENT_TYPE", resurveyType);
        SchemeDispatcher.sendScheme(this, SchemeDispatcher.SMART_INVESTMENT_STYLE_CHANGE_SAVE, bundle);
    }

    /**
     * Only the conflict reason text and the resurvey type are forwarded; the submitted answers are
     * not.
     */
    private void sendStyleConflict(RiskStyleResult result) {
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_CONFLICT_INFO", result.conflictReason);
        bundle.putInt("INTENT_TYPE", resurveyType);
        SchemeDispatcher.sendScheme(this, SchemeDispatcher.SMART_INVESTMENT_STYLE_CONFLICT, bundle);
    }

    /**
     * Builds the post from cached data, not from the components directly; operateVersion is set
     * after buildSurveyPost returns, so every preview request carries it.
     */
    private void submitRiskSurvey() {
        this.showLoading(false);
        final RiskSurveyResultPost post = buildSurveyPost();
        post.operateVersion = "OPTIMIZE_ACCOUNT";
        mCompositeSubscription.add(OpenNetManager.getIns()
                .updateInvestmentTypePreview(post)
                .subscribeWith(new Subscriber<RiskStyleResult>() {

                    @Override
                    public void onNext(RiskStyleResult payload) {
                        // An empty or null conflictReason means no conflict, so the flow goes on
                        // to saving; any non-empty reason routes to the conflict screen. A null
                        // payload dispatches nothing, and onCompleted then only hides the loading.
                        if (payload != null) {
                            styleResult = payload;
                            if (TextUtils.isEmpty(styleResult.conflictReason)) {
                                sendStyleChangeSave(post, payload);
                            } else {
                                sendStyleConflict(payload);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        dissmissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(ErrorUtils.checkErrorType(e, mContext), true);
                        dissmissLoading();
                    }
                }));
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.invest_style_test_title));
    }

    private void initView() {
        mLinear = findViewById(R.id.open_invest_preference_linear_container);
        mRoot = findViewById(R.id.open_invest_preference_root_rl);
        mBtNext = findViewById(R.id.open_invest_preference_next_bt);
        layBottom = findViewById(R.id.laybottom);
        // The bottom bar with the Next button stays hidden until addQuestionViews has added the
        // questions.
        layBottom.setVisibility(View.GONE);
    }

    /**
     * 添加问题
     */
    private void addQuestions(LikeTestModel list, ArrayList answerList, boolean riskMode) {
        // Type 1 questions become select components and type 2 become input components; any other
        // type is skipped silently. The answerList argument is not read here.
        if (list != null && list.questions != null) {
            for (LikeTestModel.QuestionsEntity o : list.questions) {
                if (o.type == 1) {
                    addSelectQuestion(o, riskMode);
                } else if (o.type == 2) {
                    mQuestionComList.add(new QuestionInputComponent(o, this, riskMode));
                }
            }
        }
    }

    /**
     * 增加可选类型
     */
    private void addSelectQuestion(LikeTestModel.QuestionsEntity entity, boolean riskMode) {
        QuestionSelectComponent component = new QuestionSelectComponent(entity, mRoot, this, riskMode);
        mQuestionComList.add(component);
    }

    /**
     * 检查是否都回答了
     *
     * @return >true 回答了全部 false 有未回答
     */
    private boolean checkAllAnswered() {
        // A null or empty list counts as not answered, so Next does nothing before the questions
        // have loaded. Otherwise the first component whose checkResult fails stops the scan.
        if (mQuestionComList != null && mQuestionComList.size() != 0) {
            for (QuestionComponent component : mQuestionComList) {
                if (!component.checkResult()) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    // 发送问题请求
    private void sendQuestionRequest() {
        showLoading();
        // Questions are requested for whatever ID type OpenManager currently holds, so
        // loadRiskSurveyResult must have set it first.
        mCompositeSubscription.add(OpenNetManager.getIns().getRiskSurveyQuestions(OpenManager.getIns().currentType)
                .subscribeWith(new Subscriber<ArrayList>() {

                    @Override
                    public void onNext(ArrayList payload) {
                        // Loading is dismissed here rather than in onCompleted, which is empty.
                        dissmissLoading();
                        if (payload != null) {
                            // Caches the list per ID type before building views. initData runs
                            // again here and replaces mQuestionComList, so a repeated load does
                            // not add the components twice.
                            OpenManager.getIns().setRiskLikeTestModelList(OpenManager.getIns().currentType, payload);
                            questionModels = payload;
                            initData();
                            addQuestionViews();
                        } else {
                            ToastUtils.showToast(InvestRiskResurveyActivity.this, "fail");
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(ErrorUtils.checkErrorType(e, mContext));
                        dissmissLoading();
                    }
                }));
    }

    /**
     * 生成用于提交的对象
     */
    private RiskSurveyResultPost buildSurveyPost() {
        // The cached filled-in data for the current type supplies the answers. For example, with
        // INTENT_TYPE absent, resurveyType is 0 and only riskSurvey is copied. With 1, survey and
        // letterPath are copied as well.
        OpenAccountAllFilled allFilled = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType);
        RiskSurveyResultPost post = new RiskSurveyResultPost();
        post.riskSurvey = allFilled.riskSurvey;
        if (resurveyType == 1) {
            post.survey = allFilled.survey;
            post.letterPath = allFilled.letterPath;
        }
        return post;
    }

    /**
     * Runs once the gate allows the survey. The layout must be set before initView looks up its
     * views, and resurveyType is read before any request can complete.
     */
    private void initContent() {
        setContentView(R.layout.activity_invest_tendercy);
        initView();
        initData();
        initTitle();

        resurveyType = getIntent().getIntExtra("INTENT_TYPE", 0);

        // Set to true just before loadSurveyData, so the stored-result request runs before the
        // question request.
        isRequestAllFilled = true;

        loadSurveyData();
        setNextButtonText();
        initNextButton();
        adjustBarStyle();
    }

    private void addQuestionViews() {
        // A missing payload is treated as an empty list, so no question components are built.
        if (questionModels == null) {
            questionModels = new ArrayList<>();
        }
        for (Object questionModel : questionModels) {
            addQuestions((LikeTestModel) questionModel, mQuestions, true);
        }
        for (QuestionComponent component : mQuestionComList) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each component view fills the container width and gets the same top margin from
            // dimension resources.
            params.topMargin = (int) getResources().getDimension(R.dimen.open_input_item_margin_top);
            mLinear.addView(component.getView(), params);
        }
        layBottom.setVisibility(View.VISIBLE);
    }

    private void initNextButton() {
        mBtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Unanswered questions leave the click without effect apart from the analytics
                // call that follows.
                if (checkAllAnswered()) {
                    submitRiskSurvey();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setNextButtonText() {
        mBtNext.setButtonText(getString(R.string.risk_survey_retry_commit));
    }

    private void loadSurveyData() {
        if (isRequestAllFilled) {
            loadRiskSurveyResult();
        } else {
            sendQuestionRequest();
        }
    }

    private void loadRiskSurveyResult() {
        showLoading();
        mCompositeSubscription.add(OpenNetManager.getIns().getRiskSurveyResult()
                .subscribeWith(new Subscriber<OpenAccountAllFilled>() {
                    @Override
                    public void onNext(OpenAccountAllFilled payload) {
                        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
                        // Without user info a logout broadcast is sent and the question request is
                        // skipped.
                        if (userInfo == null) {
                            IntentUtils.sendLogoutBrocast();
                            return;
                        }
                        // A non-null result is stamped with the user's ID type. Only its
                        // riskSurvey is merged into the cache entry for that type, and that entry
                        // is then made current. When the result is null, only currentType is
                        // switched to the user's type.
                        if (payload != null) {
                            payload.idType = userInfo.idType;
                            OpenAccountAllFilled cache = OpenManager.getIns().getAllFilled(payload.idType);
                            cache.riskSurvey = payload.riskSurvey;
                            OpenManager.getIns().setCurrentOpenAllFilled(cache);
                        } else {
                            OpenManager.getIns().currentType = userInfo.idType;
                        }
                        // Questions are requested only after the current type is settled; the
                        // order of these requests is what makes the question list match the user's
                        // ID type.
                        sendQuestionRequest();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(ErrorUtils.checkErrorType(e, mContext));
                        dissmissLoading();
                    }
                }));
    }

    /**
     * Re-reads the current filled-in data and starts a fresh, empty component list; called from
     * initContent and again before each batch of question views.
     */
    protected void initData() {
        mData = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType);
        mQuestionComList = new ArrayList<>();
    }
}
