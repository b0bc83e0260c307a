// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.data;

import com.github.mikephil.chartings.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Entries drawn as bars, one per x index, each taking the colour at its position.
 */
public class BarDataSet extends BarLineScatterCandleBubbleDataSet<BarEntry> implements IBarDataSet {

    private float mBarSpace = 0.15f;
    private int mHighLightAlpha = 120;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    public float getBarSpace() {
        return mBarSpace;
    }

    @Override
    public int getHighLightAlpha() {
        return mHighLightAlpha;
    }
}
