/*
 * Bundles a label, a color and a list of entries of one type. The set is itself an IChartEntry, so
 * ChartData can hold sets as its items.
 */
package com.evtedex.chart.data;

import java.util.List;

public class ChartEntrySet<T extends IChartEntry> implements IChartEntry{
    protected CharSequence label;
    protected int color;
    protected List<T> entries;

    /**
     * Leaves color at 0. Use the three-argument constructor or setColor to give the set a color.
     */
    public ChartEntrySet(CharSequence label, List<T> entries) {
        this.label = label;
        // The list reference is kept as given, so later changes to that list show in the set.
        this.entries = entries;
    }

    public int getColor() {
        return color;
    }

    public List<T> getEntries() {
        return entries;
    }

    public CharSequence getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setEntries(List<T> entries) {
        this.entries = entries;
    }

    public void setLabel(CharSequence label) {
        this.label = label;
    }

    public ChartEntrySet(CharSequence label, int color, List<T> entries) {
        this.label = label;
        this.color = color;
        this.entries = entries;
    }
}
