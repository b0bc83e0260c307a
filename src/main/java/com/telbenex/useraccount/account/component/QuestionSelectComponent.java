/*
 * Presents a single-choice survey question as a SelectView that opens a bottom popup list of the
 * question's options. Construction copies the options into SelectModel items and seeds the answer
 * with the first option's id. The first click then builds the popup lazily and later clicks reuse
 * it. Picking an item, or restoring an earlier answer in preSetUp, goes through setCurrentSelect,
 * which updates the shown text, the answer's optionId and selectedModel together. checkResult
 * combines the view's own check with an optional callback whose error text, if any, is shown on
 * the view.
 */
package com.telbenex.useraccount.account.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.model.OptionQuestionModel;
import com.telbenex.useraccount.account.model.PostSurveyModel;
import com.evtedex.commonlib.utils.ViewCheckUtils;
import com.evtedex.commonlib.view.openaccount.SelectCallBack;
import com.evtedex.commonlib.view.openaccount.SelectView;
import com.evtedex.commonlib.view.openaccount.StringSelectNewWindow;
import com.evtedex.commonlib.view.openaccount.model.SelectModel;
import com.orhanobut.logger.LoggerOrhanobut;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class QuestionSelectComponent implements QuestionComponent {

    private OptionQuestionModel questionModel;
    private Context context;
    private View anchorView;
    private PostSurveyModel.OptionSurveyResult result;

    private SelectView selectView;
    /**
     * Copy of the model's questionId, used when building the answer object.
     */
    private int questionId;
    private ArrayList<SelectModel> selectModels;
    private ArrayList<OptionQuestionModel.QuestionsesEntity> options;

    private StringSelectNewWindow selectWindow;
    private SelectComponentCallback callback;

    /**
     * Null until an option is picked or restored; it is reused to highlight the current choice
     * when the popup reopens and is passed to the callback in checkResult.
     */
    private SelectModel selectedModel;

    public QuestionSelectComponent(OptionQuestionModel model, View anchorView, Context context) {
        init(model, anchorView, context);
    }

    private void init(OptionQuestionModel model, View anchorView, Context context) {
        // With any null argument the method logs and returns, leaving the views, lists and answer
        // unset.
        if (model == null || anchorView == null || context == null) {
            LoggerOrhanobut.e("QuestionSelectComponent param is error");
            return;
        }

        questionModel = model;
        this.anchorView = anchorView;
        this.context = context;
        
        questionId = questionModel.questionId;

        selectModels = new ArrayList<>();
        options = new ArrayList<>();

        // initSelectView must run before bindClick, since the click listener is attached to the
        // view it inflates.
        initSelectView();
        bindClick();
    }

    private void bindClick() {
        selectView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                showSelectWindow();

                // The popup's highlight is re-synced with the last choice on every open, including
                // the first one after a restored answer.
                if(selectedModel != null) {
                    selectWindow.setSelect(selectedModel);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void showSelectWindow() {

        // The popup is built only once, from the selectModels list as it stands at the first
        // click.
        if (selectWindow == null) {
            selectWindow = new StringSelectNewWindow(context, selectModels, new SelectCallBack() {
                @Override
                public void selected(int index, SelectModel selectModel) {
                    // Every pick from the popup goes through setCurrentSelect so the view text,
                    // answer id and selectedModel stay in step.
                    setCurrentSelect(selectedModel, selectModel);
                }
            });
            selectWindow.setDrawAllLine(true);
            selectWindow.setItemTextLines(3);
            selectWindow.setItemTextSize(16);
            selectWindow.reLoad();
        }

        // The isShowing guard keeps a repeated tap from showing the same window a second time.
        if (!selectWindow.isShowing()) {
            selectWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void initSelectView() {
        selectView = (SelectView) LayoutInflater.from(context).inflate(R.layout.select_view_layout, null);
        selectView.setHintText(questionModel.question);

        // The model's own list replaces the one created in init. The default answer is its first
        // option: with option ids 5 and 7, the answer holds 5 before any pick; with no options it
        // holds 0.
        options = questionModel.options;
        if (options.size() > 0) {
            result = new PostSurveyModel.OptionSurveyResult(questionId, options.get(0).optionId);
        } else {
            result = new PostSurveyModel.OptionSurveyResult(questionId, 0);
        }

        // Each option becomes a SelectModel carrying its label and id, in list order, which is the
        // order shown in the popup.
        for (OptionQuestionModel.QuestionsesEntity q : options) {
            SelectModel s = new SelectModel(q.option, q.optionId);
            selectModels.add(s);
        }
    }

    @Override
    public boolean checkResult() {
        // A hidden view passes. A visible one fails if the view's own check fails. With a
        // callback, its returned message is shown on the view, and the check passes only when that
        // message is null or empty. Without a callback, passing the view check is enough.
        if(selectView.getVisibility() == View.VISIBLE) {

            if (ViewCheckUtils.checkSelectInput(selectView, context)) {
                if (callback != null) {
                    String errorTipInfo = callback.checkResult(selectedModel);
                    selectView.setErrorTipInfo(errorTipInfo);
                    return TextUtils.isEmpty(errorTipInfo);
                }

                return true;
            } else {
                return false;
            }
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
        return selectView;
    }

    @Override
    public void preSetUp() {
        // A null optionId means no earlier answer to restore. If several options share the id,
        // each match is applied in turn, so the last one stays selected.
        if (questionModel.isReinput) {
            for (SelectModel model : selectModels) {
                if (questionModel.optionId != null && model.id == questionModel.optionId) {
                    setCurrentSelect(null, model);
                }
            }
        }
    }

    @Override
    public void setCallBack(SelectComponentCallback callBack) {
        this.callback = callBack;
    }

    /**
     * Single point that changes the choice; it writes the visible text, the submitted optionId and
     * the remembered model together.
     */
    public void setCurrentSelect(@Nullable SelectModel perSelect, @NonNull SelectModel currentSelect) {
        selectView.setSelectedText(currentSelect.item);
        result.optionId = currentSelect.id;
        selectedModel = currentSelect;
    }

    public void updateView() {
    }

}
