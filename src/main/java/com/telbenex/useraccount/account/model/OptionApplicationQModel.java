package com.telbenex.useraccount.account.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Survey definition made of the single-choice questList plus multiQuestion groups keyed by string.
 * Serializable so it can be passed between screens.
 */
public class OptionApplicationQModel implements Serializable {

    /**
     * questList : [{"type":1,"questionId":1,"optionId":0,"title":"Number of years trading options","tag":"question1","question":"How long have you been trading options?","example":"","options":[{"optionId":1,"option":"No Experience"},{"optionId":2,"option":"Less then 1 year"},{"optionId":3,"option":"1-2 years"},{"optionId":4,"option":"2-5years"},{"optionId":5,"option":"More than 5 years"}]},{"type":1,"questionId":5,"title":"Annual Income","tag":"question6","question":"What is your annual income (USD) ?","example":"","options":[{"optionId":1,"option":"Under 20,000"},{"optionId":2,"option":"20,000 to 100,000"},{"optionId":3,"option":"100,000 to 300,000"},{"optionId":4,"option":"300,000 to 1,000,000"},{"optionId":5,"option":"Over 1,000,000"},{"optionId":6,"option":"Prefer not to disclose"}]},{"type":1,"questionId":6,"title":"Liquid Assets","tag":"question7","question":"What is your liquid net worth (USD) ?","example":"Net worth means the value of the assets minus the value of all liabilities.","options":[{"optionId":1,"option":"Under 20,000"},{"optionId":2,"option":"20,000 to 100,000"},{"optionId":3,"option":"100,000 to 300,000"},{"optionId":4,"option":"300,000 to 1,000,000"},{"optionId":5,"option":"Over 1,000,000"},{"optionId":6,"option":"Prefer not to disclose"}]}]
     * investmentRules : [1,2]
     * yearsTradingOptionRules : [3,4,5]
     */


    public List<OptionQuestionModel> questList;
    /**
     * 以下是多选题  每一个有4个单选按钮
     */
    public Map<String, ArrayList<OptionQuestionModel>> multiQuestion;

    /**
     * Rule lists hold optionId integers. In the sample above, yearsTradingOptionRules [3,4,5]
     * selects "1-2 years", "2-5years" and "More than 5 years", and investmentRules [1,2] holds ids
     * 1 and 2.
     */
    public List<Integer> investmentRules;
    public List<Integer> yearsTradingOptionRules;
    /**
     * Level-4 variant of the years rule. It does not appear in the sample above.
     */
    public List<Integer> yearsTradingOptionRulesLevel4;
}
