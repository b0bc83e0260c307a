// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.components;

import android.graphics.Paint;

import com.github.mikephil.chartings.formatter.YAxisValueFormatter;
import com.github.mikephil.chartings.utils.Utils;

import java.text.DecimalFormat;

/**
 * A y axis. calculate() sets its range from the data range, the custom minimum and maximum and
 * the space kept above and below; the y axis renderer fills mEntries with the label values.
 */
public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private YAxisValueFormatter mYAxisValueFormatter;

    /**
     * Label values, lowest first, and how many of them there are.
     */
    public float[] mEntries = new float[]{};
    public int mEntryCount;
    /**
     * Number of decimal digits the default formatter shows.
     */
    public int mDecimals;

    private int mLabelCount = 6;
    private boolean mForceLabels = false;
    private boolean mShowOnlyMinMax = false;
    private boolean mDrawTopYLabelEntry = true;
    protected boolean mInverted = false;

    private boolean mDrawZeroLine = false;
    private int mZeroLineColor = android.graphics.Color.GRAY;
    private float mZeroLineWidth = Utils.convertDpToPixel(1f);

    private float mCustomAxisMin = Float.NaN;
    private float mCustomAxisMax = Float.NaN;

    private float mSpacePercentTop = 10f;
    private float mSpacePercentBottom = 10f;

    public float mAxisMaximum = 0f;
    public float mAxisMinimum = 0f;
    public float mAxisRange = 0f;

    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private final AxisDependency mAxisDependency;

    private float mMaxWidth = Float.POSITIVE_INFINITY;

    private final DecimalFormat[] mDefaultFormats = new DecimalFormat[10];

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
        mYOffset = 0f;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }

    public void setPosition(YAxisLabelPosition pos) {
        mPosition = pos;
    }

    /**
     * count is kept between 2 and 25. With force, exactly count labels are spread evenly from the
     * axis minimum to its maximum; without it, count is a guide for rounded label steps.
     */
    public void setLabelCount(int count, boolean force) {
        if (count > 25) {
            count = 25;
        }
        if (count < 2) {
            count = 2;
        }
        mLabelCount = count;
        mForceLabels = force;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public boolean isForceLabelsEnabled() {
        return mForceLabels;
    }

    public void setShowOnlyMinMax(boolean enabled) {
        mShowOnlyMinMax = enabled;
    }

    public boolean isShowOnlyMinMaxEnabled() {
        return mShowOnlyMinMax;
    }

    public boolean isDrawTopYLabelEntryEnabled() {
        return mDrawTopYLabelEntry;
    }

    public boolean isInverted() {
        return mInverted;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    public void setZeroLineColor(int color) {
        mZeroLineColor = color;
    }

    public int getZeroLineColor() {
        return mZeroLineColor;
    }

    public float getZeroLineWidth() {
        return mZeroLineWidth;
    }

    public void setAxisMaxValue(float max) {
        mCustomAxisMax = max;
    }

    public void setAxisMinValue(float min) {
        mCustomAxisMin = min;
    }

    public void resetAxisMinValue() {
        mCustomAxisMin = Float.NaN;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    /**
     * Space above the highest value, in percent of the value range.
     */
    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    public void setSpaceBottom(float percent) {
        mSpacePercentBottom = percent;
    }

    public void setMaxWidth(float maxWidth) {
        mMaxWidth = maxWidth;
    }

    public float getMaxWidth() {
        return mMaxWidth;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        mYAxisValueFormatter = formatter;
    }

    /**
     * Without a formatter set, labels show mDecimals decimal digits.
     */
    public YAxisValueFormatter getValueFormatter() {
        if (mYAxisValueFormatter == null) {
            mYAxisValueFormatter = (value, yAxis) -> yAxis.formatDefault(value);
        }
        return mYAxisValueFormatter;
    }

    private String formatDefault(float value) {
        int digits = Math.max(0, Math.min(mDecimals, mDefaultFormats.length - 1));
        DecimalFormat format = mDefaultFormats[digits];
        if (format == null) {
            StringBuilder pattern = new StringBuilder("###,###,###,##0");
            for (int i = 0; i < digits; i++) {
                pattern.append(i == 0 ? ".0" : "0");
            }
            format = new DecimalFormat(pattern.toString());
            mDefaultFormats[digits] = format;
        }
        return format.format(value);
    }

    /**
     * Example: data from 10 to 20 with 10% space on both sides gives an axis from 9 to 21. A custom
     * minimum or maximum replaces the computed one. Equal data values are widened by 1 each way.
     */
    public void calculate(float dataMin, float dataMax) {
        float min = Float.isNaN(mCustomAxisMin) ? dataMin : mCustomAxisMin;
        float max = Float.isNaN(mCustomAxisMax) ? dataMax : mCustomAxisMax;

        float range = Math.abs(max - min);
        if (range == 0f) {
            max = max + 1f;
            min = min - 1f;
            range = Math.abs(max - min);
        }

        float topSpace = range / 100f * mSpacePercentTop;
        float bottomSpace = range / 100f * mSpacePercentBottom;

        mAxisMaximum = Float.isNaN(mCustomAxisMax) ? max + topSpace : mCustomAxisMax;
        mAxisMinimum = Float.isNaN(mCustomAxisMin) ? min - bottomSpace : mCustomAxisMin;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
        if (mAxisRange == 0f) {
            mAxisMaximum += 1f;
            mAxisMinimum -= 1f;
            mAxisRange = 2f;
        }
    }

    /**
     * True when the labels sit outside the content area and the chart must keep room for them.
     */
    public boolean needsOffset() {
        return isEnabled() && isDrawLabelsEnabled() && mPosition == YAxisLabelPosition.OUTSIDE_CHART;
    }

    public float getRequiredWidthSpace(Paint p) {
        p.setTextSize(mTextSize);
        float width = Utils.calcTextWidth(p, getLongestLabel()) + getXOffset() * 2f;
        if (mMaxWidth > 0f && width > mMaxWidth) {
            width = mMaxWidth;
        }
        return width;
    }

    public String getLongestLabel() {
        String longest = "";
        for (int i = 0; i < mEntryCount; i++) {
            String text = getValueFormatter().getFormattedValue(mEntries[i], this);
            if (text != null && text.length() > longest.length()) {
                longest = text;
            }
        }
        return longest;
    }
}
