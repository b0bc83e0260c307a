/*
 * Holds a chart point at a screen position that carries either a numeric value or a text label.
 * The numeric form also keeps the value as a BigDecimal made by BBEnvHelper.toBigDecimal.
 */
package com.evtedex.commonlib.model;

import com.evtedex.commonlib.BBEnvHelper;

import java.math.BigDecimal;

public class MaxMinPoint {
    public float xPos;// X点的位置
    public float yPos;// Y点的位置
    private final float value;
    private final BigDecimal decimalValue;
    private String text;

    public MaxMinPoint(float xPos, float yPos, float value) {
        this.xPos = xPos;
        this.yPos = yPos;
        this.value = value;
        this.decimalValue = BBEnvHelper.toBigDecimal(value);
    }

    public MaxMinPoint(float xPos, float yPos, String text) {
        this.xPos = xPos;
        this.yPos = yPos;
        // The text form leaves value at 0 and decimalValue null, so a null decimalValue marks a
        // label point.
        this.value = 0;
        this.decimalValue = null;
        this.text = text;
    }

    public BigDecimal getDecimalValue() {
        return decimalValue;
    }

    public float getValue() {
        return value;
    }

    public String getText() {
        return text;
    }
}
