// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.data;

import android.graphics.Color;

import com.github.mikephil.chartings.formatter.FillFormatter;
import com.github.mikephil.chartings.interfaces.datasets.ILineDataSet;
import com.github.mikephil.chartings.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries drawn as a line, straight or as a smooth curve, optionally with circles at the values
 * and a fill.
 */
public class LineDataSet extends LineRadarDataSet<Entry> implements ILineDataSet {

    public enum Mode {
        LINEAR, CUBIC_BEZIER
    }

    private Mode mMode = Mode.LINEAR;
    private float mCubicIntensity = 0.2f;

    private List<Integer> mCircleColors = new ArrayList<>();
    private float mCircleRadius = Utils.convertDpToPixel(4f);
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;

    /**
     * Fills down to 0 when the data crosses 0, else to the edge of the chart away from the line.
     */
    private FillFormatter mFillFormatter = (dataSet, dataProvider) -> {
        if (dataSet.getYMax() > 0f && dataSet.getYMin() < 0f) {
            return 0f;
        }
        return dataSet.getYMin() >= 0f ? dataProvider.getYChartMin() : dataProvider.getYChartMax();
    };

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
        mCircleColors.add(Color.rgb(140, 234, 255));
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    @Override
    public Mode getMode() {
        return mMode;
    }

    /**
     * true draws the line as a smooth curve, false as straight segments.
     */
    public void setDrawCubic(boolean enabled) {
        mMode = enabled ? Mode.CUBIC_BEZIER : Mode.LINEAR;
    }

    /**
     * How far the curve swings between values, kept between 0.05 and 1.
     */
    public void setCubicIntensity(float intensity) {
        if (intensity > 1f) {
            intensity = 1f;
        }
        if (intensity < 0.05f) {
            intensity = 0.05f;
        }
        mCubicIntensity = intensity;
    }

    @Override
    public float getCubicIntensity() {
        return mCubicIntensity;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    @Override
    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    @Override
    public float getCircleRadius() {
        return mCircleRadius;
    }

    @Override
    public int getCircleColor(int index) {
        return mCircleColors.get(index % mCircleColors.size());
    }

    public void setFillFormatter(FillFormatter formatter) {
        mFillFormatter = formatter;
    }

    @Override
    public FillFormatter getFillFormatter() {
        return mFillFormatter;
    }
}
