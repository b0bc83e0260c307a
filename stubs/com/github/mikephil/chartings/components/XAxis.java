// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.components;

import com.github.mikephil.chartings.formatter.XAxisValueFormatter;
import com.github.mikephil.chartings.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The x axis. Its labels are the x values of the chart data, one per x index; only every
 * mAxisLabelModulus-th index gets a label so that labels do not overlap.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    protected List<String> mValues = new ArrayList<>();

    /**
     * Width of an average label plus the space between labels, and label height, in pixels. Set
     * by the x axis renderer from the current x values.
     */
    public int mLabelWidth = 1;
    public int mLabelHeight = 1;

    /**
     * Only x indices that are multiples of this get a label.
     */
    public int mAxisLabelModulus = 1;

    private boolean mIsAxisModulusCustom = false;
    private int mSpaceBetweenLabels = 4;
    private boolean mAvoidFirstLastClipping = false;
    protected float mLabelRotationAngle = 0f;
    private XAxisPosition mPosition = XAxisPosition.TOP;
    private boolean mUsePrimaryMPChartRenderGridLines = false;

    private XAxisValueFormatter mXAxisValueFormatter = (original, index, viewPortHandler) -> original;

    public XAxis() {
        mYOffset = Utils.convertDpToPixel(4f);
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    /**
     * Number of characters of space kept between two labels.
     */
    public void setSpaceBetweenLabels(int spaceCharacters) {
        mSpaceBetweenLabels = spaceCharacters;
    }

    public int getSpaceBetweenLabels() {
        return mSpaceBetweenLabels;
    }

    /**
     * Draws a label at every (count + 1)-th x index instead of the spacing computed from the label
     * width.
     */
    public void setLabelsToSkip(int count) {
        if (count < 0) {
            count = 0;
        }
        mIsAxisModulusCustom = true;
        mAxisLabelModulus = count + 1;
    }

    public boolean isAxisModulusCustom() {
        return mIsAxisModulusCustom;
    }

    /**
     * Moves the first and last labels inside the content area instead of centring them on their
     * x position.
     */
    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }

    public float getLabelRotationAngle() {
        return mLabelRotationAngle;
    }

    public void setValues(List<String> values) {
        mValues = values;
    }

    public List<String> getValues() {
        return mValues;
    }

    public void setValueFormatter(XAxisValueFormatter formatter) {
        mXAxisValueFormatter = formatter;
    }

    public XAxisValueFormatter getValueFormatter() {
        return mXAxisValueFormatter;
    }

    /**
     * With this on, the vertical grid lines are drawn at the labelled x indices even while
     * setDrawGridLines(false) is set, with the grid dash effect starting at the bottom of the
     * content area (so a dash such as 20 on / 4000 off gives short ticks above the labels).
     */
    public void setUsePrimaryMPChartRenderGridLines(boolean enabled) {
        mUsePrimaryMPChartRenderGridLines = enabled;
    }

    public boolean isUsePrimaryMPChartRenderGridLines() {
        return mUsePrimaryMPChartRenderGridLines;
    }
}
