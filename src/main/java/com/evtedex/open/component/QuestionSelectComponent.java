/*
 * A single survey question is shown as a tappable select field. Tapping it opens a bottom pop-up
 * listing the question's option texts, and the chosen option's id is stored in a survey result
 * list shared through OpenManager. Construction builds the field, picks the risk list or the
 * ordinary list for the current account type, restores any earlier answer into the field and makes
 * sure this question has a SurveyResult entry. Only after that is the click handler wired. Each
 * pick updates the field and the entry, saves all filled data, then notifies the optional
 * listener.
 */
package com.evtedex.open.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.evtedex.commonlib.model.open.SurveyResult;
import com.evtedex.commonlib.utils.ViewCheckUtils;
import com.evtedex.commonlib.view.openaccount.InterfaceString;
import com.evtedex.commonlib.view.openaccount.SelectView;
import com.evtedex.commonlib.view.openaccount.StringSelectPopWindows;
import com.evtedex.open.R;
import com.evtedex.open.model.LikeTestModel.OptionsEntity;
import com.evtedex.open.model.LikeTestModel.QuestionsEntity;
import com.evtedex.open.model.OpenAccountAllFilled;
import com.evtedex.open.utils.OpenManager;
import com.evtedex.open.utils.QuestionUtils;
import com.orhanobut.logger.LoggerOrhanobut;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * @desc 可以实现根据选择的不同处理相关逻辑时候需要使用 setOnSelectChangeListener
 */
public class QuestionSelectComponent implements QuestionComponent {
    private View view;
    private QuestionsEntity question;
    private Context context;
    private StringSelectPopWindows popWindow;
    /**
     * Chooses which shared list answers go to and gives the pop-up its multi-line, larger-text
     * style.
     */
    private boolean riskMode;//是否为风险问卷

    private ArrayList likeTestModels;
    /**
     * Option texts in the question's option order, so a pop-up position and an indexOf result both
     * index this list.
     */
    private ArrayList optionValues;
    /**
     * The list held by the shared OpenAccountAllFilled record itself, so entries added or changed
     * here are what saveAllFilled persists.
     */
    private ArrayList surveyResults;
    /**
     * This question's entry in surveyResults; once init succeeds it is non-null and is changed in
     * place on each pick.
     */
    private SurveyResult surveyResult;
    private OpenAccountAllFilled allFilled;
    private OnSelectChangeListener changeListener;
    private SelectView selectView;

    public interface OnSelectChangeListener {
        /**
         * position indexes optionValues; surveyResult is the same entry, already updated and saved
         * when this is called.
         */
        void onSelected(int position, String selectString, SurveyResult surveyResult);
    }

    public QuestionSelectComponent(QuestionsEntity tmp, View parent, Context context) {
        init(tmp, parent, context, false);
    }

    public QuestionSelectComponent(QuestionsEntity tmp, View parent, Context context, boolean b) {
        init(tmp, parent, context, b);
    }

    @Override
    public View getView() {
        // Stays null when init rejected a null argument, because the view is then never inflated.
        return selectView;
    }

    /**
     * On any null argument it only logs, and every field stays unset. The order matters: initView
     * must create selectView before loadSurvey restores text into it.
     */
    private void init(QuestionsEntity tmp, View parent, Context context, boolean b) {
        if (tmp == null || parent == null || context == null) {
            LoggerOrhanobut.e("QuestionSelectComponent param is error");
        } else {
            riskMode = b;
            this.question = tmp;
            this.view = parent;
            this.context = context;
            initView();
            loadSurvey(riskMode);
            bindClickListener();
        }
    }

    /**
     * A missing list is created on the shared record, not locally, so the entry added for this
     * question is kept when the record is saved.
     */
    private void loadSurvey(boolean b) {
        allFilled = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType);
        if (b) {
            if (allFilled.riskSurvey == null) {
                allFilled.riskSurvey = new ArrayList<>();
            }
            surveyResults = allFilled.riskSurvey;
        } else {
            if (allFilled.survey == null) {
                allFilled.survey = new ArrayList<>();
            }
            surveyResults = allFilled.survey;
        }

        optionValues = getOptionValues(question, surveyResults, likeTestModels, context);
        restoreSelection();
    }


    public void setOnSelectChangeListener(OnSelectChangeListener l) {
        changeListener = l;
    }

    private void bindClickListener() {
        // A fresh pop-up is built on every tap, so it always reflects the current optionValues and
        // risk styling.
        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showPopWindow();
                popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                // Preselects the current answer. For example, if the field shows the second
                // option's text, indexOf gives 1.
                if (!TextUtils.isEmpty(selectView.getSelectedText())) {
                    popWindow.setSelect(optionValues.indexOf(selectView.getSelectedText()));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void showPopWindow() {
        popWindow = new StringSelectPopWindows(context, optionValues, new InterfaceString() {
            @Override
            public void selected(int position, String string) {
                selectView.setSelectedText(string);
                saveSelection();
                if (changeListener != null) {
                    changeListener.onSelected(position, string, surveyResult);
                }
            }
        });
        // Risk questions may have long option texts, so more lines and a 16 text size are applied,
        // and reLoad makes them take effect after construction.
        if (riskMode) {
            popWindow.setDrawAllLine(true);
            popWindow.setItemTextLines(3);
            popWindow.setItemTextSize(16);
            popWindow.reLoad();
        }
    }

    @Override
    public void updateView() {

    }

    /**
     * 根据答题结果获取到相对应的选项实体
     */
    private OptionsEntity findOptionById(QuestionsEntity question, SurveyResult surveyResult) {
        OptionsEntity result = null;
        // Linear scan comparing each option's id with the stored optionId. A fresh entry holds 0,
        // so it matches only an option whose id is 0. Otherwise the result is null.
        if (question != null && surveyResult != null) {
            ArrayList<OptionsEntity> options = question.options;
            for (OptionsEntity optionsEntity : options) {
                if (optionsEntity.id == surveyResult.optionId) {
                    result = optionsEntity;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Each option value and the given text are trimmed before comparing. Empty text or no
     * match gives null.
     */
    private OptionsEntity findOptionByValue(QuestionsEntity question, String optionText) {
        OptionsEntity result = null;
        if (!TextUtils.isEmpty(optionText) && question != null) {
            ArrayList<OptionsEntity> options = question.options;
            for (OptionsEntity optionsEntity : options) {
                if (optionsEntity.optionValue.trim().equals(optionText.trim())) {
                    result = optionsEntity;
                    break;
                }
            }
        }
        return result;
    }


    /**
     * Returns each option's optionValue in order, or an empty list when the question has no
     * options.
     */
    private ArrayList getOptionValues(QuestionsEntity question, ArrayList results, ArrayList questions, Context context) {
        ArrayList<String> options = new ArrayList<>();
        if (question != null && question.options != null && question.options.size() > 0) {
            for (OptionsEntity optionsEntity : question.options) {
                options.add(optionsEntity.optionValue);
            }
        }
        return options;
    }

    @Override
    public boolean checkResult() {
        // A hidden field always passes. A visible one is validated by ViewCheckUtils, which is
        // given the context.
        if (selectView.getVisibility() == View.VISIBLE) {
            return ViewCheckUtils.checkSelectInput(selectView, context);
        }
        return true;
    }

    private void initView() {
        // Inflated with no parent, so it is detached until the caller adds the view returned by
        // getView.
        selectView = (SelectView) LayoutInflater.from(context).inflate(R.layout.select_view_layout, null);
        selectView.setHintText(question.title);
        if (riskMode) {
            likeTestModels = OpenManager.getIns().getAllRiskLikeTestModel(OpenManager.getIns().currentType);
        } else {
            likeTestModels = OpenManager.getIns().getAllLikeTestModel(OpenManager.getIns().currentType);
        }
    }

    @Override
    public QuestionsEntity getQuestion() {
        return question;
    }

    @Override
    public SurveyResult getTestResult() {
        return surveyResult;
    }

    /**
     * When the list is non-empty, QuestionUtils.getCurrentResult picks this question's entry. The
     * field then shows that option's text, or is cleared when no option has that id.
     */
    private void restoreSelection() {
        if (surveyResults != null && surveyResults.size() > 0) {
            surveyResult = QuestionUtils.getCurrentResult(surveyResults, question);
            OptionsEntity option = findOptionById(question, surveyResult);
            if (option != null) {
                selectView.setSelectedText(option.optionValue);
            } else {
                selectView.setSelectedText("");
            }
        }

        //为空的话新建一个
        if (surveyResult == null) {
            // New entry with option id 0 under the question's id and parentId. It is appended so
            // the first pick has an entry to write into.
            surveyResult = new SurveyResult(question.id, 0, question.parentId);
            surveyResults.add(surveyResult);
        }
    }

    private void saveSelection() {
        // If the shown text matches no option, optionId keeps its old value, but the save still
        // runs.
        OptionsEntity optionsEntity = findOptionByValue(question, selectView.getSelectedText());
        if (optionsEntity != null) {
            surveyResult.optionId = optionsEntity.id;
        }
        OpenManager.getIns().saveAllFilled();
    }
}
