/*
 * One survey question with its type, input length, order and options. result holds the chosen
 * option id or the typed input.
 */
package com.evtedex.open.model;

import java.util.List;

public class QuestionModel {
    public int id;
    public int type;
    public String inputLength;
    public String order;
    public String question;
    public Result result;
    public List<OptionModel> optionList;

    public static class Result {
        public int optionId;
        public String input;

    }
}
