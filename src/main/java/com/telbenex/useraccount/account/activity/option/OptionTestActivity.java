/*
 * Shows a questionnaire screen, but only after an apply-info request allows it. onCreate fetches
 * apply info for the id passed as "i1". If hasSurvey is set, it builds the layout and loads the
 * questions; otherwise it opens the disclosure screen when isOpen is set, or finishes. Each loaded
 * question becomes a QuestionSelectComponent stacked in the container. The next button collects
 * each component's result once all are answered, posts them, and opens the result screen with the
 * result, the id and the apply info. Request codes 439 and 479 link the started screens to
 * onActivityResult, and every network subscription goes into mCompositeSubscription.
 */
package com.telbenex.useraccount.account.activity.option;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.component.QuestionSelectComponent;
import com.telbenex.useraccount.account.model.OptionApplyInfo;
import com.telbenex.useraccount.account.model.OptionQuestionModel;
import com.telbenex.useraccount.account.model.OptionTestResultModel;
import com.telbenex.useraccount.account.model.PostSurveyModel;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class OptionTestActivity extends BaseActivity {

    private String optionId;
    private ProgressBar loadingProgress;

    /**
     * Raw list taken from the network response; initView casts each element to
     * OptionQuestionModel, so any other element type throws ClassCastException there.
     */
    private ArrayList questionModels;
    private LinearLayout questionContainer;
    private LinearLayout retryLayout;
    private RelativeLayout optionRoot;

    private AccountButton nextButton;

    /**
     * 重试的button
     */
    private Button retryButton;

    /**
     * One component per question, in the order of questionModels; isAllAnswered and the next
     * button both read it.
     */
    protected ArrayList<QuestionSelectComponent> mQuestionComList;

    /**
     * Reused across submissions and handed to submitSurvey as the same reference; the next button
     * clears it before refilling, so repeated taps do not pile up answers.
     */
    private ArrayList resultList;


    /**
     * Null until the apply-info request succeeds; openDisclosure guards against that, while the
     * result intent passes it as is.
     */
    private OptionApplyInfo applyInfo;

    /**
     * Only called from createView, after setContentView; before that findViewById would return
     * null for every view.
     */
    private void initId() {
        questionContainer = findViewById(R.id.optionTest_lin);
        optionRoot = findViewById(R.id.option_rl);
        nextButton = findViewById(R.id.optionTest_next_bt);
        retryButton = findViewById(R.id.bt_retry);
        retryLayout = findViewById(R.id.lin_retry);
        loadingProgress = findViewById(R.id.progress_bar);
        resultList = new ArrayList<>();
        mQuestionComList = new ArrayList<>();
    }

    private void initListener() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With an empty list or any unanswered question, the tap does nothing beyond the
                // tracking call.
                if (isAllAnswered()) {
                    resultList.clear();
                    for (QuestionSelectComponent component : mQuestionComList) {
                        resultList.add(component.getTestResult());
                    }
                    submitSurvey(resultList);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Starts the request, then hides retry and shows progress; onError reverses both
                // so the user can retry again.
                loadQuestions();
                retryButton.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.option_title_test));
        setSwipeBackEnable(false);
    }

    /**
     * Clears the container and component list first, so a reload from retry or onNewIntent
     * replaces the questions instead of appending. A null or empty questionModels leaves the
     * container empty, and isAllAnswered then stays false.
     */
    private void initView() {
        questionContainer.removeAllViews();
        mQuestionComList.clear();
        if (questionModels != null && !questionModels.isEmpty()) {
            for (Object question : questionModels) {
                QuestionSelectComponent selectComponent = new QuestionSelectComponent((OptionQuestionModel) question, optionRoot, this);
                mQuestionComList.add(selectComponent);
            }
        }
        for (QuestionSelectComponent component : mQuestionComList) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Dimension resource converted to pixels and truncated to int for the gap above each
            // question.
            params.topMargin = (int) getResources().getDimension(R.dimen.pading_12px);
            questionContainer.addView(component.getView(), params
            );
        }

    }


    /**
     * False for an empty list, so zero questions can never be submitted; otherwise it stops at the
     * first component whose checkResult is false.
     */
    private boolean isAllAnswered() {
        if (mQuestionComList == null || mQuestionComList.isEmpty()) {
            return false;
        }
        for (QuestionSelectComponent component : mQuestionComList) {
            if (!component.checkResult()) {
                return false;
            }
        }
        return true;
    }


    private void loadQuestions() {
        mCompositeSubscription.add(AccountNetManager.getIns()
                .getOptionQusetion(optionId)
                .subscribeWith(new Subscriber() {
                    // Not an override; onNext reaches it after casting the emitted object to
                    // ArrayList.
                    public void onSurveyLoaded(ArrayList questions) {
                        retryLayout.setVisibility(View.GONE);
                        nextButton.setVisibility(View.VISIBLE);
                        questionModels = questions;
                        initView();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        retryButton.setVisibility(View.VISIBLE);
                        loadingProgress.setVisibility(View.GONE);
                        showError(ErrorUtils.checkErrorType(e, mContext));
                    }

                    @Override
                    public void onNext(Object o) {
                        // The emission must be a list; anything else throws ClassCastException
                        // here.
                        onSurveyLoaded((ArrayList) o);
                    }
                }));
    }

    /**
     * Passes the id as "i1" and, only when apply info is present, its professional value as "i2";
     * finish() follows directly after the start.
     */
    private void openDisclosure() {
        Intent disclosureIntent = new Intent(this, OptionDisclosureActivity.class);
        disclosureIntent.putExtra("i1", optionId);
        if (null != applyInfo)
            disclosureIntent.putExtra("i2", applyInfo.professional);
        startActivityForResult(disclosureIntent, 439);
        finish();
    }

    /**
     * Order matters: the content view must exist before initId finds views, and initListener
     * attaches to those found views.
     */
    private void createView() {
        setContentView(R.layout.activity_option_test);
        initId();
        initListener();
        initTitle();
        adjustBarStyle();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same "i1" key carries the id on to the disclosure and result screens.
        optionId = getIntent().getStringExtra("i1");
        showLoading(false);
        // doFinally dismisses the loading indicator on both success and error.
        mCompositeSubscription.add(AccountNetManager.getIns().getOptionApplyInfo(optionId)
                .doFinally(this::dissmissLoading)
                .subscribe(optionApplyInfo -> {
                    applyInfo = optionApplyInfo;
                    // A survey takes precedence over isOpen, so whenever hasSurvey is set the
                    // questions are shown.
                    if (optionApplyInfo.hasSurvey) {
                        createView();
                        loadQuestions();
                        return;
                    }
                    if (optionApplyInfo.isOpen) {
                        openDisclosure();
                    } else finish();
                },
                        e -> {
                            // Any failure shows a notice and closes the screen.
                            ErrorUtils.showNotice(this, e);
                            finish();
                        }));


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads questions only when StringUtil.isNotEmpty accepts the "i6" extra of the new
        // intent.
        if (intent != null
                && StringUtil.isNotEmpty(intent.getStringExtra("i6"))) {
            loadQuestions();
        }
    }

    private void submitSurvey(ArrayList resultList) {
        showLoading();
        PostSurveyModel postSurveyModel = new PostSurveyModel(resultList);
        mCompositeSubscription.add(AccountNetManager.getIns()
                .postOptionSurvy(postSurveyModel)
                .subscribeWith(new Subscriber() {
                    public void onResultLoaded(OptionTestResultModel result) {
                        dissmissLoading();
                        // The result screen is started for code 479, and this screen stays open
                        // until that code returns RESULT_OK.
                        Intent resultIntent = new Intent(OptionTestActivity.this, OptionResultActivity.class);
                        resultIntent.putExtra("i1", result);
                        resultIntent.putExtra("i2", optionId);
                        resultIntent.putExtra("i3", applyInfo);
                        startActivityForResult(resultIntent, 479);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dissmissLoading();
                        showError(ErrorUtils.checkErrorType(e, mContext));

                    }

                    @Override
                    public void onNext(Object o) {
                        onResultLoaded((OptionTestResultModel) o);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 439 finishes regardless of resultCode; 479 finishes only on RESULT_OK, so any other
        // return leaves the questions up for another attempt.
        if (439 == requestCode) {

            this.finish();
        } else if (requestCode == 479 && resultCode == Activity.RESULT_OK) {
            this.finish();
        }
    }
}
