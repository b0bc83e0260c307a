/*
 * Question kinds with their numeric codes, read through the value field; OTHER uses 0.
 */
package com.evtedex.open.model;

public enum QuestionType {
    /**
     * 类型：1-选择，2-输入, 3-单选
     */
    OTHER(0),
    PICKER(1),
    INPUT(2),
    RADIO(3);

    public final int value;

    QuestionType(int value) {
        this.value = value;
    }
}
