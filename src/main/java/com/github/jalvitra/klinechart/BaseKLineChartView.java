/*
 * Turns adapter items into a chart that scrolls, scales and selects. The data set observer runs
 * onDataChanged, which caches the item count, builds the running VWAP array and clamps the scroll.
 * Each onDraw first recomputes the visible index window and value ranges in calculateRanges, and
 * the drawing passes read them. Touches go through a gesture detector and a scale detector that
 * change scrollOffset, mScaleX or the selection, and each change ends in invalidate. getMainY and
 * getChildY use the ranges of the last calculation. Subclasses hook in through onScrolledToStart,
 * onTap, onSelectionChanged, onDrawOverlays and onDrawStates, which do nothing here.
 */
package com.github.jalvitra.klinechart;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.jalvitra.klinechart.base.CrosshairLayout;
import com.github.jalvitra.klinechart.base.IAdapter;
import com.github.jalvitra.klinechart.base.ICrosshairRenderer;
import com.github.jalvitra.klinechart.base.IDateTimeFormatter;
import com.github.jalvitra.klinechart.base.IValueFormatter;
import com.github.jalvitra.klinechart.draw.CCIDraw;
import com.github.jalvitra.klinechart.draw.DefaultCrosshairRenderer;
import com.github.jalvitra.klinechart.entity.IndicatorLine;
import com.github.jalvitra.klinechart.entity.MAIndicator;
import com.github.jalvitra.klinechart.entity.TimeQuantum;
import com.github.jalvitra.klinechart.formatter.ValueFormatter;
import com.github.jalvitra.klinechart.formatter.VolumeValueFormatter;
import com.github.jalvitra.klinechart.utils.CalcParamsUtil;
import com.github.jalvitra.klinechart.utils.ChartColors;
import com.github.jalvitra.klinechart.utils.YAxisPriceTextDirection;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * K-line chart core: a main chart of candles (or a time line) with its indicators (MA, EMA,
 * BOLL, VWAP) and, below the x axis labels, one sub chart per name (VOL, MACD, KDJ, RSI, CCI).
 * Bars are step = point width x scale apart; the chart scrolls horizontally, scales with two
 * fingers and selects the bar under a long press. Colors come from {@link ChartColors}.
 */
public abstract class BaseKLineChartView extends View {

    /**
     * Names matched against mainDrawTypes. VWAP is skipped in the candle passes and drawn only on
     * the time line when showVWAP is set.
     */
    public static final String MAIN_MA = "MA";
    public static final String MAIN_EMA = "EMA";
    public static final String MAIN_BOLL = "BOLL";
    public static final String MAIN_VWAP = "VWAP";

    /**
     * With these bounds the bar step ranges from half to two and a half times pointWidth.
     */
    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 2.5f;

    protected IAdapter adapter;
    /**
     * A change and an invalidation both rebuild the count, the VWAP values and the scroll clamp.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onInvalidated() {
            onDataChanged();
        }
    };
    /**
     * Cached count from the last onDataChanged; drawing and scrolling read this instead of asking
     * the adapter.
     */
    protected int itemCount;
    /**
     * Running volume weighted average price per bar, for the VWAP line.
     */
    private float[] vwapValues = new float[0];

    // sizes
    protected float pointWidth;
    protected float candleWidth;
    protected float candleLineWidth;
    protected float lineWidth;
    protected float gridLineWidth;
    protected float textSize;
    protected float topPadding;
    protected float bottomPadding;
    protected float childTopPadding;
    /**
     * Read only by onMeasure in fixed-height mode, one such height per sub chart name.
     */
    protected float subChartHeight;
    protected float topMaOrBullSpace;
    protected float yAxisTextMargin;
    /**
     * gridRows yields gridRows + 1 horizontal lines and y labels; values below 1 are treated as 1
     * where they are used.
     */
    protected int gridRows = 4;
    protected int gridColumns = 4;
    /**
     * 0 means the main chart height comes from the ratio in layoutRects instead.
     */
    protected int mainChartHeight;
    protected boolean mainFixedHeightMode;
    /**
     * When false, rising candles are drawn as outlines; flat and falling candles stay filled.
     */
    protected boolean candleSolid = true;
    /**
     * Same rule as candleSolid, applied to the volume bars.
     */
    protected boolean volumeSolid;

    // layout
    protected final Rect mainRect = new Rect();
    /**
     * One rect per sub chart name in list order, top to bottom, for at most subMax.length names.
     */
    protected final List<Rect> subRects = new ArrayList<>();
    protected List<String> mainDrawTypes = new ArrayList<>();
    /**
     * Also drives onMeasure and layoutRects; layoutRects has to run again after this list changes
     * for the rects to match.
     */
    protected List<String> subChartNames = new ArrayList<>();

    // scroll and scale
    protected float scrollOffset;
    /**
     * Scales both the bar step and the candle body width.
     */
    protected float mScaleX = 1f;
    protected boolean scrollEnable = true;
    protected boolean scaleEnable = true;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final OverScroller scroller;
    /**
     * Set on a second finger and cleared on up or cancel; while set, scroll and fling are refused.
     */
    private boolean multiTouch;

    // time line
    protected boolean mainDrawLine;
    /**
     * With a total count the time line spreads that many slots over the width and does not
     * scroll.
     */
    protected int timeLineTotalCount;
    protected boolean timeLineSingleDay;
    /**
     * Labels pair with timePositions by index, and only the shorter list's length is drawn.
     */
    protected List<String> timeLabels = new ArrayList<>();
    protected List<Long> timePositions = new ArrayList<>();
    /**
     * Each key is a start "HH:mm" and its value the end; inRanges explains the matching.
     */
    protected Map<String, String> nightBgMap = new HashMap<>();
    protected Map<String, String> grayBgMap = new HashMap<>();
    protected boolean showNight;
    protected boolean showGrayBg;
    protected boolean showVWAP;
    protected boolean showBreathingLight;
    protected boolean chartLineBlue;
    /**
     * Zero, negative or null turns off both the centering of the time line on this price and its
     * dashed reference line.
     */
    protected BigDecimal lastDayPrice = BigDecimal.ZERO;
    /**
     * Chooses the x axis date format through dateFormatForInterval.
     */
    protected String interval = TimeQuantum.DAY1.getInterval();

    // selection
    protected boolean selecting;
    /**
     * -1 means no bar is selected, and the crosshair and price box are not drawn.
     */
    protected int selectedIndex = -1;
    /**
     * Kept within mainRect vertically, so the price read back from it always lies in the main
     * range.
     */
    protected float selectedY;

    // formatting and drawing
    protected IValueFormatter valueFormatter = new ValueFormatter();
    protected final VolumeValueFormatter volumeFormatter = new VolumeValueFormatter();
    /**
     * Multiplies raw volumes both for the VOL range and for the bar heights and legend, so the two
     * stay consistent.
     */
    protected long volumeMultiplier = 1L;
    protected boolean showLastPrice = true;
    /**
     * With no visible bars, still draws the sub chart titles.
     */
    protected boolean showSubChartIndicatorsWhenEmpty;
    protected YAxisPriceTextDirection yAxisPriceTextDirection = YAxisPriceTextDirection.RIGHT;
    protected Typeface customTypeface;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path linePath = new Path();
    private final RectF tmpRect = new RectF();
    /**
     * Paths are cached under "name_index" keys and reset each frame instead of being allocated
     * again.
     */
    private final Map<String, IndicatorLine> indicatorLines = new HashMap<>();
    private final CCIDraw cciDraw;
    protected ICrosshairRenderer<BaseKLineChartView> crosshairRenderer = new DefaultCrosshairRenderer();

    // value ranges of the visible bars
    protected float mainMax;
    protected float mainMin;
    protected float mainScaleY;
    /**
     * Eight slots cap the number of sub charts that get a range and a rect.
     */
    protected final float[] subMax = new float[8];
    protected final float[] subMin = new float[8];
    protected int startIndex;
    /**
     * startIndex 0 with stopIndex -1 marks an empty window, which onDraw checks as stopIndex >=
     * startIndex.
     */
    protected int stopIndex = -1;

    public BaseKLineChartView(Context context) {
        this(context, null);
    }

    public BaseKLineChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseKLineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KLineChartView);
        // Each styled attribute falls back to a dimension resource when it is not set in XML.
        pointWidth = a.getDimension(R.styleable.KLineChartView_kc_point_width,
                getResources().getDimension(R.dimen.chart_point_width));
        candleWidth = a.getDimension(R.styleable.KLineChartView_kc_candle_width,
                getResources().getDimension(R.dimen.chart_candle_width));
        candleLineWidth = a.getDimension(R.styleable.KLineChartView_kc_candle_line_width,
                getResources().getDimension(R.dimen.chart_candle_line_width));
        candleSolid = a.getBoolean(R.styleable.KLineChartView_kc_candle_solid, true);
        lineWidth = a.getDimension(R.styleable.KLineChartView_kc_line_width,
                getResources().getDimension(R.dimen.chart_line_width));
        gridLineWidth = a.getDimension(R.styleable.KLineChartView_kc_grid_line_width,
                getResources().getDimension(R.dimen.chart_grid_line_width));
        gridRows = a.getInt(R.styleable.KLineChartView_kc_grid_rows, 4);
        gridColumns = a.getInt(R.styleable.KLineChartView_kc_grid_columns, 4);
        textSize = a.getDimension(R.styleable.KLineChartView_kc_text_size,
                getResources().getDimension(R.dimen.chart_text_size));
        topPadding = a.getDimension(R.styleable.KLineChartView_kc_top_padding,
                getResources().getDimension(R.dimen.chart_top_padding));
        // Not styleable: the legend spacing always comes from the resource.
        topMaOrBullSpace = getResources().getDimension(R.dimen.chart_top_ma_or_bull_space);
        // 0 when unset, which layoutRects and onMeasure treat as no fixed main height.
        mainChartHeight = a.getDimensionPixelSize(R.styleable.KLineChartView_kc_main_chart_height, 0);
        mainFixedHeightMode = a.getBoolean(R.styleable.KLineChartView_kc_main_fixed_height_mode, false);
        a.recycle();
        bottomPadding = getResources().getDimension(R.dimen.chart_bottom_padding);
        childTopPadding = getResources().getDimension(R.dimen.child_top_padding);
        subChartHeight = getResources().getDimension(R.dimen.dp_80);
        yAxisTextMargin = getResources().getDimension(R.dimen.chart_yaxis_text_margin);

        textPaint.setTextSize(textSize);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(gridLineWidth);
        cciDraw = new CCIDraw(this);
        cciDraw.setTextSize(textSize);

        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling, so a tap halts the chart where it is.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // During a selection, drags move the crosshair through onTouchEvent instead of
                // scrolling.
                if (selecting) {
                    return false;
                }
                // Only mostly horizontal moves scroll. Disallowing intercept keeps a scrolling
                // parent from taking the gesture once the chart has started scrolling.
                if (scrollEnable && !multiTouch && Math.abs(distanceX) >= Math.abs(distanceY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // distanceX is positive when the finger moves left, which raises the offset
                    // and shows later bars.
                    scrollBy(Math.round(distanceX), 0);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!scrollEnable || selecting || multiTouch || isFixedTimeLine()) {
                    return false;
                }
                // The velocity is negated because a finger moving right (positive velocity) must
                // lower the offset. The fling is bounded by the same limits as setScrollOffset.
                scroller.fling(Math.round(scrollOffset), 0, Math.round(-velocityX), 0,
                        Math.round(getMinScroll()), Math.round(getMaxScroll()), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A long press on an empty chart does nothing. Otherwise it starts a selection
                // that later moves feed until the finger is lifted.
                if (itemCount == 0) return;
                selecting = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                select(e.getX(), e.getY());
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The subclass gets the tap first, and only an unused tap clears a selection.
                if (onTap(e.getX(), e.getY())) {
                    return true;
                }
                if (selectedIndex >= 0) {
                    clearSelection();
                    return true;
                }
                return false;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!scaleEnable || isFixedTimeLine()) {
                    return false;
                }
                float oldScale = mScaleX;
                // Example: scale 2.4 with a factor of 1.1 gives 2.64, which is clamped to 2.5.
                float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, oldScale * detector.getScaleFactor()));
                if (newScale == oldScale) return true;
                // The bar under the focus stays under it.
                float contentX = scrollOffset + detector.getFocusX();
                mScaleX = newScale;
                // Example: offset 100, focus 200 and scale 1 to 2 give contentX 300 and a new
                // offset of 300 × 2 / 1 − 200 = 400. Content x 600, where the old 300 now sits,
                // lands under the focus.
                setScrollOffset(contentX * newScale / oldScale - detector.getFocusX());
                return true;
            }
        });
    }

    // region adapter and data

    public void setAdapter(IAdapter adapter) {
        // The old adapter is unregistered so its later changes no longer redraw this chart.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        // Runs for null too, dropping the count to 0 and clearing the VWAP values.
        onDataChanged();
    }

    public IAdapter getAdapter() {
        return adapter;
    }

    protected void onDataChanged() {
        itemCount = adapter == null ? 0 : adapter.getCount();
        // Rebuilt in full on every change, so the cost grows with the item count, not with the
        // visible bars.
        vwapValues = new float[itemCount];
        double amount = 0;
        double volume = 0;
        for (int i = 0; i < itemCount; i++) {
            KLineEntity entity = getEntity(i);
            // A missing entity adds no volume, so its VWAP repeats the previous bar's value.
            float v = entity == null ? 0 : entity.getVolumeValue();
            amount += (double) (entity == null ? 0 : entity.getClosePrice()) * v;
            volume += v;
            // Example: closes 10 and 12 with volumes 100 and 300 give amount 1000 + 3600 = 4600
            // over volume 400, so VWAP is 11.5. Bars before the first volume stay NaN.
            vwapValues[i] = volume > 0 ? (float) (amount / volume) : Float.NaN;
        }
        // A selection beyond the new count is cleared and the listener is told with -1.
        if (selectedIndex >= itemCount) {
            clearSelection();
        }
        // Clamps the old offset to the new data's range, which may fire onScrolledToStart.
        setScrollOffset(scrollOffset);
        invalidate();
    }

    public Object getItem(int position) {
        return adapter == null ? null : adapter.getItem(position);
    }

    @Nullable
    protected KLineEntity getEntity(int position) {
        Object item = getItem(position);
        // Items that are not KLineEntity count as missing, and every pass skips them.
        return item instanceof KLineEntity ? (KLineEntity) item : null;
    }

    // endregion

    // region coordinates

    protected boolean isFixedTimeLine() {
        return mainDrawLine && timeLineTotalCount > 0;
    }

    /**
     * Distance between two bars.
     */
    protected float getStep() {
        if (isFixedTimeLine()) {
            // Example: width 1080 with 240 slots gives a step of 4.5, so every slot fits on
            // screen.
            return getWidth() / (float) timeLineTotalCount;
        }
        return pointWidth * mScaleX;
    }

    /**
     * Center of the bar at position, in content coordinates.
     */
    public float getX(int position) {
        // Example: with step 10, bar 0 is centered at 5 and bar 3 at 35.
        return position * getStep() + getStep() / 2f;
    }

    /**
     * Content x to view x.
     */
    public float translateXtoX(float x) {
        return x - scrollOffset;
    }

    protected float getMinScroll() {
        return 0;
    }

    /**
     * The latest bar ends a step short of the right edge.
     */
    protected float getMaxScroll() {
        if (isFixedTimeLine()) return 0;
        // Example: 100 bars, step 10 and width 800 give 1000 + 10 − 800 = 210. A fixed time line,
        // or content narrower than the view, gives 0.
        return Math.max(0, itemCount * getStep() + getStep() - getWidth());
    }

    protected void setScrollOffset(float offset) {
        float old = scrollOffset;
        scrollOffset = Math.max(getMinScroll(), Math.min(getMaxScroll(), offset));
        // Fires only on the move from above the minimum to the minimum, so repeated clamps at 0 do
        // not fire it again.
        if (scrollOffset <= getMinScroll() && old > getMinScroll() && itemCount > 0) {
            onScrolledToStart();
        }
        invalidate();
    }

    @Override
    public void scrollBy(int x, int y) {
        setScrollOffset(scrollOffset + x);
    }

    @Override
    public void scrollTo(int x, int y) {
        setScrollOffset(x);
    }

    @Override
    public void computeScroll() {
        // Each animation frame copies the fling position into the clamped offset and asks for
        // another frame until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            setScrollOffset(scroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    /**
     * Shows the latest bars.
     */
    public void resetDefaultScrollX() {
        // Stops any fling first so it does not carry the chart away from the newest bars.
        scroller.forceFinished(true);
        setScrollOffset(getMaxScroll());
    }

    /**
     * Clamps the scroll position to the current bar count.
     */
    public void updateOverScrollRange() {
        setScrollOffset(scrollOffset);
    }

    public void setmScaleX(float scaleX) {
        // Clamped to the same bounds as pinch scaling; the offset is then clamped against the new
        // max scroll.
        mScaleX = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scaleX));
        setScrollOffset(scrollOffset);
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    public void setScaleEnable(boolean scaleEnable) {
        this.scaleEnable = scaleEnable;
    }

    /**
     * Called once when a scroll reaches the oldest bar.
     */
    protected void onScrolledToStart() {
    }

    public float getMainY(float value) {
        // Example: top 40, mainMax 110 and mainScaleY 2 put the value 100 at 40 + 10 × 2 = 60.
        return mainRect.top + (mainMax - value) * mainScaleY;
    }

    /**
     * y of a value in the sub chart showing the indicator; the bottom of the main chart when no
     * sub chart shows it.
     */
    public float getChildY(String indicator, float value) {
        // The first sub chart with this name wins. The result depends on subMax and subMin from
        // the last calculateRanges.
        int index = subChartNames.indexOf(indicator);
        if (index < 0 || index >= subRects.size()) {
            return mainRect.bottom;
        }
        Rect rect = subRects.get(index);
        float top = rect.top + childTopPadding;
        float max = subMax[index];
        float min = subMin[index];
        // A flat range returns the bottom instead of dividing by zero.
        if (max == min) return rect.bottom;
        // Example: rect 300 to 400 with padding 20, range 0 to 100 and value 50 gives 320 + 50 ×
        // 80 / 100 = 360.
        return top + (max - value) * (rect.bottom - top) / (max - min);
    }

    public Rect getmMainRect() {
        return mainRect;
    }

    // endregion

    // region layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a wrap or unspecified height gets the computed height; an exact height from the
        // parent goes to the default measure.
        if (mainFixedHeightMode && mainChartHeight > 0
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Example: paddings 20 and 30, main height 400 and two sub charts of 80 give 610.
            int height = (int) (topPadding + mainChartHeight + bottomPadding + subChartNames.size() * subChartHeight);
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    resolveSize(height, heightMeasureSpec));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rects are laid out again here, and then the offset is clamped against the new width.
        layoutRects();
        setScrollOffset(scrollOffset);
    }

    /**
     * Main chart on top, then the x labels, then the sub charts of equal height.
     */
    protected void layoutRects() {
        int width = getWidth();
        int height = getHeight();
        int subCount = subChartNames.size();
        int mainHeight;
        // The fixed main height wins even when it leaves no room for the sub charts.
        if (mainFixedHeightMode && mainChartHeight > 0) {
            mainHeight = mainChartHeight;
        } else if (subCount > 0) {
            // Example: height 600 with paddings 20 and 30 gives (600 − 50) × 0.6 = 330 for the
            // main chart.
            mainHeight = (int) ((height - topPadding - bottomPadding) * 0.6f);
        } else {
            mainHeight = (int) (height - topPadding - bottomPadding);
        }
        mainRect.set(0, (int) topPadding, width, (int) topPadding + Math.max(0, mainHeight));
        subRects.clear();
        if (subCount > 0) {
            int top = (int) (mainRect.bottom + bottomPadding);
            // Integer division: 250 px for 3 sub charts gives 83 each, and 1 px stays unused at
            // the bottom.
            int each = Math.max(0, (height - top) / subCount);
            // Names beyond subMax.length get no rect.
            for (int i = 0; i < subCount && i < subMax.length; i++) {
                subRects.add(new Rect(0, top + i * each, width, top + (i + 1) * each));
            }
        }
    }

    // endregion

    // region touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // The second finger blocks parent interception so the pinch stays with the chart.
                multiTouch = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // While selecting, a one-finger move keeps moving the crosshair to the finger.
                if (selecting && event.getPointerCount() == 1) {
                    select(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling ends both a pinch and a selection; a selected bar stays
                // until tapped away.
                multiTouch = false;
                selecting = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Multi-finger events go to the scale detector. The gesture detector gets only the
        // pointer-down from them, so later multi-finger moves do not scroll.
        if (event.getPointerCount() > 1) {
            scaleDetector.onTouchEvent(event);
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                gestureDetector.onTouchEvent(event);
            }
        } else {
            gestureDetector.onTouchEvent(event);
        }
        // The chart always claims the event so it keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Handles a tap; true when it was used.
     */
    protected boolean onTap(float x, float y) {
        return false;
    }

    private void select(float x, float y) {
        // Example: step 10, offset 205 and x 37 give 242 / 10 = 24.2, so bar 24.
        int index = (int) ((x + scrollOffset) / getStep());
        // A touch past either end selects the first or last bar.
        index = Math.max(0, Math.min(itemCount - 1, index));
        // Keeps the crosshair y inside the main chart even when the finger is over a sub chart.
        selectedY = Math.max(mainRect.top, Math.min(mainRect.bottom, y));
        // The listener hears only changes of bar, not every move within the same bar.
        if (index != selectedIndex) {
            selectedIndex = index;
            onSelectionChanged(index);
        }
        invalidate();
    }

    protected void clearSelection() {
        selecting = false;
        // Clearing notifies the listener only when something was selected.
        if (selectedIndex >= 0) {
            selectedIndex = -1;
            onSelectionChanged(-1);
            invalidate();
        }
    }

    /**
     * index is the selected bar, -1 when the selection is cleared.
     */
    protected void onSelectionChanged(int index) {
    }

    // endregion

    // region values

    private void calculateRanges() {
        float step = getStep();
        // A zero step can come from a zero view width on a fixed time line; the window is then
        // empty.
        if (itemCount == 0 || step <= 0) {
            startIndex = 0;
            stopIndex = -1;
            return;
        }
        // Example: offset 205, width 800 and step 10 give start 20 and stop ceil(100.5) = 101,
        // capped at itemCount − 1.
        startIndex = Math.max(0, (int) (scrollOffset / step));
        stopIndex = Math.min(itemCount - 1, (int) Math.ceil((scrollOffset + getWidth()) / step));
        // Seeds are set so that the first real value becomes both max and min.
        mainMax = -Float.MAX_VALUE;
        mainMin = Float.MAX_VALUE;
        for (int s = 0; s < subChartNames.size() && s < subMax.length; s++) {
            subMax[s] = -Float.MAX_VALUE;
            subMin[s] = Float.MAX_VALUE;
        }
        for (int i = startIndex; i <= stopIndex; i++) {
            KLineEntity entity = getEntity(i);
            if (entity == null) continue;
            // The time line's range uses closes and, when shown, VWAP. Candles use highs, lows and
            // the values of the main indicators.
            if (mainDrawLine) {
                extendMain(entity.getClosePrice());
                if (showVWAP && i < vwapValues.length) extendMain(vwapValues[i]);
            } else {
                extendMain(entity.getHighPrice());
                extendMain(entity.getLowPrice());
                for (String type : mainDrawTypes) {
                    // VWAP listed with the main types adds nothing to the candle range.
                    if (MAIN_VWAP.equals(type)) continue;
                    for (MAIndicator indicator : entity.getIndicator(type)) {
                        if (!indicator.isNaValue()) extendMain((float) indicator.getCalcResult());
                    }
                }
            }
            for (int s = 0; s < subChartNames.size() && s < subMax.length; s++) {
                String name = subChartNames.get(s);
                if ("VOL".equals(name)) {
                    // Volume ranges always include 0 so the bars grow from the bottom of the sub
                    // chart.
                    extendSub(s, entity.getVolumeValue() * volumeMultiplier);
                    extendSub(s, 0);
                } else if ("CCI".equals(name)) {
                    // The CCI range comes from CCIDraw's own min and max for each entity.
                    extendSub(s, cciDraw.getMaxValue(entity));
                    extendSub(s, cciDraw.getMinValue(entity));
                } else {
                    for (MAIndicator indicator : entity.getIndicator(name)) {
                        if (!indicator.isNaValue()) extendSub(s, (float) indicator.getCalcResult());
                    }
                    // MACD includes 0 so the zero line the bars hang from is always inside the
                    // range.
                    if ("MACD".equals(name)) extendSub(s, 0);
                }
            }
        }
        if (mainDrawLine && lastDayPrice != null && lastDayPrice.signum() > 0) {
            // The previous close sits in the middle of a time line.
            float prev = lastDayPrice.floatValue();
            // Example: previous close 100, max 104 and min 97 give a range of 4, so the chart
            // spans 96 to 104 with 100 in the middle.
            float range = Math.max(Math.abs(mainMax - prev), Math.abs(prev - mainMin));
            mainMax = prev + range;
            mainMin = prev - range;
        }
        // Nothing visible extended the range, so a default of 0 to 1 keeps the scale finite.
        if (mainMax < mainMin) {
            mainMax = 1;
            mainMin = 0;
        }
        // Example: a flat 50 becomes 47.5 to 52.5, and a flat 0 becomes −0.01 to 0.01.
        if (mainMax == mainMin) {
            mainMax += Math.max(0.01f, Math.abs(mainMax) * 0.05f);
            mainMin -= Math.max(0.01f, Math.abs(mainMin) * 0.05f);
        }
        float height = mainRect.height();
        // A zero height gives a zero scale, which maps every value to mainRect.top.
        mainScaleY = height <= 0 ? 0 : height / (mainMax - mainMin);
        for (int s = 0; s < subChartNames.size() && s < subMax.length; s++) {
            // Sub charts whose visible bars had no values also fall back to 0 to 1.
            if (subMax[s] < subMin[s]) {
                subMax[s] = 1;
                subMin[s] = 0;
            }
        }
    }

    private void extendMain(float value) {
        // NaN and infinite values are ignored here and in extendSub so that one bad value cannot
        // stretch the range.
        if (Float.isNaN(value) || Float.isInfinite(value)) return;
        mainMax = Math.max(mainMax, value);
        mainMin = Math.min(mainMin, value);
    }

    private void extendSub(int index, float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) return;
        subMax[index] = Math.max(subMax[index], value);
        subMin[index] = Math.min(subMin[index], value);
    }

    // endregion

    // region drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Lays out here if drawing comes before onSizeChanged has produced the rects.
        if (mainRect.isEmpty()) {
            layoutRects();
        }
        textPaint.setTypeface(customTypeface);
        // Must come before every pass below, which read the window, the ranges and mainScaleY
        // computed here.
        calculateRanges();
        drawBackground(canvas);
        drawGrid(canvas);
        if (stopIndex >= startIndex) {
            drawMain(canvas);
            drawSubCharts(canvas);
            drawYAxis(canvas);
            drawXAxis(canvas);
            onDrawOverlays(canvas);
            // Legends show the selected bar, or the last visible bar when none is selected.
            drawLegends(canvas, selectedIndex >= 0 ? selectedIndex : stopIndex);
            if (selectedIndex >= 0) {
                drawSelection(canvas);
            }
        } else {
            // With nothing visible, only the axis labels and the optional sub chart titles are
            // drawn.
            drawXAxis(canvas);
            if (showSubChartIndicatorsWhenEmpty) {
                drawEmptySubTitles(canvas);
            }
        }
        // Runs for both full and empty charts, after everything else, so state labels stay on top.
        onDrawStates(canvas);
    }

    /**
     * Cost line, order signs and event marks.
     */
    protected void onDrawOverlays(Canvas canvas) {
    }

    /**
     * No-data, error and adjustment labels.
     */
    protected void onDrawStates(Canvas canvas) {
    }

    private void drawBackground(Canvas canvas) {
        ChartColors colors = ChartColors.getInstance();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colors.getChart_main_background_start_color());
        canvas.drawRect(mainRect, paint);
        // Session backgrounds apply only to the time line with data and an adapter.
        if (!mainDrawLine || stopIndex < startIndex || adapter == null) return;
        boolean night = showNight && !nightBgMap.isEmpty();
        boolean gray = showGrayBg && !grayBgMap.isEmpty();
        if (!night && !gray) return;
        // The calendar uses the adapter's time zone so bar times are read on the data's wall
        // clock.
        Calendar calendar = Calendar.getInstance(adapter.getDataTimeZone());
        float half = getStep() / 2f;
        for (int i = startIndex; i <= stopIndex; i++) {
            KLineEntity entity = getEntity(i);
            if (entity == null) continue;
            calendar.setTimeInMillis(entity.getLongDate());
            // Locale.ENGLISH keeps ASCII digits, so the text compares correctly with the "HH:mm"
            // map entries.
            String time = String.format(java.util.Locale.ENGLISH, "%02d:%02d",
                    calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
            int color = 0;
            // When both ranges match, the night color wins over the gray one.
            if (night && inRanges(nightBgMap, time)) {
                color = colors.getBgNight();
            } else if (gray && inRanges(grayBgMap, time)) {
                color = colors.getBgSecondary();
            }
            // 0 doubles as "no range matched", so a fully transparent color can never be painted.
            if (color != 0) {
                float x = translateXtoX(getX(i));
                paint.setColor(color);
                canvas.drawRect(x - half, mainRect.top, x + half, mainRect.bottom, paint);
            }
        }
    }

    /**
     * Ranges are "HH:mm" to "HH:mm", both included.
     */
    private static boolean inRanges(Map<String, String> ranges, String time) {
        for (Map.Entry<String, String> range : ranges.entrySet()) {
            // Zero-padded "HH:mm" strings sort like times, so "10:05" lies in "09:30" to "11:30".
            // A range whose end is earlier than its start matches nothing.
            if (time.compareTo(range.getKey()) >= 0 && time.compareTo(range.getValue()) <= 0) {
                return true;
            }
        }
        return false;
    }

    private void drawGrid(Canvas canvas) {
        gridPaint.setColor(ChartColors.getInstance().getChart_grid_line());
        gridPaint.setPathEffect(null);
        // Example: 4 rows over a 400 px main chart put lines every 100 px, both edges included.
        int rows = Math.max(1, gridRows);
        float rowHeight = mainRect.height() / (float) rows;
        for (int i = 0; i <= rows; i++) {
            float y = mainRect.top + rowHeight * i;
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }
        int columns = Math.max(1, gridColumns);
        float columnWidth = getWidth() / (float) columns;
        // Only inner vertical lines are drawn, none at the left and right edges.
        for (int i = 1; i < columns; i++) {
            float x = columnWidth * i;
            canvas.drawLine(x, mainRect.top, x, mainRect.bottom, gridPaint);
        }
        // Each sub chart gets a top and a bottom line but no inner grid.
        for (Rect rect : subRects) {
            canvas.drawLine(0, rect.top, getWidth(), rect.top, gridPaint);
            canvas.drawLine(0, rect.bottom, getWidth(), rect.bottom, gridPaint);
        }
    }

    private void drawMain(Canvas canvas) {
        canvas.save();
        // Clipping hides parts of candles and lines that run outside the main rect.
        canvas.clipRect(mainRect);
        if (mainDrawLine) {
            drawTimeLine(canvas);
        } else {
            ChartColors colors = ChartColors.getInstance();
            // Body width follows the scale, like the step does.
            float half = candleWidth * mScaleX / 2f;
            for (int i = startIndex; i <= stopIndex; i++) {
                KLineEntity entity = getEntity(i);
                if (entity == null) continue;
                float x = translateXtoX(getX(i));
                float open = entity.getOpenPrice();
                float close = entity.getClosePrice();
                // Flat candles (close equal to open) get the normal color, not up or down.
                int color = close > open ? colors.getUpColor() : close < open ? colors.getDownColor() : colors.getNormalColor();
                paint.setColor(color);
                paint.setStrokeWidth(candleLineWidth);
                float top = getMainY(Math.max(open, close));
                float bottom = getMainY(Math.min(open, close));
                // A body is at least 1 px tall so flat candles still show.
                if (bottom - top < 1) bottom = top + 1;
                canvas.drawLine(x, getMainY(entity.getHighPrice()), x, getMainY(entity.getLowPrice()), paint);
                // Only rising candles can be hollow, and only when candleSolid is false.
                paint.setStyle(candleSolid || close <= open ? Paint.Style.FILL : Paint.Style.STROKE);
                canvas.drawRect(x - half, top, x + half, bottom, paint);
                // The shared paint goes back to FILL for the next candle and for later passes.
                paint.setStyle(Paint.Style.FILL);
            }
            for (String type : mainDrawTypes) {
                if (MAIN_VWAP.equals(type)) continue;
                drawIndicatorLists(canvas, type, null);
            }
            drawMaxMin(canvas);
            if (showLastPrice) {
                drawLastPrice(canvas);
            }
        }
        canvas.restore();
    }

    /**
     * Dashed line at the latest close with the price on the right.
     */
    private void drawLastPrice(Canvas canvas) {
        // Uses the newest bar even when it is scrolled out of view.
        KLineEntity last = getEntity(itemCount - 1);
        if (last == null) return;
        float price = last.getClosePrice();
        // The line is skipped when the latest close lies outside the visible range.
        if (price > mainMax || price < mainMin) return;
        ChartColors colors = ChartColors.getInstance();
        float y = getMainY(price);
        gridPaint.setColor(colors.getLastPriceStrokeColor());
        gridPaint.setPathEffect(new DashPathEffect(new float[]{8, 6}, 0));
        canvas.drawLine(0, y, getWidth(), y, gridPaint);
        // The dash is removed because drawTimeLine, drawIndicatorRefLine and drawGrid share
        // gridPaint.
        gridPaint.setPathEffect(null);
        String text = valueFormatter.formatPrice(price);
        float padding = getResources().getDimension(R.dimen.dp_2);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float width = textPaint.measureText(text) + padding * 2;
        float height = fm.bottom - fm.top + padding;
        tmpRect.set(getWidth() - width, y - height / 2f, getWidth(), y + height / 2f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colors.getLastPriceBgColor());
        canvas.drawRect(tmpRect, paint);
        textPaint.setColor(colors.getLastPrice());
        // Subtracting half of ascent plus descent centers the text vertically on y.
        canvas.drawText(text, tmpRect.left + padding, y - (fm.ascent + fm.descent) / 2f, textPaint);
    }

    private void drawTimeLine(Canvas canvas) {
        ChartColors colors = ChartColors.getInstance();
        // Both the fill gradient and the end dot reuse this color.
        int lineColor = chartLineBlue ? colors.getChart_line() : colors.getTextPrimary();
        linePath.reset();
        float firstX = 0;
        float lastX = 0;
        float lastY = 0;
        for (int i = startIndex; i <= stopIndex; i++) {
            KLineEntity entity = getEntity(i);
            if (entity == null) continue;
            float x = translateXtoX(getX(i));
            float y = getMainY(entity.getClosePrice());
            if (i == startIndex) {
                linePath.moveTo(x, y);
                firstX = x;
            } else {
                linePath.lineTo(x, y);
            }
            lastX = x;
            lastY = y;
        }
        // The fill copies the line path and closes it down to the bottom edge between the first
        // and last x.
        Path fill = new Path(linePath);
        fill.lineTo(lastX, mainRect.bottom);
        fill.lineTo(firstX, mainRect.bottom);
        fill.close();
        paint.setStyle(Paint.Style.FILL);
        // The gradient runs from the line's RGB at alpha 0x33 at the top to fully transparent at
        // the bottom.
        paint.setShader(new LinearGradient(0, mainRect.top, 0, mainRect.bottom,
                (lineColor & 0x00FFFFFF) | 0x33000000, lineColor & 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawPath(fill, paint);
        paint.setShader(null);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setPathEffect(null);
        canvas.drawPath(linePath, linePaint);

        if (showVWAP) {
            linePath.reset();
            boolean first = true;
            // Stops at the array end as well, and NaN values before the first volume are skipped.
            for (int i = startIndex; i <= stopIndex && i < vwapValues.length; i++) {
                if (Float.isNaN(vwapValues[i])) continue;
                float x = translateXtoX(getX(i));
                float y = getMainY(vwapValues[i]);
                if (first) {
                    linePath.moveTo(x, y);
                    first = false;
                } else {
                    linePath.lineTo(x, y);
                }
            }
            linePaint.setColor(colors.getVwapColor());
            canvas.drawPath(linePath, linePaint);
        }
        // The dashed previous-close line is drawn whether or not the VWAP is shown.
        if (lastDayPrice != null && lastDayPrice.signum() > 0) {
            float y = getMainY(lastDayPrice.floatValue());
            gridPaint.setColor(colors.getRefLine());
            gridPaint.setPathEffect(new DashPathEffect(new float[]{8, 6}, 0));
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
            gridPaint.setPathEffect(null);
        }
        // The dot marks the newest point only while the newest bar is in the window.
        if (showBreathingLight && stopIndex == itemCount - 1) {
            paint.setColor(lineColor);
            canvas.drawCircle(lastX, lastY, lineWidth * 2, paint);
        }
    }

    /**
     * Marks the highest high and the lowest low of the visible candles.
     */
    private void drawMaxMin(Canvas canvas) {
        int maxIndex = -1;
        int minIndex = -1;
        float max = -Float.MAX_VALUE;
        float min = Float.MAX_VALUE;
        // Strict comparisons keep the first bar on ties.
        for (int i = startIndex; i <= stopIndex; i++) {
            KLineEntity entity = getEntity(i);
            if (entity == null) continue;
            if (entity.getHighPrice() > max) {
                max = entity.getHighPrice();
                maxIndex = i;
            }
            if (entity.getLowPrice() < min) {
                min = entity.getLowPrice();
                minIndex = i;
            }
        }
        textPaint.setColor(ChartColors.getInstance().getMaxMinValue());
        if (maxIndex >= 0) drawValueMark(canvas, translateXtoX(getX(maxIndex)), getMainY(max), max);
        if (minIndex >= 0) drawValueMark(canvas, translateXtoX(getX(minIndex)), getMainY(min), min);
    }

    private void drawValueMark(Canvas canvas, float x, float y, float value) {
        String text = valueFormatter.formatPrice(value);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The baseline is clamped so the label stays inside the main rect even for marks at its
        // edges.
        float baseline = Math.max(mainRect.top - fm.ascent, Math.min(mainRect.bottom - fm.descent, y - (fm.ascent + fm.descent) / 2f));
        // Marks on the left half point left with text to the right, and marks on the right half
        // end at the bar.
        if (x < getWidth() / 2f) {
            canvas.drawText("\u2190 " + text, x, baseline, textPaint);
        } else {
            String label = text + " \u2192";
            canvas.drawText(label, x - textPaint.measureText(label), baseline, textPaint);
        }
    }

    /**
     * One path per line of the indicator over the visible bars; NaN points are skipped. subIndex
     * null maps to the main chart.
     */
    private void drawIndicatorLists(Canvas canvas, String name, @Nullable Integer subIndex) {
        int lines = 0;
        KLineEntity last = getEntity(stopIndex);
        // The number of lines comes from the last visible bar; bars with shorter lists are skipped
        // for the missing lines.
        if (last != null) lines = last.getIndicator(name).size();
        for (int j = 0; j < lines; j++) {
            IndicatorLine line = getLine(name, j);
            line.getPath().reset();
            line.setFirst(true);
            for (int i = startIndex; i <= stopIndex; i++) {
                KLineEntity entity = getEntity(i);
                if (entity == null) continue;
                List<MAIndicator> list = entity.getIndicator(name);
                if (j >= list.size()) continue;
                MAIndicator point = list.get(j);
                if (point.isNaValue()) continue;
                float x = translateXtoX(getX(i));
                float value = (float) point.getCalcResult();
                float y = subIndex == null ? getMainY(value) : getChildY(name, value);
                if (line.isFirst()) {
                    line.getPath().moveTo(x, y);
                    line.setFirst(false);
                } else {
                    line.getPath().lineTo(x, y);
                }
                // Color and width are taken from the last drawn point of each line.
                line.setColor(point.getColor());
                line.setWidth(point.getPaintWidth() > 0 ? point.getPaintWidth() : lineWidth);
            }
            if (!line.isFirst()) {
                drawIndicatorLine(canvas, line);
            }
        }
    }

    private IndicatorLine getLine(String name, int index) {
        // Example: the second MA line is cached under "MA_1".
        String key = name + "_" + index;
        IndicatorLine line = indicatorLines.get(key);
        if (line == null) {
            line = new IndicatorLine();
            indicatorLines.put(key, line);
        }
        return line;
    }

    /**
     * Strokes the path of an indicator line in its color and width.
     */
    public void drawIndicatorLine(Canvas canvas, IndicatorLine line) {
        linePaint.setPathEffect(null);
        linePaint.setStrokeWidth(line.getWidth() > 0 ? line.getWidth() : lineWidth);
        // An unparsable color string falls back to the secondary text color instead of throwing
        // out of onDraw.
        try {
            linePaint.setColor(android.graphics.Color.parseColor(line.getColor()));
        } catch (RuntimeException e) {
            linePaint.setColor(ChartColors.getInstance().getTextSecondary());
        }
        canvas.drawPath(line.getPath(), linePaint);
    }

    /**
     * Dashed reference levels of an oscillator: +100 and -100 for CCI, 30 and 70 for RSI, 20 and
     * 80 for KDJ.
     */
    public void drawIndicatorRefLine(Canvas canvas, String indicator) {
        float[] levels;
        switch (indicator) {
            case "CCI":
                levels = new float[]{100f, -100f};
                break;
            case "RSI":
                levels = new float[]{30f, 70f};
                break;
            case "KDJ":
                levels = new float[]{20f, 80f};
                break;
            default:
                return;
        }
        // A name with levels but no sub chart draws nothing.
        int index = subChartNames.indexOf(indicator);
        if (index < 0 || index >= subRects.size()) return;
        Rect rect = subRects.get(index);
        gridPaint.setColor(ChartColors.getInstance().getRefLine());
        gridPaint.setPathEffect(new DashPathEffect(new float[]{8, 6}, 0));
        for (float level : levels) {
            float y = getChildY(indicator, level);
            // Levels outside the rect are skipped; for example RSI shown from 40 to 60 draws
            // neither 30 nor 70.
            if (y >= rect.top && y <= rect.bottom) {
                canvas.drawLine(0, y, getWidth(), y, gridPaint);
            }
        }
        gridPaint.setPathEffect(null);
    }

    private void drawSubCharts(Canvas canvas) {
        ChartColors colors = ChartColors.getInstance();
        // Bounded by both lists, so names without a rect are not drawn.
        for (int s = 0; s < subChartNames.size() && s < subRects.size(); s++) {
            String name = subChartNames.get(s);
            Rect rect = subRects.get(s);
            canvas.save();
            canvas.clipRect(rect);
            // Volume bars use the candle width, and MACD bars a third of it.
            float half = candleWidth * mScaleX / 2f;
            if ("VOL".equals(name)) {
                for (int i = startIndex; i <= stopIndex; i++) {
                    KLineEntity entity = getEntity(i);
                    if (entity == null) continue;
                    float x = translateXtoX(getX(i));
                    // Here flat bars count as rising, unlike candles, which give them the normal
                    // color.
                    int color = entity.getClosePrice() >= entity.getOpenPrice() ? colors.getUpColor() : colors.getDownColor();
                    paint.setColor(color);
                    // As with candles, only rising bars can be hollow, when volumeSolid is false.
                    paint.setStyle(volumeSolid || entity.getClosePrice() <= entity.getOpenPrice() ? Paint.Style.FILL : Paint.Style.STROKE);
                    float top = getChildY(name, entity.getVolumeValue() * volumeMultiplier);
                    canvas.drawRect(x - half, top, x + half, rect.bottom, paint);
                }
                // Volume moving averages appear only under candles.
                if (!mainDrawLine) drawIndicatorLists(canvas, "VOL", s);
            } else if ("MACD".equals(name)) {
                float zero = getChildY(name, 0);
                for (int i = startIndex; i <= stopIndex; i++) {
                    KLineEntity entity = getEntity(i);
                    // Bars need the third MACD value; entities with fewer values are skipped.
                    if (entity == null || entity.MACD.size() < 3) continue;
                    float macd = (float) entity.MACD.get(2).getCalcResult();
                    if (Float.isNaN(macd)) continue;
                    float x = translateXtoX(getX(i));
                    paint.setColor(macd >= 0 ? colors.getUpColor() : colors.getDownColor());
                    paint.setStyle(Paint.Style.FILL);
                    float y = getChildY(name, macd);
                    // The min and max of y and zero let negative values hang below the zero line.
                    canvas.drawRect(x - half / 3f, Math.min(y, zero), x + half / 3f, Math.max(y, zero), paint);
                }
                drawMacdLines(canvas);
            } else if ("CCI".equals(name)) {
                for (int i = startIndex; i <= stopIndex; i++) {
                    KLineEntity entity = getEntity(i);
                    if (entity == null) continue;
                    // CCIDraw receives first and last flags to start and finish its own paths.
                    cciDraw.drawIndicatorLine(entity, canvas, this, translateXtoX(getX(i)), i == startIndex, i == stopIndex);
                }
            } else {
                // Other oscillators draw their reference levels first so the value lines sit on
                // top.
                drawIndicatorRefLine(canvas, name);
                drawIndicatorLists(canvas, name, s);
            }
            canvas.restore();
        }
    }

    /**
     * DIF and DEA; the MACD value is drawn as bars.
     */
    private void drawMacdLines(Canvas canvas) {
        // Only the first two MACD values are lines, drawn at the default line width.
        for (int j = 0; j < 2; j++) {
            IndicatorLine line = getLine("MACD", j);
            line.getPath().reset();
            line.setFirst(true);
            for (int i = startIndex; i <= stopIndex; i++) {
                KLineEntity entity = getEntity(i);
                if (entity == null || entity.MACD.size() <= j) continue;
                MAIndicator point = entity.MACD.get(j);
                if (point.isNaValue()) continue;
                float x = translateXtoX(getX(i));
                float y = getChildY("MACD", (float) point.getCalcResult());
                if (line.isFirst()) {
                    line.getPath().moveTo(x, y);
                    line.setFirst(false);
                } else {
                    line.getPath().lineTo(x, y);
                }
                line.setColor(point.getColor());
                line.setWidth(lineWidth);
            }
            if (!line.isFirst()) drawIndicatorLine(canvas, line);
        }
    }

    private void drawYAxis(Canvas canvas) {
        textPaint.setColor(ChartColors.getInstance().getChartYAxisText());
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int rows = Math.max(1, gridRows);
        float rowHeight = mainRect.height() / (float) rows;
        for (int i = 0; i <= rows; i++) {
            float y = mainRect.top + rowHeight * i;
            // Example: max 110, min 90 and 4 rows give labels 110, 105, 100, 95 and 90.
            float value = mainMax - (mainMax - mainMin) * i / rows;
            String text = valueFormatter.formatPrice(value);
            // The top label sits below its grid line and the rest sit above theirs, so none is cut
            // off by the rect.
            float baseline = i == 0 ? y - fm.top : y - fm.bottom;
            drawYText(canvas, text, baseline);
        }
        for (int s = 0; s < subChartNames.size() && s < subRects.size(); s++) {
            Rect rect = subRects.get(s);
            String name = subChartNames.get(s);
            // Each sub chart shows only its max, using the volume formatter for VOL.
            String max = "VOL".equals(name) ? volumeFormatter.formatVolume(subMax[s]) : formatIndicatorValue(subMax[s]);
            drawYText(canvas, max, rect.top + childTopPadding - fm.top);
        }
    }

    private void drawYText(Canvas canvas, String text, float baseline) {
        // Left puts text at the margin, and right ends it at the margin from the right edge.
        if (yAxisPriceTextDirection == YAxisPriceTextDirection.LEFT) {
            canvas.drawText(text, yAxisTextMargin, baseline, textPaint);
        } else {
            canvas.drawText(text, getWidth() - yAxisTextMargin - textPaint.measureText(text), baseline, textPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        textPaint.setColor(ChartColors.getInstance().getChartXAxisText());
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centers the labels in the bottom padding band under the main chart.
        float baseline = mainRect.bottom + (bottomPadding - fm.bottom - fm.top) / 2f;
        if (mainDrawLine && !timeLabels.isEmpty()) {
            // Positions are minutes from the first node, or timestamps that are turned into them.
            long base = timePositions.isEmpty() ? 0 : timePositions.get(0);
            // Values above 1e11 are taken as epoch milliseconds and turned into minutes from the
            // first one; smaller values are used as minute offsets.
            boolean timestamps = base > 100_000_000_000L;
            float step = getStep();
            for (int i = 0; i < timeLabels.size() && i < timePositions.size(); i++) {
                long position = timePositions.get(i);
                float minutes = timestamps ? (position - base) / 60_000f : position;
                // One step per minute, with no scroll offset: example step 4.5 and 30 minutes put
                // the label at 135.
                float x = minutes * step;
                String text = timeLabels.get(i);
                float width = textPaint.measureText(text);
                // Labels are centered on x but kept fully inside the view width.
                float left = Math.max(0, Math.min(getWidth() - width, x - width / 2f));
                canvas.drawText(text, left, baseline, textPaint);
            }
            return;
        }
        // Candle labels need visible bars and an adapter to format dates.
        if (stopIndex < startIndex || adapter == null) return;
        IDateTimeFormatter.Format format = dateFormatForInterval();
        int columns = Math.max(1, gridColumns);
        float columnWidth = getWidth() / (float) columns;
        // Columns + 1 positions, both edges included, each labelled with the bar under it.
        for (int c = 0; c <= columns; c++) {
            float x = columnWidth * c;
            // Positions past either end of the data get no label.
            int index = (int) ((x + scrollOffset) / getStep());
            if (index < 0 || index >= itemCount) continue;
            KLineEntity entity = getEntity(index);
            if (entity == null) continue;
            String text = adapter.formatDate(entity.getLongDate(), format);
            float width = textPaint.measureText(text);
            float left = Math.max(0, Math.min(getWidth() - width, x - width / 2f));
            canvas.drawText(text, left, baseline, textPaint);
        }
    }

    protected IDateTimeFormatter.Format dateFormatForInterval() {
        TimeQuantum quantum = TimeQuantum.of(interval);
        // Only the one-minute interval shows month, day and time, and every other interval shows a
        // full date.
        if (quantum == TimeQuantum.MIN1) {
            return IDateTimeFormatter.Format.MONTH_DAY_HOUR_MINUTE;
        }
        return IDateTimeFormatter.Format.YEAR_MONTH_DAY;
    }

    /**
     * Indicator values of the bar at position: main indicators above the main chart, each sub
     * chart's values at its top.
     */
    private void drawLegends(Canvas canvas, int position) {
        KLineEntity entity = getEntity(position);
        if (entity == null) return;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Legends are centered in the top padding above the main chart.
        float baseline = (topPadding - fm.bottom - fm.top) / 2f;
        float x = getResources().getDimension(R.dimen.chart_indicator_text_margin_start);
        if (mainDrawLine) {
            // The time line legend shows only the VWAP, and only for bars that have a value.
            if (showVWAP && position < vwapValues.length && !Float.isNaN(vwapValues[position])) {
                textPaint.setColor(ChartColors.getInstance().getVwapColor());
                canvas.drawText("VWAP:" + valueFormatter.formatPrice(vwapValues[position]), x, baseline, textPaint);
            }
        } else {
            for (String type : mainDrawTypes) {
                if (MAIN_VWAP.equals(type)) continue;
                x = drawLegendItems(canvas, entity.getIndicator(type), x, baseline, false);
            }
        }
        for (int s = 0; s < subChartNames.size() && s < subRects.size(); s++) {
            String name = subChartNames.get(s);
            Rect rect = subRects.get(s);
            float subBaseline = rect.top + (childTopPadding - fm.bottom - fm.top) / 2f;
            float subX = getResources().getDimension(R.dimen.chart_sub_chart_indicator_text_margin_start);
            if ("CCI".equals(name)) {
                // CCI draws its own legend and skips the shared title.
                cciDraw.drawText(canvas, this, position, subX, subBaseline);
                continue;
            }
            textPaint.setColor(ChartColors.getInstance().getTextSecondary());
            if ("VOL".equals(name)) {
                String text = "VOL:" + volumeFormatter.formatVolume(entity.getVolumeValue() * volumeMultiplier);
                canvas.drawText(text, subX, subBaseline, textPaint);
                subX += textPaint.measureText(text) + topMaOrBullSpace;
                // Volume MA legends appear only on candles and are formatted as volumes.
                if (!mainDrawLine) drawLegendItems(canvas, entity.VOL, subX, subBaseline, true);
            } else {
                String title = subTitle(name);
                canvas.drawText(title, subX, subBaseline, textPaint);
                subX += textPaint.measureText(title) + topMaOrBullSpace;
                drawLegendItems(canvas, entity.getIndicator(name), subX, subBaseline, false);
            }
        }
    }

    private String subTitle(String name) {
        Map<String, com.github.jalvitra.klinechart.entity.Indicators> map = ConfigController.getInstance().getIndicatorsMap();
        com.github.jalvitra.klinechart.entity.Indicators indicators = map == null ? null : map.get(name);
        // RSI always shows its plain name; so does any name without calculation parameters in the
        // configuration.
        if (indicators == null || indicators.getCalcParams() == null || indicators.getCalcParams().isEmpty()
                || "RSI".equals(name)) {
            return name;
        }
        // Example: parameters 5, 10 and 20 become "5,10,20" for CalcParamsUtil.
        StringBuilder params = new StringBuilder();
        for (Integer param : indicators.getCalcParams()) {
            if (params.length() > 0) params.append(',');
            params.append(param);
        }
        return CalcParamsUtil.getCalcParamsDisplayText(name, params.toString());
    }

    private float drawLegendItems(Canvas canvas, List<MAIndicator> items, float x, float baseline, boolean volume) {
        for (MAIndicator item : items) {
            // Values marked NA show "--".
            String value = item.isNaValue() ? "--"
                    : volume ? volumeFormatter.formatVolume((float) item.getCalcResult())
                    : formatIndicatorValue((float) item.getCalcResult());
            String text = item.getValue() + ":" + value;
            try {
                textPaint.setColor(android.graphics.Color.parseColor(item.getColor()));
            } catch (RuntimeException e) {
                textPaint.setColor(ChartColors.getInstance().getTextSecondary());
            }
            canvas.drawText(text, x, baseline, textPaint);
            // The next x is returned so that several indicator types continue on one row.
            x += textPaint.measureText(text) + topMaOrBullSpace;
        }
        return x;
    }

    private void drawEmptySubTitles(Canvas canvas) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        textPaint.setColor(ChartColors.getInstance().getTextSecondary());
        for (int s = 0; s < subChartNames.size() && s < subRects.size(); s++) {
            Rect rect = subRects.get(s);
            float baseline = rect.top + (childTopPadding - fm.bottom - fm.top) / 2f;
            canvas.drawText(subTitle(subChartNames.get(s)), getResources().getDimension(R.dimen.chart_sub_chart_indicator_text_margin_start), baseline, textPaint);
        }
    }

    /**
     * Crosshair through the selected bar with its price on the y axis side.
     */
    private void drawSelection(Canvas canvas) {
        ChartColors colors = ChartColors.getInstance();
        float x = translateXtoX(getX(selectedIndex));
        // The vertical line reaches the bottom of the last sub chart, or of the main chart when
        // there are none.
        float bottom = subRects.isEmpty() ? mainRect.bottom : subRects.get(subRects.size() - 1).bottom;
        float width = getResources().getDimension(R.dimen.dp_0_5);
        crosshairRenderer.drawCrosshair(this, canvas, new CrosshairLayout(x, selectedY, 0, getWidth(),
                mainRect.top, bottom, colors.getSelectLine(), width, width));

        // Reverses getMainY: top 40, max 110, scale 2 and y 60 give 110 − 20 / 2 = 100. A zero
        // scale divides by 1 instead.
        String price = valueFormatter.formatPrice(mainMax - (selectedY - mainRect.top) / (mainScaleY == 0 ? 1 : mainScaleY));
        // The shared text paint is resized here only, and must be set back before returning.
        textPaint.setTextSize(getResources().getDimension(R.dimen.chart_selector_text_size));
        float padding = getResources().getDimension(R.dimen.dp_4);
        float textWidth = textPaint.measureText(price);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float boxHeight = fm.bottom - fm.top + padding;
        // The price box sits on the same side as the y axis labels.
        float left = yAxisPriceTextDirection == YAxisPriceTextDirection.LEFT ? 0 : getWidth() - textWidth - padding * 2;
        tmpRect.set(left, selectedY - boxHeight / 2f, left + textWidth + padding * 2, selectedY + boxHeight / 2f);
        float radius = colors.resolveSelectorPriceCornerRadiusPx(getResources());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colors.getChart_selector_price_bg_color());
        canvas.drawRoundRect(tmpRect, radius, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(colors.getChart_selector_price_border_color());
        canvas.drawRoundRect(tmpRect, radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        textPaint.setColor(colors.getChart_selector_price_text_color());
        canvas.drawText(price, left + padding, selectedY - (fm.ascent + fm.descent) / 2f, textPaint);
        // Restores the chart text size that every other pass expects.
        textPaint.setTextSize(textSize);
    }

    // endregion

    // region used by the draws and renderers

    public Typeface getCustomTypeface() {
        return customTypeface;
    }

    public String formatIndicatorValue(float value) {
        // Public so draw helpers such as CCIDraw format values the same way as the legends.
        return valueFormatter.formatIndicator(value);
    }

    public float getTopMaOrBullSpaceValue() {
        return topMaOrBullSpace;
    }

    // endregion
}
