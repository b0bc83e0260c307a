/*
 * Holds one process-wide list of survey results in a lazily created singleton. Callers store the
 * list with setSurvey and read it back with getSurvey, and it stays null until something sets it.
 */
package com.evtedex.commonlib.manager;

import com.evtedex.commonlib.model.open.SurveyResult;

import java.util.ArrayList;

public class QuestionManager {
    /**
     * Volatile, so the double-checked lock in getIns cannot hand another thread a partly built
     * instance.
     */
    private static volatile QuestionManager INS;

    private ArrayList survey;

    public static QuestionManager getIns() {
        if (INS == null) {
            synchronized (QuestionManager.class) {
                if (INS == null) {
                    INS = new QuestionManager();
                }
            }
        }
        return INS;
    }

    public ArrayList<SurveyResult> getSurvey() {
        return survey;
    }

    public void setSurvey(ArrayList<SurveyResult> survey) {
        this.survey = survey;
    }
}
