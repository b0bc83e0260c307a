/*
 * Fixed ids for particular survey questions; each constant's id field holds its number.
 */
package com.evtedex.open.model;

public enum QuestionId {
    CONTROL_PERSON_TICKER(101), // 写死的
    POLITICALLY_EXPOSED_MEMBER(104),// 写死的
    EMPLOYEE_NAME(112),// 写死的
    RULE_407_LETTER(107);// 写死的

    public final int id;

    QuestionId(int id) {
        this.id = id;
    }
}
