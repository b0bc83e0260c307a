// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.highlight;

/**
 * A highlighted value: its x index, its y value, the data (for combined charts, the index of the
 * line, bar or candle data) and the data set within that data. drawX and drawY hold the touch
 * position the highlight came from, in pixels.
 */
public class Highlight {

    private final int mXIndex;
    private final float mValue;
    private final int mDataIndex;
    private final int mDataSetIndex;

    private float mDrawX;
    private float mDrawY;

    public Highlight(int xIndex, float value, int dataIndex, int dataSetIndex) {
        mXIndex = xIndex;
        mValue = value;
        mDataIndex = dataIndex;
        mDataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public float getValue() {
        return mValue;
    }

    public int getDataIndex() {
        return mDataIndex;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public void setDraw(float x, float y) {
        mDrawX = x;
        mDrawY = y;
    }

    public float getDrawX() {
        return mDrawX;
    }

    public float getDrawY() {
        return mDrawY;
    }

    /**
     * Same x index, data and data set.
     */
    public boolean equalTo(Highlight h) {
        return h != null && mXIndex == h.mXIndex && mDataIndex == h.mDataIndex && mDataSetIndex == h.mDataSetIndex;
    }

    @Override
    public String toString() {
        return "Highlight, xIndex: " + mXIndex + ", value: " + mValue + ", dataIndex: " + mDataIndex
                + ", dataSetIndex: " + mDataSetIndex;
    }
}
