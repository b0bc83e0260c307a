/*
 * One answer option; childQuestionList nests further SurveyModel groups under it.
 */
package com.evtedex.open.model;

import java.util.List;

public class OptionModel {
    public int id;
    public String value;
    public String optionValue;
    public boolean selected;
    public int order;
    public List<SurveyModel> childQuestionList;

}
