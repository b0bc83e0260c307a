// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.data;

import android.graphics.Paint;

import com.github.mikephil.chartings.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.chartings.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries drawn as candles. The y range runs from the lowest low to the highest high; the
 * positions of those two entries in the entry list are kept as well. Each entry can carry an
 * event marker, built once by initBigCasePoint when the set is created.
 */
public class CandleDataSet extends LineScatterCandleRadarDataSet<CandleEntry> implements ICandleDataSet {

    private float mShadowWidth = Utils.convertDpToPixel(3f);
    private float mBodySpace = 0.1f;
    private boolean mShadowColorSameAsCandle = false;

    private Integer mIncreasingColor;
    private Integer mDecreasingColor;
    private Integer mNeutralColor;
    private Paint.Style mIncreasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;

    private int mYMaxIndex;
    private int mYMinIndex;

    private final ArrayList<BigCasePoint> mBigCasePoints = new ArrayList<>();

    public CandleDataSet(List<CandleEntry> yVals, String label) {
        super(yVals, label);
        for (CandleEntry entry : mYVals) {
            BigCasePoint point = initBigCasePoint(entry);
            if (point != null) {
                mBigCasePoints.add(point);
            }
        }
    }

    /**
     * The event marker for one candle, or null for none.
     */
    public BigCasePoint initBigCasePoint(CandleEntry entry) {
        return null;
    }

    public ArrayList<BigCasePoint> getBigCasePoints() {
        return mBigCasePoints;
    }

    @Override
    protected void calcMinMax(CandleEntry e, int index) {
        if (e.getLow() < mYMin) {
            mYMin = e.getLow();
            mYMinIndex = index;
        }
        if (e.getHigh() > mYMax) {
            mYMax = e.getHigh();
            mYMaxIndex = index;
        }
    }

    /**
     * Position in getYVals() of the entry with the highest high in the last computed range.
     */
    public int getmYMax_index() {
        return mYMaxIndex;
    }

    /**
     * Position in getYVals() of the entry with the lowest low in the last computed range.
     */
    public int getmYMin_index() {
        return mYMinIndex;
    }

    /**
     * Width of the high-low line in dp, kept between 0.5 and 12.
     */
    public void setShadowWidth(float width) {
        if (width < 0.5f) {
            width = 0.5f;
        }
        if (width > 12f) {
            width = 12f;
        }
        mShadowWidth = Utils.convertDpToPixel(width);
    }

    @Override
    public float getShadowWidth() {
        return mShadowWidth;
    }

    @Override
    public float getBodySpace() {
        return mBodySpace;
    }

    public void setShadowColorSameAsCandle(boolean sameAsCandle) {
        mShadowColorSameAsCandle = sameAsCandle;
    }

    @Override
    public boolean getShadowColorSameAsCandle() {
        return mShadowColorSameAsCandle;
    }

    public void setIncreasingColor(int color) {
        mIncreasingColor = color;
    }

    /**
     * Colour of candles closing above their open; the set's colour when none is set.
     */
    @Override
    public int getIncreasingColor() {
        return mIncreasingColor == null ? getColor() : mIncreasingColor;
    }

    public void setDecreasingColor(int color) {
        mDecreasingColor = color;
    }

    @Override
    public int getDecreasingColor() {
        return mDecreasingColor == null ? getColor() : mDecreasingColor;
    }

    public void setNeutralColor(int color) {
        mNeutralColor = color;
    }

    @Override
    public int getNeutralColor() {
        return mNeutralColor == null ? getColor() : mNeutralColor;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        mIncreasingPaintStyle = style;
    }

    @Override
    public Paint.Style getIncreasingPaintStyle() {
        return mIncreasingPaintStyle;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        mDecreasingPaintStyle = style;
    }

    @Override
    public Paint.Style getDecreasingPaintStyle() {
        return mDecreasingPaintStyle;
    }
}
