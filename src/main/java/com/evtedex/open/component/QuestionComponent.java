/*
 * Contract for one survey question's UI piece: it supplies its view and its SurveyResult,
 * validates its input, and can be asked to refresh.
 */
package com.evtedex.open.component;

import android.view.View;

import com.evtedex.commonlib.model.open.SurveyResult;
import com.evtedex.open.model.LikeTestModel;

public interface QuestionComponent {

    boolean checkResult();

    LikeTestModel.QuestionsEntity getQuestion();

    SurveyResult getTestResult();

    View getView();

    void updateView();
}
