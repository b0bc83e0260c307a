/*
 * Questionnaire submission: app version code, federal tax bracket, current portfolios with their
 * chosen investment types, answers to the general and investment-style surveys, and the path of a
 * letter file. Both survey lists reuse SurveyResult.
 */
package com.evtedex.commonlib.model.open;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class RiskSurveyResultPost implements Serializable {
    //IOS_国际版=0，IOS_港股版=1，IOS_美股版=2，Android_国际版=3，Android_港股版=4，Android_美股版=5
    public String operateVersion;
    //联邦税率等级百分比
    public BigDecimal federalTaxBracketPercent;
    //投资组合列表
    public ArrayList<PortfolioModel> positionList;
    /**
     * 客户问卷信息,包例:
     * {
     * "questionId": 12034578, //题目的id
     * "optionId": 32345, //非填空题的选项id
     * "input": "物产丰富", //填空题的输入值
     * "categoryId":1,
     * }
     */
    public ArrayList<SurveyResult> survey;
    //投资风格问卷
    public ArrayList<SurveyResult> riskSurvey;
    //非凡投资(ARK)授权书(pdf文件)
    public String letterPath;

    /**
     * Static nested, so instances exist without an enclosing post.
     */
    public static class PortfolioModel implements Serializable {
        //portfolioBizId
        public String portfolioBizId;
        //PortfolioType对应的枚举,0:ARKK 1:ARKQ 2:ARKW 3:ARKG 4:ARKF 5:ARKX
        public String investmentType;

        /**
         * Sets both fields; the no-argument constructor below leaves them null.
         */
        public PortfolioModel(String portfolioBizId, String investmentType) {
            this.portfolioBizId = portfolioBizId;
            this.investmentType = investmentType;
        }

        public PortfolioModel() {
        }
    }
}
