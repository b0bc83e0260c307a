/*
 * Serializable. categoryType labels the group, and questionList holds its QuestionModel entries.
 */
package com.evtedex.open.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一个分类下的问题
 */
public class SurveyModel implements Serializable {
    public String categoryType;
    public List<QuestionModel> questionList;
}
