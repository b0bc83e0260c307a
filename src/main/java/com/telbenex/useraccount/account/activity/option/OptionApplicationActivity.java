/*
 * Runs the screen where a user applies for an options trading level from 2 to 4. The user's
 * current option level decides which levels stay selectable and which one starts checked. A
 * questionnaire is then fetched, and each question becomes a view component in a list. Validation
 * callbacks read the chosen level from shared state. On Next, all components are checked, an
 * account-type gate may show an upgrade dialog, and visible answers are posted with the level.
 * After that, users below level 2 go to a test screen, and others send the apply request straight
 * away, then open a result screen.
 */
package com.telbenex.useraccount.account.activity.option;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.R2;
import com.telbenex.useraccount.account.component.QuestionComponent;
import com.telbenex.useraccount.account.component.QuestionInputComponent;
import com.telbenex.useraccount.account.component.QuestionSelectComponent;
import com.telbenex.useraccount.account.model.OpenOptionReq;
import com.telbenex.useraccount.account.model.OptionApplicationQModel;
import com.telbenex.useraccount.account.model.OptionQuestionModel;
import com.telbenex.useraccount.account.model.PostSurveyModel;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.openaccount.model.SelectModel;
import com.evtedex.commonlib.view.weight.AccountButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 申请开通期权
 * 申请开通期权总入口
 */
public class OptionApplicationActivity extends BaseActivity {
    @BindView(R2.id.tv_choose_tip)  TextView tvChooseTip;
    @BindView(R2.id.tv_req_margin_tip)  TextView tvReqMarginTip;
    @BindView(R2.id.tv_level2)  TextView tvLevel2;
    @BindView(R2.id.tv_level3)  TextView tvLevel3;
    @BindView(R2.id.tv_level4)  TextView tvLevel4;
    /**
     * Parent of every question view that addQuestionViews adds, each with a fixed top margin.
     */
    @BindView(R2.id.ll_question_container)
    LinearLayout llQuestionContainer;
    @BindView(R2.id.rbtn_level2)   RadioButton rbtnLevel2;
    @BindView(R2.id.rbtn_level3)  RadioButton rbtnLevel3;
    @BindView(R2.id.rbtn_level4)   RadioButton rbtnLevel4;
    @BindView(R2.id.radio_group)     RadioGroup mRadioGroup;
    @BindView(R2.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R2.id.nextButton)        AccountButton nextButton;
    @BindView(R2.id.btn_retry)
    Button btRetry;
    @BindView(R2.id.progressBar)
    ProgressBar progressBar;
    @BindView(R2.id.lin_retry)
    LinearLayout linRetry;

    /**
     * Level being applied for, always 2, 3 or 4. It is set by initViews and the radio listeners,
     * read by the question validation callbacks, and sent in both the survey and apply requests.
     */
    private int applyLevel;
    /**
     * Holds the server's question list, with every multiQuestion entry appended to it after
     * tagging.
     */
    private List<OptionQuestionModel> questions;
    /**
     * Answer ids accepted for question 29 when applying for level 3 or above.
     */
    private List<Integer> investmentRules;
    /**
     * Answer ids accepted for question 66 when applying for level 3; the Level4 list below is used
     * for level 4.
     */
    private List<Integer> yearsTradingOptionRules;
    private List<Integer> yearsTradingOptionRulesLevel4;
    /**
     * Chooses the colour for disabled level labels. It is overwritten in onCreate from the stored
     * preference.
     */
    private boolean whiteStyle = true;
    /**
     * 问卷题目组件
     */
    protected List<QuestionComponent> mQuestionComList = new ArrayList<>();
    /**
     * Reused for each submission, so it is cleared before being filled again in onClickNext.
     */
    private ArrayList<PostSurveyModel.OptionSurveyResult> surveyResults = new ArrayList<>();

    /**
     * Current option level, copied once from UserInfo in onCreate. It decides which levels can be
     * picked and whether a successful survey leads to the test screen or to a direct application.
     */
    private int optionLevel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option_application);
        ButterKnife.bind(this);

        whiteStyle = SPUtility.getBoolean2SP("isWhiteStyle");
        UserInfo userInfo = AccountManager.getIns().getUserInfo();
        // Without user info the screen cannot work out levels. It finishes, and the return stops
        // the view setup and the questionnaire load.
        if (userInfo == null) {
            finish();
            return;
        }
        this.optionLevel = userInfo.optionLevel;

        // initViews runs before initListener, so checking a radio there fires no listener. That is
        // why initViews assigns applyLevel itself.
        initTitle();
        initViews();
        initListener();
        loadQuestionnaire();
    }


    private void initListener() {
        // Each listener acts only when its button becomes checked. The unchecked event that the
        // group sends to the old button is ignored, so applyLevel always follows the newly checked
        // level. Level 2 hides the margin tip; levels 3 and 4 show it.
        rbtnLevel2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    applyLevel = 2;
                    tvReqMarginTip.setVisibility(View.INVISIBLE);
                }
            }
        });
        rbtnLevel3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    applyLevel = 3;
                    tvReqMarginTip.setVisibility(View.VISIBLE);
                }
            }
        });

        rbtnLevel4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    applyLevel = 4;
                    tvReqMarginTip.setVisibility(View.VISIBLE);
                }
            }
        });

        // The level labels act as larger tap targets. They check their radio only if it is
        // enabled, so a level disabled by initViews cannot be picked through its label.
        tvLevel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbtnLevel2.isEnabled()) {
                    rbtnLevel2.setChecked(true);
                }
            }
        });

        tvLevel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbtnLevel3.isEnabled()) {
                    rbtnLevel3.setChecked(true);
                }
            }
        });

        tvLevel4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbtnLevel4.isEnabled()) {
                    rbtnLevel4.setChecked(true);
                }
            }
        });
    }

    private void initViews() {
        int color;
        if (whiteStyle) {
            color = getResources().getColor(R.color.unclickable_color_white);
        } else {
            color = getResources().getColor(R.color.unclickable_color_black);
        }

        // Trace: optionLevel 0 or 1 preselects level 2 and leaves all levels enabled. optionLevel
        // 2 disables level 2 and preselects 3. optionLevel 3 or more disables 2 and 3 and
        // preselects 4.
        if(optionLevel < 2){
            rbtnLevel2.setChecked(true);
            applyLevel = 2;
        }else if(optionLevel < 3){
            rbtnLevel2.setEnabled(false);
            tvLevel2.setTextColor(color);
            rbtnLevel3.setChecked(true);
            tvReqMarginTip.setVisibility(View.VISIBLE);
            applyLevel = 3;
        }else{
            rbtnLevel2.setEnabled(false);
            tvLevel2.setTextColor(color);
            rbtnLevel3.setEnabled(false);
            tvLevel3.setTextColor(color);
            rbtnLevel4.setChecked(true);
            tvReqMarginTip.setVisibility(View.VISIBLE);
            applyLevel = 4;
        }
    }

    /**
     * 获取期权问卷调查内容
     */
    private void loadQuestionnaire() {
        // The subscription goes into mCompositeSubscription. On failure, the retry button comes
        // back and the spinner is hidden, so onRetry can start the load again.
        mCompositeSubscription.add(AccountNetManager.getIns().getOptionQuestionnaire().subscribeWith(new Subscriber<OptionApplicationQModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                btRetry.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(OptionApplicationQModel model) {
                // A successful load hides the retry panel and reveals Next, which stays hidden
                // until the questions exist.
                linRetry.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);

                questions = model.questList;
                investmentRules = model.investmentRules;
                yearsTradingOptionRules = model.yearsTradingOptionRules;
                yearsTradingOptionRulesLevel4 = model.yearsTradingOptionRulesLevel4;
                // Each extra question is tagged with its map key and marked for re-input, then
                // appended to questions. The tag keeps it hidden until the matching answer to
                // question 23 is chosen.
                if (model.multiQuestion != null && model.multiQuestion.size() > 0) {
                    for (Map.Entry<String, ArrayList<OptionQuestionModel>> entry : model.multiQuestion.entrySet()) {
                        for (OptionQuestionModel optionQuestionModel : entry.getValue()) {
                            optionQuestionModel.tag = entry.getKey();
                            optionQuestionModel.isReinput = true;
                            questions.add(optionQuestionModel);
                        }
                    }
                }
                addQuestionViews();//加载问题
            }
        }));
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.option_title_test));
        // 不可返回
        setSwipeBackEnable(false);
    }

    private void addQuestionViews() {
        mQuestionComList.clear();
        // 加入问题列表
        if (questions != null && questions.size() > 0) {
            for (OptionQuestionModel model : questions) {
                QuestionComponent component = null;
                // Type 1 builds a select component with its special validation, and type 2 builds
                // a free-text input. Any other type gets no component, and so it is neither shown
                // nor submitted.
                switch (model.type) {
                    case 1:
                        component = createComponent(model);
                        break;
                    case 2:
                        component = new QuestionInputComponent(model, this);
                        break;
                }
                if (component != null) {
                    mQuestionComList.add(component);
                    android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.topMargin = (int) getResources().getDimension(R.dimen.pading_12px);
                    llQuestionContainer.addView(component.getView(), params);
                    // Tagged questions start hidden. Question 23's selection handler reveals them.
                    if (component.getQuestion().tag != null) {
                        component.getView().setVisibility(View.GONE);
                    }
                }
            }
        }

        // preSetUp runs only after every component exists, so each one can rely on the whole list
        // being built.
        for (QuestionComponent questionComponent : mQuestionComList) {
            questionComponent.preSetUp();
        }
    }

    private QuestionComponent createComponent(final OptionQuestionModel question) {
        QuestionSelectComponent component = new QuestionSelectComponent(question, rlRoot, this) {
            @Override
            public void setCurrentSelect(SelectModel selectModel, final SelectModel newSelectModel) {
                // For question 23, the new answer's id is compared, as a string, with each tagged
                // question's tag. Example: the answer moves from id 5 to id 7, so the component
                // tagged "7" is shown and the one tagged "5" is hidden. Other tagged components
                // keep their visibility. The super call then records the selection.
                if (question.questionId == 23) {
                    for (QuestionComponent questionComponent : mQuestionComList) {
                        if (questionComponent.getQuestion().tag != null) {
                            if (String.valueOf(newSelectModel.id).equals(questionComponent.getQuestion().tag)) {
                                questionComponent.getView().setVisibility(View.VISIBLE);
                            } else if (selectModel != null && String.valueOf(selectModel.id).equals(questionComponent.getQuestion().tag)) {
                                questionComponent.getView().setVisibility(View.GONE);
                            }
                        }
                    }
                }
                super.setCurrentSelect(selectModel, newSelectModel);
            }
        };

        if (question.questionId == 29) {
            // A callback returns null when the answer is valid, or an error message when it is
            // not. For question 29 at level 3 or 4, the selected id must appear in
            // investmentRules. A null or empty rules list makes every answer fail, and the message
            // includes the level.
            component.setCallBack(new QuestionComponent.SelectComponentCallback() {
                @Override
                public String checkResult(SelectModel selectModel) {
                    if(applyLevel <= 2){
                        //申请3级及以上才校验
                        return null;
                    }

                    if (CollectionUtils.isNotEmpty(investmentRules)) {
                        for (Integer id : investmentRules) {
                            if (id.intValue() == selectModel.id) {
                                return null;
                            }
                        }
                    }
                    return String.format(getString(R.string.open_option_requires_speculation),applyLevel);
                }
            });
        }

        if (question.questionId == 66) {
            // Question 66 uses a different id list for each level: yearsTradingOptionRules for
            // level 3 and yearsTradingOptionRulesLevel4 for level 4. As with question 29, a
            // missing list rejects every answer.
            component.setCallBack(new QuestionComponent.SelectComponentCallback() {
                @Override
                public String checkResult(SelectModel selectModel) {
                    if(applyLevel <= 2){
                        //申请3级及以上才校验
                        return null;
                    }

                    if(applyLevel == 3){
                        if (CollectionUtils.isNotEmpty(yearsTradingOptionRules)) {
                            for (Integer id : yearsTradingOptionRules) {
                                if (id.intValue() == selectModel.id) {
                                    return null;
                                }
                            }
                        }
                        return getString(R.string.open_option_require_year);
                    }else if(applyLevel == 4){
                        if (CollectionUtils.isNotEmpty(yearsTradingOptionRulesLevel4)) {
                            for (Integer id : yearsTradingOptionRulesLevel4) {
                                if (id.intValue() == selectModel.id) {
                                    return null;
                                }
                            }
                        }
                        return getString(R.string.open_option_level4_require_year);
                    }
                    // Reached only for levels other than 3 and 4, which pass without a check.
                    return null;
                }
            });
        }
        return component;
    }

    @OnClick(R2.id.nextButton)
    void onClickNext(View view) {
        // Nothing is sent unless every component passes its own check.
        if (checkResult()) {
            final UserInfo userInfo = AccountManager.getIns().getUserInfo();
            if(userInfo == null){
                return;
            }

            //账户类型不为3时申请3级及以上需先升级账户
            if(userInfo.accountType != 3 && applyLevel >= 3){
                showUpgradeDialog(String.format(getString(R.string.option_application_upgrade), applyLevel));
            }else {
                surveyResults.clear();
                for (QuestionComponent component : mQuestionComList) {
                    // Only visible components are collected, so tagged questions that question 23
                    // left hidden are not submitted.
                    if (component.getView().getVisibility() == View.VISIBLE) {
                        surveyResults.add(component.getTestResult());
                    }
                }
                submitSurvey(surveyResults);
            }
        }
    }

    @OnClick(R2.id.btn_retry)
    void onRetry(View view){
        // The load restarts first, then the retry button is swapped for the spinner while the new
        // request runs.
        loadQuestionnaire();
        btRetry.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private boolean checkResult() {
        // Stops at the first component that fails, so later components are not checked on that
        // click.
        for (QuestionComponent component : mQuestionComList) {
            if (!component.checkResult()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shared by the account-type gate and by a server response that carries a message. The
     * negative button only dismisses.
     */
    private void showUpgradeDialog(String msg) {
        final TwoTextDialog dialog = new TwoTextDialog(OptionApplicationActivity.this);
        dialog.setFirstText(msg);
        dialog.setNegativeTextClick(getResources().getString(R.string.trade_later), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setPositiveTextClick(getResources().getString(R.string.account_upgrade), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // User info is read again here, since it may have changed since the dialog opened.
                UserInfo userInfo = AccountManager.getIns().getUserInfo();
                if(userInfo == null){
                    return;
                }

                // A marginStatus other than 0 or 1 opens the margin introduction screen with flag
                // "i1" set to true. A status of 0 or 1 shows the upgrading tip instead.
                if(userInfo.marginStatus != 0
                        && userInfo.marginStatus != 1){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("i1", true);
                    SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.ACCOUNT_MARGIN_INTRODUCE, bundle);
                }else{
                    showTipView(getString(R.string.open_margin_upgrading));
                }
            }
        });
        dialog.setFirstTextGravity(Gravity.LEFT);
        dialog.show();
    }

    private void submitSurvey(ArrayList<PostSurveyModel.OptionSurveyResult> results) {
        showLoading();
        // The chosen level is sent along with the answers, so the server checks them against that
        // level.
        PostSurveyModel postSurveyModel = new PostSurveyModel(results, applyLevel);
        mCompositeSubscription.add(AccountNetManager.getIns().postOptionQueastion(postSurveyModel).subscribeWith(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dissmissLoading();
                // A ResponseError whose outCome is "STOCK" has its own message shown in a
                // one-button dialog. Every other error, null included, goes through ErrorUtils.
                if (e == null || !(e instanceof ResponseError)) {
                    showError(ErrorUtils.checkErrorType(e, mContext));
                } else {
                    ResponseError responseError = (ResponseError) e;
                    if ("STOCK".equals(responseError.outCome)) {
                        showTipView(responseError.message);
                    }else {
                        showError(ErrorUtils.checkErrorType(e, mContext));
                    }
                }
            }

            @Override
            public void onNext(Object obj) {
                dissmissLoading();
                // A map response with a non-empty "message" is treated as a blocker. The message
                // appears in the upgrade dialog, and the return stops both the test screen and the
                // apply request.
                if(obj instanceof Map) {
                    Map<String,Object> map = (Map<String,Object>)obj;
                    if(map.containsKey("message")){
                        String msg = (String) map.get("message");
                        if(!TextUtils.isEmpty(msg)){
                            showUpgradeDialog(msg);
                            return;
                        }
                    }
                }

                // Users below level 2 go to the test screen, which gets the requested level as
                // string extra "i1". Others skip the test and apply directly.
                if(optionLevel < 2){
                    Intent intent = new Intent(OptionApplicationActivity.this, OptionTestActivity.class);
                    intent.putExtra("i1", String.valueOf(applyLevel));
                    startActivity(intent);
                }else {
                    applyOption();
                }
            }
        }));
    }

    public void showTipView(final String content) {
        final TwoTextDialog dialog = new TwoTextDialog(OptionApplicationActivity.this);
        dialog.setFirstText(content);
        // Touching outside does not close the dialog, so the user must press the single button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setNewShowOneButton(getString(R.string.alert_i_know), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void applyOption() {
        // Calls showLoading with false instead of the no-argument form that the survey submission
        // uses.
        showLoading(false);
        mCompositeSubscription.add(AccountNetManager.getIns()
                .postOptionApply(new OpenOptionReq(applyLevel))
                .subscribeWith(new Subscriber<Object>() {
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
                        dissmissLoading();
                        Intent intent = new Intent(OptionApplicationActivity.this, OptionOpenResultActivity.class);
                        // The extras this screen was launched with are forwarded to the result
                        // screen when there are any.
                        Bundle bundle = OptionApplicationActivity.this.getIntent().getExtras();
                        if (bundle != null) {
                            intent.putExtras(bundle);
                        }
                        startActivity(intent);
                    }
                }));
    }
}
