// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.data;

import com.github.mikephil.chartings.interfaces.datasets.IPieDataSet;
import com.github.mikephil.chartings.utils.Utils;

import java.util.List;

/**
 * The slices of a pie chart, one per entry, each taking the colour at its position.
 */
public class PieDataSet extends DataSet<Entry> implements IPieDataSet {

    private float mSliceSpace = 0f;
    private float mShift = Utils.convertDpToPixel(18f);

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * Gap between slices in dp, at most 20.
     */
    public void setSliceSpace(float spaceDp) {
        if (spaceDp > 20f) {
            spaceDp = 20f;
        }
        if (spaceDp < 0f) {
            spaceDp = 0f;
        }
        mSliceSpace = Utils.convertDpToPixel(spaceDp);
    }

    @Override
    public float getSliceSpace() {
        return mSliceSpace;
    }

    /**
     * How far a highlighted slice moves out of the pie, in dp.
     */
    public void setSelectionShift(float shift) {
        mShift = Utils.convertDpToPixel(shift);
    }

    @Override
    public float getSelectionShift() {
        return mShift;
    }
}
