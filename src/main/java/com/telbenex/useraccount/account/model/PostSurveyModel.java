/*
 * Survey submission: a list of answers plus an optional option level, which the one-argument
 * constructor leaves null.
 */
package com.telbenex.useraccount.account.model;

import java.util.ArrayList;

public class PostSurveyModel {
    public ArrayList<OptionSurveyResult> survey;
    public Integer optionLevel;

    public PostSurveyModel(ArrayList<OptionSurveyResult> survey) {
        this.survey = survey;
    }

    public PostSurveyModel(ArrayList<OptionSurveyResult> survey, Integer optionLevel) {
        this.survey = survey;
        this.optionLevel = optionLevel;
    }

    /**
     * Each answer fills either optionId or input, depending on which constructor is used; the
     * other field stays null.
     */
    public static class OptionSurveyResult {
        public int questionId;
        public Integer optionId;
        public String input;

        /**
         * The int optionId is boxed into the Integer field, so it is non-null here while input
         * stays null.
         */
        public OptionSurveyResult(int questionId, int optionId) {
            this.questionId = questionId;
            this.optionId = optionId;
        }

        public OptionSurveyResult(int questionId, String input) {
            this.questionId = questionId;
            this.input = input;
        }
    }
}
