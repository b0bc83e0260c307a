package com.telbenex.useraccount.account.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 开通期权 - 问卷单选题.
 */
public class OptionQuestionModel implements Serializable {


    /**
     * Choices for this question, each one an optionId paired with its display text.
     */
    public ArrayList<QuestionsesEntity> options;//选项
    public int orderNo;
    /**
     * 1 单选
     * 2 多选
     * 3 输入
     */
    public int type;
    public String tag;
    public String question;
    public String title;
    //选择type为2时，会返回选中的optionID数组;
    //选择type为3时，返回文 input:"I donât know what Iâm doing"；
    public String input;
    public int questionId;
    public String example;

    /**
     * Boxed Integer so that an unanswered question can hold null instead of 0.
     */
    public Integer optionId;
    //本地添加字段
    public boolean isReinput;

    /**
     * One selectable answer: an optionId and its label.
     */
    public static class QuestionsesEntity implements Serializable {
        /**
         * optionId : 1
         * option : 0-1 years
         */

        public int optionId;
        public String option;
    }
}
