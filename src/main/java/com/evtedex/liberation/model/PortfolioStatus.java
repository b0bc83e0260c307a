/*
 * Int portfolio status codes in groups 0–2, 7–9 and 10–12; values 3 to 6 match no constant here,
 * and two unlabelled codes sit among the groups.
 */
package com.evtedex.liberation.model;

/**
 * Function: 组合推荐状态
 */
public class PortfolioStatus {

    /*未提交（待开通）*/
    public static final int SMART_UNSUBMITTED = 0;
    public static final int SMART_REVIEW = 1;
    /*开通成功*/
    public static final int SMART_SUCCESS = 2;
    /*重新加入组合（待开通）*/
    public static final int SMART_RE_JOIN = 10;
    public static final int SMART_PART_JOIN = 11;
    public static final int SMART_PART_ING = 12;

    public static final int SMART_EXIT_REQUEST = 7;
    /*退出审核中*/
    public static final int SMART_EXIT_ING = 8;
    /*退出审核完成*/
    public static final int SMART_EXIT_DONE = 9;


}
