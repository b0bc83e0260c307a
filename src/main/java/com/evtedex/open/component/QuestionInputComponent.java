/*
 * Builds a text-input row for one survey question and ties it to a SurveyResult held in
 * OpenManager's filled data for the current type. Setup inflates the layout, picks the risk or
 * ordinary survey list, and restores a saved answer into the field or appends a fresh result. Only
 * after that does it attach the watcher. Each later edit writes the text into that result and
 * saves all filled data.
 */
package com.evtedex.open.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.model.open.SurveyResult;
import com.evtedex.commonlib.utils.ViewCheckUtils;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.open.R;
import com.evtedex.open.model.LikeTestModel;
import com.evtedex.open.model.OpenAccountAllFilled;
import com.evtedex.open.utils.OpenManager;
import com.evtedex.open.utils.QuestionUtils;
import com.orhanobut.logger.LoggerOrhanobut;

import java.util.ArrayList;

public class QuestionInputComponent implements QuestionComponent {
    private LinearLayout inputLayout;
    private HintEditText inputHintText;
    private TextView inputTipsText;


    private Context context;
    private LikeTestModel.QuestionsEntity question;
    private OpenAccountAllFilled allFilled;
    private ArrayList<SurveyResult> surveyList;
    private SurveyResult result;

    public QuestionInputComponent(LikeTestModel.QuestionsEntity question, Context context) {
        setup(question, context, false);
    }

    public QuestionInputComponent(LikeTestModel.QuestionsEntity question, Context context, boolean isRisk) {
        setup(question, context, isRisk);
    }

    /**
     * With a null question or context it logs and returns with every field left null, so getView
     * then returns null.
     */
    private void setup(LikeTestModel.QuestionsEntity question, Context context, boolean isRisk) {
        if (question == null || context == null) {
            LoggerOrhanobut.e("QuestionSelectComponent param is error");
            return;
        }
        this.question = question;
        this.context = context;

        // Views must exist before restoreResult writes saved text into them. The watcher is added
        // last so that restoring text does not fire a save while result is still unset.
        initViews();
        initSurveyList(isRisk);
        addTextWatcher();

    }

    private void initSurveyList(boolean isRisk) {
        allFilled = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType);
        // Ensures the ordinary survey list exists whatever isRisk is.
        if (allFilled.survey == null) {
            allFilled.survey = new ArrayList<>();
        }
        if (isRisk) {
            // 风险调查
            if (allFilled.riskSurvey == null) {
                allFilled.riskSurvey = new ArrayList<>();
            }
            // surveyList aliases the list inside allFilled, so a result appended here becomes part
            // of the data OpenManager saves.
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
                // result is the object held in surveyList, so this assignment updates the shared
                // filled data before saveAllFilled persists it. This happens on every keystroke.
                result.input = s.toString();
                OpenManager.getIns().saveAllFilled();
            }
        });
    }

    private void initViews() {
        inputLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.input_view_layout, null);
        inputHintText = inputLayout.findViewById(R.id.comm_et_input);
        inputHintText.setHintText(question.title);
        inputHintText.setInnerPadding(-1, 0, -1, -1);
        inputTipsText = inputLayout.findViewById(R.id.comm_tv_input_tips);
    }

    private void restoreResult() {
        if (surveyList != null && surveyList.size() > 0) {
            // Looks up this question's stored result and shows its text. An empty stored input
            // leaves the field as inflated.
            result = QuestionUtils.getCurrentResult(surveyList, question);
            if (result != null && !TextUtils.isEmpty(result.input)) {
                inputHintText.setText(result.input);
            }
        }

        // An empty list or no match appends a new result keyed by question id and parent id. After
        // this, result is never null for the watcher.
        if (result == null) {
            result = new SurveyResult(question.id, 0, question.parentId);
            surveyList.add(result);
        }
    }

    @Override
    public boolean checkResult() {
        // A hidden input counts as complete. A visible one is checked through ViewCheckUtils
        // against its hint field.
        if (inputLayout.getVisibility() == View.VISIBLE) {
            return ViewCheckUtils.checkHintInput(inputHintText, context);
        }
        return true;
    }

    /**
     * Nothing to refresh; the field is filled once during setup.
     */
    @Override
    public void updateView() {

    }

    public HintEditText getHintEditText() {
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
        return inputLayout;
    }
}
