/*
 * Presents one survey question as a RoundSelect whose tap opens a bottom picker of the question's
 * option values. The pick is stored as an optionId in a SurveyResult held in OpenManager's filled
 * data. Setup builds the select view, then binds to the risk or ordinary survey list, builds the
 * option strings, restores a saved choice or appends a fresh result, and finally wires the click.
 * Each confirmed pick updates the result and saves all filled data at once.
 */
package com.evtedex.open.component;

import android.content.Context;
import android.view.View;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.dialog.BottomPickerDialog;
import com.evtedex.commonlib.model.open.SurveyResult;
import com.evtedex.open.model.LikeTestModel;
import com.evtedex.open.model.OpenAccountAllFilled;
import com.evtedex.open.utils.OpenManager;
import com.evtedex.open.utils.QuestionUtils;
import com.evtedex.view.input.RoundSelect;
import com.orhanobut.logger.LoggerOrhanobut;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class  QuestionRoundSelectComponent implements QuestionComponent {

    private Context context;
    private LikeTestModel.QuestionsEntity question;
    private OpenAccountAllFilled allFilled;
    private ArrayList<SurveyResult> surveyList;
    private SurveyResult result;

    private View view;//父布局
    private RoundSelect selectView;
    private BottomPickerDialog pickerDialog;
    private ArrayList<String> optionValues;
    /**
     * -1 until a pick is confirmed in this instance. Restoring a saved choice does not set it, so
     * the picker opens without a preselection then.
     */
    private int selectedPosition = -1;
    private OnSelectChangeListener listener;
    private ArrayList<LikeTestModel> likeTestModels;
    private boolean isRisk;

    public QuestionRoundSelectComponent(LikeTestModel.QuestionsEntity question, View view, Context context) {
        setup(question, view, context, false);
    }

    public QuestionRoundSelectComponent(LikeTestModel.QuestionsEntity question, View view, Context context, boolean isRisk) {
        setup(question, view, context, isRisk);
    }

    /**
     * Scans the question's options for the id stored in result. It returns null when the question
     * or result is missing or no option matches, for example for a fresh result.
     */
    private LikeTestModel.OptionsEntity findSelectedOption(LikeTestModel.QuestionsEntity question, SurveyResult result) {
        if (question == null || result == null) {
            return null;
        }
        for (LikeTestModel.OptionsEntity optionEntity : question.options) {
            if (optionEntity.id == result.optionId) {
                return optionEntity;
            }
        }
        return null;
    }

    /**
     * Only question.options is read, in order, so string i corresponds to option i. A null or
     * empty option list gives an empty list.
     */
    private ArrayList<String> buildOptionValues(LikeTestModel.QuestionsEntity question, ArrayList<SurveyResult> surveyList, ArrayList<LikeTestModel> likeTestModels, Context context) {
        ArrayList<String> optionStrings = new ArrayList<>();
        if (question == null) {
            return optionStrings;
        }
        if (question.options != null && question.options.size() > 0) {
            for (LikeTestModel.OptionsEntity option : question.options) {
                optionStrings.add(option.optionValue);
            }
        }

        return optionStrings;
    }

    private void setup(LikeTestModel.QuestionsEntity question, View view, Context context, boolean isRisk) {
        if (question == null || view == null || context == null) {
            LoggerOrhanobut.e("QuestionSelectComponent param is error");
            return;
        }
        // isRisk must be stored before initSelectView, which reads it to choose which like-test
        // models to load.
        this.isRisk = isRisk;
        this.question = question;
        this.view = view;
        this.context = context;

        // The select view must exist before initSurveyList, because restoreSelection writes the
        // saved choice into it.
        initSelectView();
        initSurveyList(isRisk);
        bindClickListener();
    }

    private void initSurveyList(boolean isRisk) {
        allFilled = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType);
        if (isRisk) {
            // 风险调查
            if (allFilled.riskSurvey == null) {
                allFilled.riskSurvey = new ArrayList<>();
            }
            surveyList = allFilled.riskSurvey;
        } else {
            // likeTest
            if (allFilled.survey == null) {
                allFilled.survey = new ArrayList<>();
            }
            surveyList = allFilled.survey;
        }
        // Built in the same order as question.options, so a picker position maps straight back to
        // an option when a pick is confirmed.
        optionValues = buildOptionValues(question, surveyList, likeTestModels, context);
        restoreSelection();
    }

    private void bindClickListener() {
        selectView.setOnSelectClickListener(v -> {
            showPicker();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initSelectView() {
        selectView = new RoundSelect(view.getContext());
        selectView.setTitle(question.title);
        selectView.setErrorMessage();
        selectView.setIsSelect(true);
        if (isRisk) {
            likeTestModels=  OpenManager.getIns().getAllRiskLikeTestModel(OpenManager.getIns().currentType);

        } else {
            likeTestModels=  OpenManager.getIns().getAllLikeTestModel(OpenManager.getIns().currentType);
        }
    }

    private void restoreSelection() {
        // With an empty list the field is left untouched, result stays null, and a fresh result is
        // appended below.
        if (surveyList != null && surveyList.size() > 0) {
            result = QuestionUtils.getCurrentResult(surveyList, question);
            LikeTestModel.OptionsEntity optionsEntity = findSelectedOption(question, result);
            if (optionsEntity != null) {
                selectView.setInputText(optionsEntity.optionValue);
            } else {
                // A stored result whose optionId matches no option clears the field.
                selectView.setInputText("");
            }
        }

        // After this, result is non-null and sits in surveyList, so picks write into saved data.
        if (result == null) {
            result = new SurveyResult(question.id, 0, question.parentId);
            surveyList.add(result);
        }
    }

    private void showPicker() {
        pickerDialog = new BottomPickerDialog()
                .setItems(optionValues)
                .setOnConfirmListener((dialog, position) -> {
                    selectedPosition = position;
                    // Picking position 2, for example, stores question.options.get(2).id. Because
                    // result lives in surveyList, saveAllFilled persists it.
                    result.optionId = question.options.get(position).id;
                    OpenManager.getIns().saveAllFilled();
                    selectView.setInputText(optionValues.get(position));
                    dialog.dismiss();
                });
        // context must be a BaseActivity, since its fragment manager hosts the dialog.
        pickerDialog.show(((BaseActivity) context).getSupportFragmentManager(), "question-select-picker");
        // Reopening the picker highlights the last confirmed position, which is applied after
        // show.
        if (selectedPosition != -1) {
            pickerDialog.setSelectPosition(selectedPosition);
        }

    }


    @Override
    public boolean checkResult() {
        // A hidden select passes validation; a visible one must report that it is completed.
        if (selectView.getVisibility() == View.VISIBLE) {
            return selectView.checkCompleted();
        }
        return true;
    }

    /**
     * Nothing to refresh; the choice is shown when restored or picked.
     */
    @Override
    public void updateView() {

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
        return selectView;
    }

    public interface OnSelectChangeListener {
        void onSelected(int groupPosition, String optionKey, SurveyResult result);
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.listener = listener;
    }

}
