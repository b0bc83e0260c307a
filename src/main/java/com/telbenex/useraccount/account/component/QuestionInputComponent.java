/*
 * Wraps a free-text survey question in an inflated input layout and keeps a PostSurveyModel answer
 * in step with what the user types. The constructor inflates the views and seeds an empty answer
 * for the question id. It then attaches a watcher that copies every edit into that answer, so
 * getTestResult returns the current text without reading the view. preSetUp can prefill an earlier
 * answer, and checkResult validates only while the layout is visible.
 */
package com.telbenex.useraccount.account.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.model.OptionQuestionModel;
import com.telbenex.useraccount.account.model.PostSurveyModel;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ViewCheckUtils;
import com.evtedex.commonlib.view.openaccount.HintEditText;

public class QuestionInputComponent implements QuestionComponent {

    /**
     * Source question; its question, example, input and isReinput fields drive the hint, tip text
     * and prefill.
     */
    private OptionQuestionModel questionModel;
    private Context context;
    /**
     * Answer object handed out by getTestResult; it is created once in initViews and only its
     * input field changes afterwards.
     */
    private PostSurveyModel.OptionSurveyResult result;

    private LinearLayout inputLayout;
    private HintEditText inputView;
    private TextView tipsView;

    public QuestionInputComponent(OptionQuestionModel model, Context context) {
        init(model, context);
    }

    private void init(OptionQuestionModel model, Context context) {
        questionModel = model;
        this.context = context;

        // initViews must run first, because the watcher is attached to inputView, which initViews
        // creates.
        initViews();
        addTextWatcher();
    }

    private void addTextWatcher() {
        inputView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit overwrites the answer text, so the submitted value tracks the field
                // without a separate read step.
                result.input = editable.toString();
            }
        });
    }

    private void initViews() {
        // Inflated with no parent, so the caller must add the returned view to a container itself.
        inputLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.input_view_layout, null);
        inputView = inputLayout.findViewById(R.id.comm_et_input);
        tipsView = inputLayout.findViewById(R.id.comm_tv_input_tips);
        inputView.setHintText(questionModel.question);
        // The tip line is made visible only when the question has a non-empty example; otherwise
        // the code leaves the tip view untouched.
        if (StringUtil.isNotEmpty(questionModel.example)) {
            tipsView.setText(questionModel.example);
            tipsView.setVisibility(View.VISIBLE);
        }

        // The answer starts as an empty string, so a question that is never edited submits "".
        result = new PostSurveyModel.OptionSurveyResult(questionModel.questionId,"");
    }

    @Override
    public boolean checkResult() {

        // A hidden input counts as passing, so questions the screen has hidden do not block
        // submission.
        if(inputLayout.getVisibility() == View.VISIBLE) {
            return ViewCheckUtils.checkHintInput(inputView, context);
        }else{
            return true;
        }
    }

    @Override
    public OptionQuestionModel getQuestion() {
        return questionModel;
    }

    @Override
    public PostSurveyModel.OptionSurveyResult getTestResult() {
        return result;
    }

    @Override
    public View getView() {
        return inputLayout;
    }

    @Override
    public void preSetUp() {
        // The earlier answer is restored only when one exists and the question is flagged for
        // re-entry, and result is set directly as well as the view.
        if (StringUtil.isNotEmpty(questionModel.input) && questionModel.isReinput) {
            inputView.setText(questionModel.input);
            result.input = questionModel.input;
        }
    }

    @Override
    public void setCallBack(SelectComponentCallback callBack) {

    }
}
