// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.github.mikephil.chartings.animation.ChartAnimator;
import com.github.mikephil.chartings.animation.Easing;
import com.github.mikephil.chartings.components.Legend;
import com.github.mikephil.chartings.components.MarkerView;
import com.github.mikephil.chartings.data.ChartData;
import com.github.mikephil.chartings.data.Entry;
import com.github.mikephil.chartings.highlight.Highlight;
import com.github.mikephil.chartings.interfaces.dataprovider.ChartInterface;
import com.github.mikephil.chartings.interfaces.datasets.IDataSet;
import com.github.mikephil.chartings.listener.ChartTouchListener;
import com.github.mikephil.chartings.listener.OnChartGestureListener;
import com.github.mikephil.chartings.listener.OnChartValueSelectedListener;
import com.github.mikephil.chartings.renderer.DataRenderer;
import com.github.mikephil.chartings.utils.Utils;
import com.github.mikephil.chartings.utils.ViewPortHandler;

import java.util.ArrayList;

/**
 * Base of all charts: holds the data, the view port, the animator and the renderer that draws the
 * data, keeps the highlighted values, and passes touches to its ChartTouchListener. Subclasses
 * compute the value ranges (calcMinMax) and the offsets of the content area (calculateOffsets).
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup
        implements ChartInterface {

    protected T mData = null;

    protected boolean mHighLightPerTapEnabled = true;
    protected boolean mTouchEnabled = true;
    protected boolean mDrawMarkerViews = true;
    protected int mMaxVisibleCount = 100;

    protected ViewPortHandler mViewPortHandler;
    protected ChartAnimator mAnimator;
    protected DataRenderer mRenderer;
    protected Legend mLegend;

    protected ChartTouchListener mChartTouchListener;
    protected OnChartValueSelectedListener mSelectionListener;
    private OnChartGestureListener mGestureListener;

    protected Highlight[] mIndicesToHighlight;
    protected MarkerView mMarkerView;

    protected Paint mDescPaint;
    protected Paint mInfoPaint;
    protected String mDescription = "Description";
    private String mNoDataText = "No chart data available.";

    protected float mXChartMin = 0f;
    protected float mXChartMax = 0f;
    protected float mDeltaX = 1f;

    private float mExtraTopOffset = 0f;
    private float mExtraRightOffset = 0f;
    private float mExtraBottomOffset = 0f;
    private float mExtraLeftOffset = 0f;

    private boolean mOffsetsCalculated = false;

    protected ArrayList<Runnable> mJobs = new ArrayList<>();

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Creates the parts of the chart. Runs from the constructor, before fields of subclasses are
     * initialised.
     */
    protected void init() {
        setWillNotDraw(false);

        mAnimator = new ChartAnimator(animation -> postInvalidate());
        mViewPortHandler = new ViewPortHandler();
        // This stub only creates the Legend and never lays it out or draws it; the library also
        // creates a renderer for it here.
        mLegend = new Legend();

        mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDescPaint.setColor(Color.BLACK);
        mDescPaint.setTextAlign(Paint.Align.RIGHT);
        mDescPaint.setTextSize(Utils.convertDpToPixel(9f));

        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    /**
     * Sets new data and recomputes ranges and offsets; redrawing is left to the caller. null is
     * ignored.
     */
    public void setData(T data) {
        if (data == null) {
            return;
        }
        mOffsetsCalculated = false;
        mData = data;
        // This stub skips the library's default value formatter, which the library computes from
        // the data's y range and gives to each data set that has none.
        notifyDataSetChanged();
    }

    /**
     * Removes the data and the highlights.
     */
    public void clear() {
        mData = null;
        mOffsetsCalculated = false;
        mIndicesToHighlight = null;
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getYValCount() <= 0;
    }

    /**
     * Recomputes everything that depends on the data; call after the data changed.
     */
    public abstract void notifyDataSetChanged();

    protected abstract void calculateOffsets();

    protected abstract void calcMinMax();

    /**
     * Pixel position at which the marker for the entry is drawn.
     */
    protected abstract float[] getMarkerPosition(Entry e, Highlight highlight);

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        if (!mOffsetsCalculated) {
            calculateOffsets();
            mOffsetsCalculated = true;
        }
    }

    protected void drawDescription(Canvas c) {
        if (!TextUtils.isEmpty(mDescription)) {
            c.drawText(mDescription, getWidth() - mViewPortHandler.offsetRight() - 10f,
                    getHeight() - mViewPortHandler.offsetBottom() - 10f, mDescPaint);
        }
    }

    /**
     * Draws the marker view at every highlighted entry that lies inside the content area.
     */
    protected void drawMarkers(Canvas canvas) {
        if (mMarkerView == null || !mDrawMarkerViews || !valuesToHighlight()) {
            return;
        }
        for (Highlight highlight : mIndicesToHighlight) {
            Entry e = mData.getEntryForHighlight(highlight);
            if (e == null || e.getXIndex() != highlight.getXIndex()) {
                continue;
            }
            if (e.getXIndex() > mDeltaX * mAnimator.getPhaseX() + mXChartMin) {
                continue;
            }
            float[] pos = getMarkerPosition(e, highlight);
            if (!mViewPortHandler.isInBounds(pos[0], pos[1])) {
                continue;
            }
            mMarkerView.refreshContent(e, highlight);
            mMarkerView.measureAndLayout();
            mMarkerView.draw(canvas, pos[0], pos[1]);
        }
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    /**
     * Highlights the given values (null clears all) without telling the selection listener.
     */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        if (highs == null || highs.length <= 0 || highs[0] == null) {
            if (mChartTouchListener != null) {
                mChartTouchListener.setLastHighlighted(null);
            }
        } else if (mChartTouchListener != null) {
            mChartTouchListener.setLastHighlighted(highs[0]);
        }
        invalidate();
    }

    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    /**
     * Highlights one value, or clears the highlights with null. A highlight whose entry does not
     * exist clears them as well. With callListener the selection listener is told.
     */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high == null || mData == null) {
            mIndicesToHighlight = null;
        } else {
            e = mData.getEntryForHighlight(high);
            if (e == null || e.getXIndex() != high.getXIndex()) {
                mIndicesToHighlight = null;
                high = null;
            } else {
                mIndicesToHighlight = new Highlight[]{high};
            }
        }
        if (mChartTouchListener != null) {
            mChartTouchListener.setLastHighlighted(high);
        }
        if (callListener && mSelectionListener != null) {
            if (!valuesToHighlight()) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, high.getDataSetIndex(), high);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (mChartTouchListener == null || mData == null || !mTouchEnabled) {
            return false;
        }
        return mChartTouchListener.onTouch(this, event);
    }

    /**
     * Makes the chart's touch handler this listener instead of the default one.
     */
    public void setOnTouchListener(ChartTouchListener l) {
        mChartTouchListener = l;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setOnChartGestureListener(OnChartGestureListener l) {
        mGestureListener = l;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return mGestureListener;
    }

    /**
     * Keeps the parents from taking the touch events (e.g. a scroll view scrolling).
     */
    public void disableScroll() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    public void enableScroll() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    public void animateX(int durationMillis) {
        mAnimator.animateX(durationMillis);
    }

    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        mAnimator.animateY(durationMillis, easing);
    }

    /**
     * Runs the job now (posted) if the chart has its size, else once it has.
     */
    public void addViewportJob(Runnable job) {
        if (mViewPortHandler.hasChartDimens()) {
            post(job);
        } else {
            mJobs.add(job);
        }
    }

    /**
     * Redraws the chart.
     */
    public void reflash() {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) Utils.convertDpToPixel(50f);
        setMeasuredDimension(
                Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(l, t, r, b);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0) {
            mViewPortHandler.setChartDimens(w, h);
            for (Runnable job : mJobs) {
                post(job);
            }
            mJobs.clear();
        }
        notifyDataSetChanged();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public T getData() {
        return mData;
    }

    public int getValueCount() {
        return mData == null ? 0 : mData.getYValCount();
    }

    @Override
    public int getXValCount() {
        return mData == null ? 0 : mData.getXValCount();
    }

    public String getXValue(int index) {
        if (mData == null || mData.getXValCount() <= index) {
            return null;
        }
        return mData.getXVals().get(index);
    }

    @Override
    public float getXChartMin() {
        return mXChartMin;
    }

    @Override
    public float getXChartMax() {
        return mXChartMax;
    }

    @Override
    public RectF getContentRect() {
        return mViewPortHandler.getContentRect();
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public DataRenderer getRenderer() {
        return mRenderer;
    }

    public void setRenderer(DataRenderer renderer) {
        if (renderer != null) {
            mRenderer = renderer;
        }
    }

    public Legend getLegend() {
        return mLegend;
    }

    public int getMaxVisibleCount() {
        return mMaxVisibleCount;
    }

    /**
     * Values are drawn only while fewer entries than this are visible.
     */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setDescription(String desc) {
        mDescription = desc;
    }

    public void setDescriptionColor(int color) {
        mDescPaint.setColor(color);
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighLightPerTapEnabled;
    }

    public void setDrawMarkerViews(boolean enabled) {
        mDrawMarkerViews = enabled;
    }

    public void setMarkerView(MarkerView v) {
        mMarkerView = v;
    }

    /**
     * Extra space in dp around the content area, added to the computed offsets.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = Utils.convertDpToPixel(left);
        mExtraTopOffset = Utils.convertDpToPixel(top);
        mExtraRightOffset = Utils.convertDpToPixel(right);
        mExtraBottomOffset = Utils.convertDpToPixel(bottom);
    }

    public float getExtraLeftOffset() {
        return mExtraLeftOffset;
    }

    public float getExtraTopOffset() {
        return mExtraTopOffset;
    }

    public float getExtraRightOffset() {
        return mExtraRightOffset;
    }

    public float getExtraBottomOffset() {
        return mExtraBottomOffset;
    }
}
