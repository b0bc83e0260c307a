/*
 * Contract shared by survey question widgets: each supplies its view, restores an earlier answer
 * in preSetUp, exposes its answer object, and validates in checkResult, where a callback may add
 * checks.
 */
package com.telbenex.useraccount.account.component;

import android.view.View;

import com.telbenex.useraccount.account.model.OptionQuestionModel;
import com.telbenex.useraccount.account.model.PostSurveyModel;
import com.evtedex.commonlib.view.openaccount.model.SelectModel;

public interface QuestionComponent {

    boolean checkResult();

    OptionQuestionModel getQuestion();

    PostSurveyModel.OptionSurveyResult getTestResult();

    View getView();

    void preSetUp();

    void setCallBack( SelectComponentCallback callBack);

    interface SelectComponentCallback {
        String checkResult(SelectModel model);
    }
}
