// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.chartings.components.XAxis;
import com.github.mikephil.chartings.components.YAxis;
import com.github.mikephil.chartings.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.chartings.data.Entry;
import com.github.mikephil.chartings.highlight.Highlight;
import com.github.mikephil.chartings.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.chartings.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.chartings.interfaces.datasets.IDataSet;
import com.github.mikephil.chartings.listener.BarLineChartTouchListener;
import com.github.mikephil.chartings.renderer.XAxisRenderer;
import com.github.mikephil.chartings.renderer.YAxisRenderer;
import com.github.mikephil.chartings.utils.PointD;
import com.github.mikephil.chartings.utils.Transformer;
import com.github.mikephil.chartings.utils.Utils;

import java.util.List;

/**
 * Base of the charts with an x axis and two y axes. The x value range is the x index range of the
 * data (extended by half a slot on each side for bars and candles); each y axis gets its range
 * from the data sets that depend on it. Values are placed by the Transformer of their axis.
 */
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>>
        extends Chart<T> implements BarLineScatterCandleBubbleDataProvider {

    protected boolean mAutoScaleMinMaxEnabled = false;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;

    protected Paint mGridBackgroundPaint;
    protected Paint mBorderPaint;
    protected boolean mDrawGridBackground = true;
    protected boolean mDrawBorders = false;

    /**
     * Smallest offset around the content area, in dp, when the offsets are computed.
     */
    protected float mMinOffset = 15f;

    protected XAxis mXAxis;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;

    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected XAxisRenderer mXAxisRenderer;

    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;

    private boolean mCustomViewPortEnabled = false;
    private float mCustomOffsetLeft;
    private float mCustomOffsetTop;
    private float mCustomOffsetRight;
    private float mCustomOffsetBottom;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();

        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mXAxis = new XAxis();

        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);

        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);

        mChartTouchListener = new BarLineChartTouchListener(this, mViewPortHandler.getMatrixTouch());

        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));

        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }

        if (mAutoScaleMinMaxEnabled) {
            autoScale();
        }

        calcModulus();
        mXAxisRenderer.calcXBounds(this, mXAxis.mAxisLabelModulus);
        mRenderer.calcXBounds(this, mXAxis.mAxisLabelModulus);

        drawGridBackground(canvas);

        if (mAxisLeft.isEnabled()) {
            mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        }
        if (mAxisRight.isEnabled()) {
            mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        }

        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);

        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);

        if (mXAxis.isDrawLimitLinesBehindDataEnabled()) {
            mXAxisRenderer.renderLimitLines(canvas);
        }
        if (mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererLeft.renderLimitLines(canvas);
        }
        if (mAxisRight.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererRight.renderLimitLines(canvas);
        }

        int clipRestoreCount = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        canvas.restoreToCount(clipRestoreCount);

        mRenderer.drawExtras(canvas);

        if (!mXAxis.isDrawLimitLinesBehindDataEnabled()) {
            mXAxisRenderer.renderLimitLines(canvas);
        }
        if (!mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererLeft.renderLimitLines(canvas);
        }
        if (!mAxisRight.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererRight.renderLimitLines(canvas);
        }

        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }

        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);

        mRenderer.drawValues(canvas);

        drawMarkers(canvas);
        drawDescription(canvas);
    }

    /**
     * Fits the y axes to the values in the visible x range.
     */
    private void autoScale() {
        mData.calcMinMax(getLowestVisibleXIndex(), getHighestVisibleXIndex());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
        prepareValuePxMatrix();
    }

    /**
     * Labels every n-th x index, n chosen so that labels of the average width do not overlap at
     * the current zoom.
     */
    protected void calcModulus() {
        if (mXAxis == null || !mXAxis.isEnabled() || mXAxis.isAxisModulusCustom()) {
            return;
        }
        float width = mViewPortHandler.contentWidth() * mViewPortHandler.getScaleX();
        if (width <= 0f) {
            mXAxis.mAxisLabelModulus = 1;
            return;
        }
        mXAxis.mAxisLabelModulus = (int) Math.ceil(mData.getXValCount() * mXAxis.mLabelWidth / width);
        if (mXAxis.mAxisLabelModulus < 1) {
            mXAxis.mAxisLabelModulus = 1;
        }
    }

    protected void drawGridBackground(Canvas c) {
        if (mDrawGridBackground) {
            c.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        if (mDrawBorders) {
            c.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        calcMinMax();
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        mXAxisRenderer.computeAxis(mData.getXValAverageLength(), mData.getXVals());
        calculateOffsets();
    }

    /**
     * x range 0 to x value count - 1; y axes from the data.
     */
    @Override
    protected void calcMinMax() {
        mXChartMin = 0f;
        mXChartMax = mData.getXValCount() - 1;
        mDeltaX = Math.abs(mXChartMax - mXChartMin);
        if (mDeltaX == 0f) {
            mDeltaX = 1f;
        }
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    /**
     * Widens the x range by half a slot on each side, so bars and candles at the first and last
     * index are drawn whole.
     */
    protected void addHalfSlotSpace() {
        // Each x index gets one slot, whatever the number of data sets. MPAndroidChart 2.x widens
        // a bar chart's range by the data set count and the group space, so grouped bars stand
        // side by side.
        mXChartMin = -0.5f;
        mXChartMax = mData.getXValCount() - 0.5f;
        mDeltaX = Math.abs(mXChartMax - mXChartMin);
    }

    /**
     * Sets the content area from the offsets given to setViewPortOffsets, or else from the room
     * the axis labels need, then prepares the transformers.
     */
    @Override
    protected void calculateOffsets() {
        if (mCustomViewPortEnabled) {
            mViewPortHandler.restrainViewPort(mCustomOffsetLeft, mCustomOffsetTop, mCustomOffsetRight, mCustomOffsetBottom);
        } else {
            float offsetLeft = 0f;
            float offsetRight = 0f;
            float offsetTop = 0f;
            float offsetBottom = 0f;

            if (mAxisLeft.needsOffset()) {
                offsetLeft += mAxisLeft.getRequiredWidthSpace(mAxisRendererLeft.getPaintAxisLabels());
            }
            if (mAxisRight.needsOffset()) {
                offsetRight += mAxisRight.getRequiredWidthSpace(mAxisRendererRight.getPaintAxisLabels());
            }
            if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
                float labelHeight = mXAxis.mLabelHeight + mXAxis.getYOffset();
                // Every position other than BOTTOM reserves the label height at the top only, and
                // no room is kept for a legend. MPAndroidChart 2.x reserves the height at both
                // edges for BOTH_SIDED. It reserves none for the inside positions, and it adds the
                // legend's size when the legend is on.
                if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                    offsetBottom += labelHeight;
                } else {
                    offsetTop += labelHeight;
                }
            }

            offsetLeft += getExtraLeftOffset();
            offsetTop += getExtraTopOffset();
            offsetRight += getExtraRightOffset();
            offsetBottom += getExtraBottomOffset();

            float minOffset = Utils.convertDpToPixel(mMinOffset);
            mViewPortHandler.restrainViewPort(Math.max(minOffset, offsetLeft), Math.max(minOffset, offsetTop),
                    Math.max(minOffset, offsetRight), Math.max(minOffset, offsetBottom));
        }

        prepareOffsetMatrix();
        prepareValuePxMatrix();
        if (mViewPortHandler.hasChartDimens()) {
            mViewPortHandler.refresh(mViewPortHandler.getMatrixTouch(), this, false);
        }
    }

    protected void prepareValuePxMatrix() {
        mRightAxisTransformer.prepareMatrixValuePx(mXChartMin, mDeltaX, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixValuePx(mXChartMin, mDeltaX, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
    }

    protected void prepareOffsetMatrix() {
        mRightAxisTransformer.prepareMatrixOffset();
        mLeftAxisTransformer.prepareMatrixOffset();
    }

    /**
     * Fixes the offsets (in pixels) of the content area instead of computing them.
     */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomViewPortEnabled = true;
        mCustomOffsetLeft = left;
        mCustomOffsetTop = top;
        mCustomOffsetRight = right;
        mCustomOffsetBottom = bottom;
        // Before the chart has a size and data, the offsets are only stored, and they take effect
        // at the next calculateOffsets. MPAndroidChart 2.x instead posts a task that applies them
        // after layout.
        if (mViewPortHandler.hasChartDimens() && mData != null) {
            calculateOffsets();
            invalidate();
        }
    }

    /**
     * Limits the zoom so that between minXRange and maxXRange x values fill the width.
     */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        float maxScale = mDeltaX / minXRange;
        float minScale = mDeltaX / maxXRange;
        mViewPortHandler.setMinMaxScaleX(minScale, maxScale);
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        IDataSet<? extends Entry> set = mData.getDataSetForHighlight(highlight);
        // The marker sits at the entry's own x index. MPAndroidChart 2.x moves it, for bar charts,
        // to the bar's place within its group.
        float[] pts = new float[]{e.getXIndex(), e.getVal() * mAnimator.getPhaseY()};
        getTransformer(set == null ? YAxis.AxisDependency.LEFT : set.getAxisDependency()).pointValuesToPixel(pts);
        return pts;
    }

    /**
     * The value under a touch position: the nearest x index, and among the highlight-enabled data
     * sets with a value there the one whose value is drawn closest to y. null when no set has a
     * value at that index.
     */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getXValCount() == 0) {
            return null;
        }
        int xIndex = getXIndexByTouchPoint(x);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            IBarLineScatterCandleBubbleDataSet<? extends Entry> set = sets.get(i);
            float distance = distanceToValue(set, xIndex, y);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new Highlight(xIndex, set.getYValForXIndex(xIndex), 0, i);
            }
        }
        return best;
    }

    /**
     * Nearest x index to the touch x, kept within the x values.
     */
    protected int getXIndexByTouchPoint(float x) {
        float[] pts = new float[]{x, 0f};
        mLeftAxisTransformer.pixelsToValue(pts);
        int xIndex = Math.round(pts[0]);
        if (xIndex < 0) {
            xIndex = 0;
        }
        if (xIndex >= mData.getXValCount()) {
            xIndex = mData.getXValCount() - 1;
        }
        return xIndex;
    }

    /**
     * Pixel distance between y and the set's value at xIndex; Float.MAX_VALUE when the set is
     * hidden, not highlightable or has no value there.
     */
    protected float distanceToValue(IBarLineScatterCandleBubbleDataSet<? extends Entry> set, int xIndex, float y) {
        if (set == null || !set.isVisible() || !set.isHighlightEnabled()) {
            return Float.MAX_VALUE;
        }
        float val = set.getYValForXIndex(xIndex);
        if (Float.isNaN(val)) {
            return Float.MAX_VALUE;
        }
        float[] pts = new float[]{xIndex, val * mAnimator.getPhaseY()};
        getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
        return Math.abs(pts[1] - y);
    }

    public Entry getEntryByTouchPoint(float x, float y) {
        Highlight h = getHighlightByTouchPoint(x, y);
        return h == null ? null : mData.getEntryForHighlight(h);
    }

    public IBarLineScatterCandleBubbleDataSet getDataSetByTouchPoint(float x, float y) {
        Highlight h = getHighlightByTouchPoint(x, y);
        return h == null ? null : (IBarLineScatterCandleBubbleDataSet) mData.getDataSetForHighlight(h);
    }

    /**
     * Pixel position of the value (x, y) on the given axis.
     */
    public PointD getPixelsForValues(float x, float y, YAxis.AxisDependency axis) {
        float[] pts = new float[]{x, y};
        getTransformer(axis).pointValuesToPixel(pts);
        return new PointD(pts[0], pts[1]);
    }

    public PointD getValuesByTouchPoint(float x, float y, YAxis.AxisDependency axis) {
        return getTransformer(axis).getValuesByTouchPoint(x, y);
    }

    public float getYValueByTouchPoint(float x, float y, YAxis.AxisDependency axis) {
        return (float) getValuesByTouchPoint(x, y, axis).y;
    }

    /**
     * First x index at or right of the content's left edge; 0 before the chart has a size.
     */
    @Override
    public int getLowestVisibleXIndex() {
        if (mViewPortHandler.contentWidth() <= 0f) {
            return 0;
        }
        float[] pts = new float[]{mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom()};
        getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
        // Because of the 0.001 tolerance, an edge that falls exactly on an index, say 2.0, gives
        // 2. MPAndroidChart 2.x returns (int)(x + 1), which is 3 here.
        return pts[0] <= 0f ? 0 : (int) Math.ceil(pts[0] - 0.001f);
    }

    /**
     * Last x index at or left of the content's right edge; the last index before the chart has a
     * size.
     */
    @Override
    public int getHighestVisibleXIndex() {
        int last = mData == null ? -1 : mData.getXValCount() - 1;
        if (mViewPortHandler.contentWidth() <= 0f) {
            return last;
        }
        float[] pts = new float[]{mViewPortHandler.contentRight(), mViewPortHandler.contentBottom()};
        getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
        return Math.min(last, (int) Math.floor(pts[0] + 0.001f));
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    @Override
    public boolean isInverted(YAxis.AxisDependency axis) {
        return getAxis(axis).isInverted();
    }

    public boolean isAnyAxisInverted() {
        return mAxisLeft.isInverted() || mAxisRight.isInverted();
    }

    @Override
    public float getYChartMax() {
        return Math.max(mAxisLeft.mAxisMaximum, mAxisRight.mAxisMaximum);
    }

    @Override
    public float getYChartMin() {
        return Math.min(mAxisLeft.mAxisMinimum, mAxisRight.mAxisMinimum);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public XAxisRenderer getRendererXAxis() {
        return mXAxisRenderer;
    }

    public void setXAxisRenderer(XAxisRenderer xAxisRenderer) {
        mXAxisRenderer = xAxisRenderer;
    }

    public void setRendererLeftYAxis(YAxisRenderer rendererLeftYAxis) {
        mAxisRendererLeft = rendererLeftYAxis;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return mHighlightPerDragEnabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }
}
