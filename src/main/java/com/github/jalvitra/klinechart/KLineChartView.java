/*
 * Extends the base chart view with host-facing setters, a feed for the selection popup, history
 * paging, and drawing of state labels and overlays. Most setters change a base-class field and
 * call invalidate, and the ones that change the layout also call requestLayout and layoutRects.
 * The hooks onSelectionChanged, onScrolledToStart, onDrawStates, onDrawOverlays and onTap override
 * the base view. Overlays map times to bars with a binary search over bar timestamps and draw only
 * from startIndex to stopIndex. Drawn event marks and the error label's box are recorded in each
 * frame so that the next tap can be hit-tested against them.
 */
package com.github.jalvitra.klinechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.github.jalvitra.klinechart.base.CostLineLayout;
import com.github.jalvitra.klinechart.base.EventMarkLayout;
import com.github.jalvitra.klinechart.base.ICostLineRenderer;
import com.github.jalvitra.klinechart.base.IEventMarkRenderer;
import com.github.jalvitra.klinechart.base.IDateTimeFormatter;
import com.github.jalvitra.klinechart.base.IOrderSignRenderer;
import com.github.jalvitra.klinechart.base.OrderSignLayout;
import com.github.jalvitra.klinechart.draw.CircleOrderSignRenderer;
import com.github.jalvitra.klinechart.draw.DefaultCostLineRenderer;
import com.github.jalvitra.klinechart.entity.EventMarkClickInfo;
import com.github.jalvitra.klinechart.entity.KChartConfig;
import com.github.jalvitra.klinechart.entity.KLineMarkEntity;
import com.github.jalvitra.klinechart.entity.KLineOrderEntity;
import com.github.jalvitra.klinechart.entity.KLineSelectorEntity;
import com.github.jalvitra.klinechart.utils.ChartColors;
import com.github.jalvitra.klinechart.utils.ViewUtil;
import com.github.jalvitra.klinechart.utils.YAxisPriceTextDirection;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The K-line chart of the app: {@link BaseKLineChartView} with the selection callbacks, loading
 * more history at the oldest bar, the cost line, order signs, event marks and the no-data,
 * error and adjustment labels.
 */
public class KLineChartView extends BaseKLineChartView {

    /**
     * Selection callbacks; showSelector gets the selected bar's values as text.
     */
    public interface KChartKLineSelectorListener {
        void showSelector(int index, KLineSelectorEntity selector);

        void closeSelector();

        void onClickOrderHideShow(boolean hidden);

        void onOrderInfoClick();
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface OnErrorStateClickListener {
        void onErrorStateClick();
    }

    // overlays set by the host
    public BigDecimal costLine = BigDecimal.ZERO;
    /**
     * costLine is drawn only while this is true and the price is positive and inside the visible
     * price range.
     */
    public boolean showCostLine;
    public boolean showEventMarks = true;
    /**
     * Adds a dot at the order price next to each drawn order sign.
     */
    public boolean showHistoryOrderPoint;
    /**
     * Source of the history orders and of the symbol passed to eventMarkCallback. Order signs need
     * it, while event marks are drawn without it, with a null symbol.
     */
    public KLineOrderDataHelper orderDataHelper;
    public KLineOrderDataHelper.EventMarkCallback eventMarkCallback;
    public IEventMarkRenderer eventMarkRenderer;
    /**
     * Called with the mark under a tap. While it is null, taps on marks are not consumed.
     */
    public Function1<EventMarkClickInfo, Unit> onEventMarkClickListener;

    private final ICostLineRenderer<BaseKLineChartView> costLineRenderer = new DefaultCostLineRenderer();
    private final IOrderSignRenderer<BaseKLineChartView> orderSignRenderer;
    private float costTextSize;
    /**
     * Host switch for order signs, checked in addition to orderDataHelper being set.
     */
    private boolean showHistoryOrder = true;

    private KChartKLineSelectorListener selectorListener;
    private String selectorStyle;
    private LoadMoreListener loadMoreListener;
    /**
     * Set when onLoadMore fires, and cleared by resetLoadMore, setNoMoreData or refreshComplete.
     * It blocks repeated requests in between.
     */
    private boolean loadingMore;
    /**
     * Stops further load-more requests until resetLoadMore.
     */
    private boolean noMoreData;
    /**
     * While true, the no-data and error labels are hidden and no load-more is requested.
     */
    private boolean loading;

    // state labels
    private String noDataText;
    private String errorStateText;
    private String adjustmentLabel;
    private final LabelStyle noDataStyle = new LabelStyle();
    private final LabelStyle errorStyle = new LabelStyle();
    private final LabelStyle adjustmentStyle = new LabelStyle();
    /**
     * Box of the error label from the last frame, empty when it was not drawn. onTap tests taps
     * against it.
     */
    private final RectF errorRect = new RectF();
    private OnErrorStateClickListener onErrorStateClickListener;

    /**
     * Event marks drawn in the last frame, for tap hit tests.
     */
    private final List<DrawnMarks> drawnMarks = new ArrayList<>();

    /**
     * Look of one state label, with sizes in pixels as handed to the paint and canvas. Only the
     * adjustment label uses the margins.
     */
    private static final class LabelStyle {
        int textColor = 0xFF999999;
        int backgroundColor = 0x00000000;
        float textSize;
        float cornerRadius;
        float paddingHorizontal;
        float paddingVertical;
        float marginStart;
        float marginTop;
    }

    /**
     * One bar's shown marks and the layout used to draw them, kept for hit tests.
     */
    private static final class DrawnMarks {
        final int position;
        final List<KLineMarkEntity> marks;
        final EventMarkLayout layout;

        DrawnMarks(int position, List<KLineMarkEntity> marks, EventMarkLayout layout) {
            this.position = position;
            this.marks = marks;
            this.layout = layout;
        }
    }

    public KLineChartView(Context context) {
        this(context, null);
    }

    public KLineChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KLineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        orderSignRenderer = new CircleOrderSignRenderer(context);
        // The label text sizes start at the base view's textSize until a style setter replaces
        // them.
        costTextSize = getResources().getDimension(R.dimen.kline_cost_text_size);
        float defaultTextSize = textSize;
        noDataStyle.textSize = defaultTextSize;
        errorStyle.textSize = defaultTextSize;
        adjustmentStyle.textSize = defaultTextSize;
    }

    // region configuration

    public void setKChatConfig(KChartConfig config) {
        // A null formatter or interval keeps the current one. The indicator lists are copied, and
        // null becomes empty.
        if (config.valueFormatter != null) {
            valueFormatter = config.valueFormatter;
        }
        candleSolid = config.candleSolid;
        mainDrawTypes = config.mainIndicators == null ? new ArrayList<>() : new ArrayList<>(config.mainIndicators);
        subChartNames = config.subIndicators == null ? new ArrayList<>() : new ArrayList<>(config.subIndicators);
        showLastPrice = config.showLastPrice;
        volumeMultiplier = config.volumeMultiplier;
        if (config.interval != null) {
            interval = config.interval;
        }
        mainDrawLine = config.isTimeLine;
        requestLayout();
        layoutRects();
        invalidate();
    }

    public void setAdapter(KLineChartAdapter adapter) {
        super.setAdapter(adapter);
    }

    public void changeMainDrawType(List<String> types) {
        mainDrawTypes = types == null ? new ArrayList<>() : new ArrayList<>(types);
        invalidate();
    }

    public void setSubChartNames(List<String> names) {
        subChartNames = names == null ? new ArrayList<>() : new ArrayList<>(names);
        requestLayout();
        layoutRects();
        invalidate();
    }

    public void setMainDrawLine(boolean line) {
        mainDrawLine = line;
        setScrollOffset(scrollOffset);
    }

    /**
     * totalCount slots spread over the width when fixed is true; 0 lets the time line scroll like
     * candles.
     */
    public void setTimeLineConfig(boolean singleDay, int totalCount, boolean fixed) {
        timeLineSingleDay = singleDay;
        // Unless fixed is true, the slot count is stored as 0, so (true, 240, false) keeps no slot
        // count.
        timeLineTotalCount = fixed ? totalCount : 0;
        setScrollOffset(scrollOffset);
    }

    public void setTimeVaule(List<String> labels, List<Long> positions) {
        // Both lists are copied and null becomes empty. They are stored as given, with no check
        // that their lengths match.
        timeLabels = labels == null ? new ArrayList<>() : new ArrayList<>(labels);
        timePositions = positions == null ? new ArrayList<>() : new ArrayList<>(positions);
        invalidate();
    }

    public void clearTimeVaule() {
        timeLabels = new ArrayList<>();
        timePositions = new ArrayList<>();
        invalidate();
    }

    public void refreshTimeLabels() {
        invalidate();
    }

    public void setInterval(String interval) {
        this.interval = interval;
        invalidate();
    }

    public void setLastDayPrice(BigDecimal price) {
        lastDayPrice = price == null ? BigDecimal.ZERO : price;
        invalidate();
    }

    public void setGridRows(int rows) {
        // At least one row, so 0 or a negative value becomes 1.
        gridRows = Math.max(1, rows);
        invalidate();
    }

    public void setMainChartHeight(int height) {
        mainChartHeight = height;
        requestLayout();
        layoutRects();
        invalidate();
    }

    public void setMainFixedHeightMode(boolean fixed) {
        mainFixedHeightMode = fixed;
        requestLayout();
    }

    public void setNightBgMap(Map<String, String> map) {
        // Null becomes an empty map, so drawing needs no null check.
        nightBgMap = map == null ? Collections.emptyMap() : map;
        invalidate();
    }

    public void setGrayBgMap(Map<String, String> map) {
        grayBgMap = map == null ? Collections.emptyMap() : map;
        invalidate();
    }

    public void setShowNight(boolean show) {
        showNight = show;
        invalidate();
    }

    public void setShowGrayBg(boolean show) {
        showGrayBg = show;
        invalidate();
    }

    public void setShowVWAP(boolean show) {
        showVWAP = show;
        invalidate();
    }

    public void showBreathingLight(boolean show) {
        showBreathingLight = show;
        invalidate();
    }

    /**
     * true draws the time line in the chart line (blue) color.
     */
    public void setChartLineColor(boolean blue) {
        chartLineBlue = blue;
        invalidate();
    }

    /**
     * true fills the volume bars of rising bars too.
     */
    public void setVolumeSolid(boolean solid) {
        volumeSolid = solid;
        invalidate();
    }

    public int dip2px(float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 1.4 becomes 1
        // and 1.6 becomes 2.
        return (int) (ViewUtil.dp2px(getContext(), dp) + 0.5f);
    }

    public void setChartTypeface(Typeface typeface) {
        customTypeface = typeface;
        invalidate();
    }

    public void setYAxisPriceTextDirection(YAxisPriceTextDirection direction) {
        yAxisPriceTextDirection = direction;
        invalidate();
    }

    public void setShowSubChartIndicatorsWhenEmpty(boolean show) {
        showSubChartIndicatorsWhenEmpty = show;
        invalidate();
    }

    public void setShowHistoryOrder(boolean show) {
        showHistoryOrder = show;
        invalidate();
    }

    public void setCostLineAnchorDrawable(Drawable drawable) {
        costLineRenderer.setAnchorDrawable(drawable);
    }

    public void setCostLineAnchorSize(int size) {
        costLineRenderer.setAnchorSize(size);
    }

    public void setCostTextSize(float size) {
        costTextSize = size;
    }

    /**
     * Redraws after the data or the settings changed.
     */
    public void notifyChanged() {
        layoutRects();
        setScrollOffset(scrollOffset);
    }

    // endregion

    // region selection

    public void setSelectorListener(KChartKLineSelectorListener listener) {
        selectorListener = listener;
    }

    /**
     * "TOP_POPUP" leaves the selected values to the listener's popup.
     */
    public void setKChartSelectorStyle(String style) {
        selectorStyle = style;
    }

    public void dismissSelector() {
        clearSelection();
    }

    @Override
    protected void onSelectionChanged(int index) {
        if (selectorListener == null) return;
        // A negative index means the selection was cleared.
        if (index < 0) {
            selectorListener.closeSelector();
        } else {
            selectorListener.showSelector(index, buildSelectorEntity(index));
        }
    }

    private KLineSelectorEntity buildSelectorEntity(int index) {
        KLineEntity entity = getEntity(index);
        KLineSelectorEntity selector = new KLineSelectorEntity();
        if (entity == null) return selector;
        long time = entity.getLongDate();
        selector.setTimeStamp(time);
        if (adapter != null) {
            IDateTimeFormatter.Format format = mainDrawLine
                    ? IDateTimeFormatter.Format.MONTH_DAY_HOUR_MINUTE : dateFormatForInterval();
            selector.setTime(adapter.formatDate(time, format));
            // Converted by zone ID into the ICU TimeZone that the selector entity takes.
            selector.setTimeZone(android.icu.util.TimeZone.getTimeZone(adapter.getDisplayTimeZone().getID()));
        }
        selector.setTimePeriod(interval);
        // The popup goes to the side away from the finger.
        selector.setLeft(translateXtoX(getX(index)) > getWidth() / 2f);
        float close = entity.getClosePrice();
        float previous = previousClose(index);
        // 1 for a rise, -1 for a fall and 0 otherwise, compared with previousClose.
        selector.setUp(Float.compare(close, previous) > 0 ? 1 : close < previous ? -1 : 0);
        selector.setOpen(valueFormatter.formatPrice(entity.getOpenPrice()));
        selector.setHigh(valueFormatter.formatPrice(entity.getHighPrice()));
        selector.setLow(valueFormatter.formatPrice(entity.getLowPrice()));
        selector.setClose(valueFormatter.formatPrice(close));
        selector.setLastPrice(valueFormatter.formatPrice(close));
        // Volume is scaled by volumeMultiplier for display, but the amount is not.
        selector.setVol(volumeFormatter.formatVolume(entity.getVolumeValue() * volumeMultiplier));
        selector.setAmount(volumeFormatter.formatVolume(entity.getAmountValue()));
        // With no positive previous close, for example on the first bar without its own
        // previousClose, the change, rate and range fields stay unset.
        if (previous > 0) {
            BigDecimal change = BigDecimal.valueOf(close).subtract(BigDecimal.valueOf(previous));
            // Rounded half up to two decimals: close 10.5 against previous 10 gives change 0.5 and
            // rate 5.00, shown as +5.00%. A fall gets no '+' because the minus comes with the
            // number.
            BigDecimal rate = change.multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(previous), 2, RoundingMode.HALF_UP);
            String sign = change.signum() > 0 ? "+" : "";
            selector.setChange(sign + valueFormatter.formatPrice(change.doubleValue()));
            selector.setChangeRate(sign + rate.toPlainString() + "%");
            selector.setDailyIncrease(sign + rate.toPlainString() + "%");
            // The range is the bar's high-low span relative to the previous close: high 11, low
            // 9.5 and previous 10 give 15.00%.
            BigDecimal range = BigDecimal.valueOf(entity.getHighPrice() - entity.getLowPrice())
                    .multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(previous), 2, RoundingMode.HALF_UP);
            selector.setRange(range.toPlainString() + "%");
        }
        return selector;
    }

    /**
     * The bar's own previous close, else the close before it, else the previous day's price.
     */
    private float previousClose(int index) {
        KLineEntity entity = getEntity(index);
        // The bar's own previousClose is used only in candle mode, and only when it is positive.
        if (entity != null && entity.previousClose != null && entity.previousClose.signum() > 0 && !mainDrawLine) {
            return entity.previousClose.floatValue();
        }
        // In time-line mode a positive lastDayPrice is the reference for every point.
        if (mainDrawLine && lastDayPrice != null && lastDayPrice.signum() > 0) {
            return lastDayPrice.floatValue();
        }
        KLineEntity previous = getEntity(index - 1);
        // Falls back to the prior bar's close. Index 0 has no prior bar, so it returns 0.
        return previous == null ? 0 : previous.getClosePrice();
    }

    // endregion

    // region loading

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    protected void onScrolledToStart() {
        // Each guard blocks a request: a load already running, history exhausted, the loading
        // state, or a fixed time line.
        if (loadMoreListener != null && !loadingMore && !noMoreData && !loading && !isFixedTimeLine()) {
            // Set before the callback, so scroll events during the load do not request again.
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Allows the next load at the oldest bar.
     */
    public void resetLoadMore() {
        loadingMore = false;
        noMoreData = false;
    }

    public void setNoMoreData() {
        loadingMore = false;
        noMoreData = true;
    }

    public void justShowLoading() {
        loading = true;
        invalidate();
    }

    public void refreshComplete() {
        loading = false;
        loadingMore = false;
        invalidate();
    }

    // endregion

    // region state labels

    public void setNoDataText(@Nullable String text) {
        noDataText = text;
        invalidate();
    }

    public void setNoDataStyle(int textColor, int backgroundColor, float textSize, float cornerRadius,
                               float paddingHorizontal, float paddingVertical) {
        applyStyle(noDataStyle, textColor, backgroundColor, textSize, cornerRadius, paddingHorizontal, paddingVertical);
    }

    public void setErrorStateText(@Nullable String text) {
        errorStateText = text;
        invalidate();
    }

    public void setErrorStateStyle(int textColor, int backgroundColor, float textSize, float cornerRadius,
                                   float paddingHorizontal, float paddingVertical) {
        applyStyle(errorStyle, textColor, backgroundColor, textSize, cornerRadius, paddingHorizontal, paddingVertical);
    }

    public void setOnErrorStateClickListener(OnErrorStateClickListener listener) {
        onErrorStateClickListener = listener;
    }

    /**
     * Label in the top left corner of the main chart, such as the price adjustment; null hides it.
     */
    public void setAdjustmentLabel(@Nullable String text) {
        adjustmentLabel = text;
        invalidate();
    }

    public void setAdjustmentLabelStyle(int textColor, int backgroundColor, float textSize, float cornerRadius,
                                        float paddingHorizontal, float paddingVertical, float marginStart,
                                        float marginTop) {
        applyStyle(adjustmentStyle, textColor, backgroundColor, textSize, cornerRadius, paddingHorizontal, paddingVertical);
        adjustmentStyle.marginStart = marginStart;
        adjustmentStyle.marginTop = marginTop;
    }

    private void applyStyle(LabelStyle style, int textColor, int backgroundColor, float textSize, float cornerRadius,
                            float paddingHorizontal, float paddingVertical) {
        style.textColor = textColor;
        style.backgroundColor = backgroundColor;
        style.textSize = textSize;
        style.cornerRadius = cornerRadius;
        style.paddingHorizontal = paddingHorizontal;
        style.paddingVertical = paddingVertical;
        invalidate();
    }

    @Override
    protected void onDrawStates(Canvas canvas) {
        errorRect.setEmpty();
        // The labels need an empty chart that is not loading. Error text takes precedence over
        // no-data text.
        if (itemCount == 0 && !loading) {
            if (errorStateText != null && !errorStateText.isEmpty()) {
                // Only the error label is given errorRect, so only it becomes tappable.
                drawLabel(canvas, errorStateText, errorStyle, mainRect.centerX(), mainRect.centerY(), true, errorRect);
            } else if (noDataText != null && !noDataText.isEmpty()) {
                drawLabel(canvas, noDataText, noDataStyle, mainRect.centerX(), mainRect.centerY(), true, null);
            }
        }
        // The adjustment label is hidden in time-line mode and placed by its margins from the main
        // chart's top left.
        if (adjustmentLabel != null && !adjustmentLabel.isEmpty() && !mainDrawLine) {
            drawLabel(canvas, adjustmentLabel, adjustmentStyle, mainRect.left + adjustmentStyle.marginStart,
                    mainRect.top + adjustmentStyle.marginTop, false, null);
        }
    }

    /**
     * Text on a rounded box, centered on (x, y) or with its top left corner there.
     */
    private void drawLabel(Canvas canvas, String text, LabelStyle style, float x, float y, boolean centered,
                           @Nullable RectF outRect) {
        textPaint.setTextSize(style.textSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float width = textPaint.measureText(text) + style.paddingHorizontal * 2;
        // The height spans the font from top to bottom plus padding. With fm.top -30, fm.bottom 8
        // and padding 4, the box is 46 high and the baseline lies 34 below its top.
        float height = fm.bottom - fm.top + style.paddingVertical * 2;
        float left = centered ? x - width / 2f : x;
        float top = centered ? y - height / 2f : y;
        // Writes into outRect when one is given, which is how errorRect gets the box.
        RectF rect = outRect != null ? outRect : new RectF();
        rect.set(left, top, left + width, top + height);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(style.backgroundColor);
        canvas.drawRoundRect(rect, style.cornerRadius, style.cornerRadius, paint);
        textPaint.setColor(style.textColor);
        canvas.drawText(text, left + style.paddingHorizontal, top + style.paddingVertical - fm.top, textPaint);
        // Restores the shared text size, which is changed above for the label.
        textPaint.setTextSize(textSize);
    }

    // endregion

    // region overlays

    @Override
    protected void onDrawOverlays(Canvas canvas) {
        drawCostLine(canvas);
        if (showHistoryOrder && orderDataHelper != null) {
            drawOrderSigns(canvas);
        }
        // Cleared in every frame, even when no marks are drawn, so a tap never matches marks from
        // an older frame.
        drawnMarks.clear();
        if (showEventMarks && !mainDrawLine && eventMarkCallback != null && eventMarkRenderer != null) {
            drawEventMarks(canvas);
        }
    }

    private void drawCostLine(Canvas canvas) {
        if (!showCostLine || costLine == null || costLine.signum() <= 0) return;
        float price = costLine.floatValue();
        // Nothing is drawn when the price is outside mainMin to mainMax.
        if (price > mainMax || price < mainMin) return;
        ChartColors colors = ChartColors.getInstance();
        CostLineLayout layout = new CostLineLayout(getMainY(price), getWidth(), mainRect, costLine,
                valueFormatter.formatPrice(price), true, colors.getCost(), colors.getCostTextColor(), costTextSize,
                colors.getCostPriceBackgroundColor(), colors.getCostPriceBorderColor(),
                colors.resolveCostPriceBorderWidthPx(getResources()),
                colors.resolveCostPriceCornerRadiusPx(getResources()));
        costLineRenderer.drawCostLine(this, canvas, layout);
    }

    /**
     * Index of the bar whose time span holds the time: from the bar's time up to the next bar's.
     */
    private int barIndexOf(long time) {
        // Binary search for the last bar whose time is not after the given time, so the bars must
        // be in ascending time. For times 100, 200 and 300, the time 250 gives 1, 400 gives 2 and
        // 50 gives -1.
        int low = 0;
        int high = itemCount - 1;
        int found = -1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            KLineEntity entity = getEntity(mid);
            // A missing entity counts as time 0.
            long barTime = entity == null ? 0 : entity.getLongDate();
            if (barTime <= time) {
                found = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return found;
    }

    /**
     * A buy sign above the bar's high and a sell sign below its low, one of each per bar.
     */
    private void drawOrderSigns(Canvas canvas) {
        List<KLineOrderEntity> orders = orderDataHelper.getHistoryOrders();
        if (orders.isEmpty()) return;
        ChartColors colors = ChartColors.getInstance();
        // One flag per bar and side, so several orders on one bar draw a single B and a single S.
        boolean[] buyDrawn = new boolean[itemCount];
        boolean[] sellDrawn = new boolean[itemCount];
        float size = getResources().getDimension(R.dimen.dp_16);
        float gap = getResources().getDimension(R.dimen.dp_4);
        for (KLineOrderEntity order : orders) {
            int index = barIndexOf(order.createTime);
            // The -1 from barIndexOf and bars outside the visible range are skipped.
            if (index < startIndex || index > stopIndex || index < 0) continue;
            KLineEntity entity = getEntity(index);
            if (entity == null) continue;
            boolean buy = order.isBuy();
            if (buy ? buyDrawn[index] : sellDrawn[index]) continue;
            if (buy) buyDrawn[index] = true; else sellDrawn[index] = true;
            float x = translateXtoX(getX(index));
            float anchorY = getMainY(buy ? entity.getHighPrice() : entity.getLowPrice());
            // A buy sign sits gap above the high and a sell sign gap below the low.
            float cy = buy ? anchorY - gap : anchorY + gap;
            String label = buy ? "B" : "S";
            int color = buy ? colors.getOrderSignBuyColor() : colors.getOrderSignSellColor();
            orderSignRenderer.drawOrderSign(this, canvas, new OrderSignLayout(x, cy, x, anchorY, label, color,
                    size / 2f, !buy, false, 0, true));
            if (showHistoryOrderPoint) {
                // The dot price is the side's own price, else order.price, else 0. A result that
                // is not positive draws no dot.
                float price = parse(buy ? order.buyPrice : order.sellPrice, parse(order.price, 0));
                if (price > 0) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(color);
                    canvas.drawCircle(x, getMainY(price), gap / 2f, paint);
                }
            }
        }
    }

    private static float parse(String value, float fallback) {
        // Null and unparsable text both give the fallback.
        if (value == null) return fallback;
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Marks of a bar stack upward from the bottom of the main chart, highest priority at the
     * bottom; more than three show "+N" on the third.
     */
    private void drawEventMarks(Canvas canvas) {
        // Without orderDataHelper, the callback receives a null symbol.
        String symbol = orderDataHelper == null ? null : orderDataHelper.getSymbol();
        List<KLineMarkEntity> marks = eventMarkCallback.getEventMarkList(symbol);
        if (marks == null || marks.isEmpty()) return;
        List<List<KLineMarkEntity>> byBar = new ArrayList<>();
        // One slot per bar, null until a visible mark lands there.
        for (int i = 0; i < itemCount; i++) byBar.add(null);
        for (KLineMarkEntity mark : marks) {
            int index = barIndexOf(mark.getTimestamp());
            if (index < startIndex || index > stopIndex || index < 0) continue;
            List<KLineMarkEntity> list = byBar.get(index);
            if (list == null) {
                list = new ArrayList<>();
                byBar.set(index, list);
            }
            list.add(mark);
        }
        float size = getResources().getDimension(R.dimen.dp_16);
        float gap = getResources().getDimension(R.dimen.dp_2);
        eventMarkRenderer.onMarkSizeChanged(size);
        int maxShown = 3;
        for (int i = startIndex; i <= stopIndex; i++) {
            List<KLineMarkEntity> list = byBar.get(i);
            if (list == null) continue;
            // Highest priority first. The sort is stable, so marks with equal priority keep their
            // input order.
            Collections.sort(list, (a, b) -> Integer.compare(b.getPriority(), a.getPriority()));
            // Five marks give three shown and an overflow of 2.
            int overflow = Math.max(0, list.size() - maxShown);
            List<KLineMarkEntity> shown = new ArrayList<>(list.subList(0, Math.min(maxShown, list.size())));
            KLineEntity entity = getEntity(i);
            float x = translateXtoX(getX(i));
            float anchorY = entity == null ? mainRect.bottom : getMainY(entity.getLowPrice());
            // The base of the stack is gap above the bottom of the main chart, whatever the bar's
            // price.
            float cy = mainRect.bottom - gap;
            EventMarkLayout layout = new EventMarkLayout(x, cy, x, anchorY, size, gap, false, false,
                    anchorY < cy - size, false, overflow);
            eventMarkRenderer.drawMark(this, canvas, layout, shown);
            // Saved with the exact list and layout given to the renderer, so index m in onTap
            // matches drawn mark m.
            drawnMarks.add(new DrawnMarks(i, shown, layout));
        }
    }

    @Override
    protected boolean onTap(float x, float y) {
        // The error label is checked first, and its box is empty unless the label was drawn in the
        // last frame.
        if (!errorRect.isEmpty() && errorRect.contains(x, y) && onErrorStateClickListener != null) {
            onErrorStateClickListener.onErrorStateClick();
            return true;
        }
        if (onEventMarkClickListener == null || eventMarkRenderer == null) return false;
        // A mark is hit when the tap lies within the renderer's hit radius of its center. The
        // first match in drawing order wins.
        float radius = eventMarkRenderer.getHitRadius();
        for (DrawnMarks drawn : drawnMarks) {
            for (int m = 0; m < drawn.marks.size(); m++) {
                float cy = drawn.layout.getCenterY(m);
                float dx = x - drawn.layout.cx;
                float dy = y - cy;
                if (dx * dx + dy * dy <= radius * radius) {
                    KLineEntity entity = getEntity(drawn.position);
                    // A bar that is gone since the last frame ends the search without a callback.
                    if (entity == null) return false;
                    RectF bounds = new RectF(drawn.layout.cx - radius, cy - radius, drawn.layout.cx + radius, cy + radius);
                    onEventMarkClickListener.invoke(new EventMarkClickInfo(drawn.position, entity,
                            drawn.marks.get(m), drawn.marks, m, drawn.layout.cx, cy, bounds, x, y));
                    return true;
                }
            }
        }
        return false;
    }

    // endregion
}
