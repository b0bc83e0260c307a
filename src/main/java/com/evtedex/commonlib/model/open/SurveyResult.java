/*
 * One survey answer, built either with an option id for choice questions or with input text for
 * fill-in questions.
 */
package com.evtedex.commonlib.model.open;

import java.io.Serializable;

public class SurveyResult implements Serializable {
    //填空题的输入值
    public String input;
    //只有 categoryId = 2 & 3 才能有这个参数，其他参数皆为null,跟optionId区分，其有该字段则为多选题，没有则为单选题
    public int categoryId;
    /**
     * 客户问卷信息,包例:
     * "questionId": 12034578, //题目的id
     * can -1 填空没有对应该参数传,
     */
    public int questionId;
    //非填空题的选项id
    public Integer optionId;

    /**
     * categoryId stays 0 and input null; for example (12, 5) gives questionId 12 and optionId 5.
     */
    public SurveyResult(int questionId, int optionId) {
        this.questionId = questionId;
        this.optionId = optionId;
    }

    public SurveyResult(int questionId, int optionId, int categoryId) {
        this.questionId = questionId;
        this.optionId = optionId;
        this.categoryId = categoryId;
    }

    /**
     * Leaves optionId null, so only input carries the answer.
     */
    public SurveyResult(int questionId, String input, int categoryId) {
        this.questionId = questionId;
        this.input = input;
        this.categoryId = categoryId;
    }
}
