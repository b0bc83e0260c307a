/*
 * Pairs an indicator's calculation parameters with its line settings, both starting as empty
 * lists.
 */
package com.github.jalvitra.klinechart.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of one indicator: its calculation parameters and its lines.
 */
public class Indicators {
    private List<Integer> calcParams = new ArrayList<>();
    private List<MAIndicator> items = new ArrayList<>();

    public List<Integer> getCalcParams() {
        return calcParams;
    }

    /**
     * Stores the given reference, so a null argument makes getCalcParams return null.
     */
    public void setCalcParams(List<Integer> calcParams) {
        this.calcParams = calcParams;
    }

    public List<MAIndicator> getItems() {
        return items;
    }

    public void setItems(List<MAIndicator> items) {
        this.items = items;
    }
}
