/*
 * Gives the same save-as-you-type behaviour for one survey question, built around a RoundInput
 * created in code rather than an inflated layout. Setup creates the input, binds to the risk or
 * ordinary survey list in OpenManager's filled data, and restores saved text or appends a fresh
 * SurveyResult. It then attaches a watcher that copies each edit into that result and saves all
 * filled data.
 */
package com.evtedex.open.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.evtedex.commonlib.model.open.SurveyResult;
import com.evtedex.commonlib.utils.ViewCheckUtils;
import com.evtedex.open.model.LikeTestModel;
import com.evtedex.open.model.OpenAccountAllFilled;
import com.evtedex.open.utils.OpenManager;
import com.evtedex.open.utils.QuestionUtils;
import com.evtedex.view.input.RoundInput;
import com.orhanobut.logger.LoggerOrhanobut;

import java.util.ArrayList;

public class QuestionRoundInputComponent implements QuestionComponent {
    private RoundInput inputHintText;


    private Context context;
    private LikeTestModel.QuestionsEntity question;
    private OpenAccountAllFilled allFilled;
    private ArrayList<SurveyResult> surveyList;
    private SurveyResult result;

    public QuestionRoundInputComponent(LikeTestModel.QuestionsEntity question, Context context) {
        setup(question, context, false);
    }

    public QuestionRoundInputComponent(LikeTestModel.QuestionsEntity question, Context context, boolean isRisk) {
        setup(question, context, isRisk);
    }

    /**
     * A null question or context leaves the component empty after logging; getView then returns
     * null.
     */
    private void setup(LikeTestModel.QuestionsEntity question, Context context, boolean isRisk) {
        if (question == null || context == null) {
            LoggerOrhanobut.e("QuestionSelectComponent param is error");
            return;
        }
        this.question = question;
        this.context = context;

        // The input must exist before restoring text into it. The watcher comes after the restore
        // so that restoring neither saves nor runs before result is set.
        initView();
        initSurveyList(isRisk);
        addTextWatcher();

    }

    private void initSurveyList(boolean isRisk) {
        allFilled = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType);
        if (allFilled.survey == null) {
            allFilled.survey = new ArrayList<>();
        }
        if (isRisk) {
            // 风险调查
            if (allFilled.riskSurvey == null) {
                allFilled.riskSurvey = new ArrayList<>();
            }
            // The chosen list is the one stored in allFilled, so results appended to it are saved
            // along with the rest of the filled data.
            surveyList = allFilled.riskSurvey;
        } else {
            // likeTest
            if (allFilled.survey == null) {
                allFilled.survey = new ArrayList<>();
            }
            surveyList = allFilled.survey;
        }
        restoreResult();
    }

    private void addTextWatcher() {
        inputHintText.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates the shared result object and saves all filled data on every text change.
                result.input = s.toString();
                OpenManager.getIns().saveAllFilled();
            }
        });
    }

    private void initView() {
        inputHintText = new RoundInput(context);
        // The question title serves as both hint and title of the rounded input.
        inputHintText.setHint(question.title);
        inputHintText.setTitle(question.title);
    }

    private void restoreResult() {
        if (surveyList != null && surveyList.size() > 0) {
            // Restores this question's stored input into the field when one exists and is not
            // empty.
            result = QuestionUtils.getCurrentResult(surveyList, question);
            if (result != null && !TextUtils.isEmpty(result.input)) {
                inputHintText.setText(result.input);
            }
        }

        // An empty list or missing result gets a new SurveyResult appended, so later edits always
        // have an object to write into.
        if (result == null) {
            result = new SurveyResult(question.id, 0, question.parentId);
            surveyList.add(result);
        }
    }

    @Override
    public boolean checkResult() {
        // A hidden input passes validation; a visible one must satisfy checkHintInput.
        if (inputHintText.getVisibility() == View.VISIBLE) {
            return ViewCheckUtils.checkHintInput(inputHintText, context);
        }
        return true;
    }

    @Override
    public void updateView() {

    }

    /**
     * Returns the same RoundInput that getView returns.
     */
    public View getHintEditText() {
        return inputHintText;
    }

    @Override
    public LikeTestModel.QuestionsEntity getQuestion() {
        return question;
    }

    @Override
    public SurveyResult getTestResult() {
        return result;
    }

    @Override
    public View getView() {
        return inputHintText;
    }
}
