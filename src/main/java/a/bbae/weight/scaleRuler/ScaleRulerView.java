/*
 * Horizontal ruler whose centre pointer selects a value; currentValue holds a tick index, not the
 * value. Values map to ticks either by one factor or by a list of Interval ranges with different
 * steps, set through initViewParam or setSelectValue, and positionToValue maps back. Dragging adds
 * pixels to scrollOffset, which updateScrollPosition turns into whole-tick moves. A fling runs
 * through the Scroller in computeScroll and ends in snapToNearestTick. onDraw paints ticks outward
 * from the centre with labels on major ticks, then the pointer bitmap.
 */
package a.bbae.weight.scaleRuler;

import a.bbae.weight.R;
import a.bbae.weight.util.BBAEPaint;
import a.bbae.weight.util.BBAETextPaint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class ScaleRulerView extends View {
    /**
     * The tick at this index is drawn at the view's centre; positionToValue converts it to the
     * shown value.
     */
    private float currentValue = 50F; //记录当前点的位置
    private float maxValue; // 区间值最大值
    private float minValue;  // 区间值最小值
    /**
     * Highest tick index, set to ceil(maxValue / factor) or to the sum of the range counts.
     */
    private float maxScaleValue = 100F;// 刻度数量
    /**
     * Lowest tick index; it is not changed anywhere in this class, so it stays 0.
     */
    private float minScaleValue = 0F;// 刻度開始
    /**
     * 一大格的刻度数
     */
    private int majorTickInterval = 5;

    /**
     * 刻度的间距
     */
    private int tickSpacing = 12;

    /**
     * 画刻度线的画笔
     */
    private Paint scalePaint = new BBAEPaint();

    /**
     * 游标的画笔
     */
    private Paint pointerPaint = new BBAEPaint();

    /**
     * 刻度线的宽度
     */
    private int lineStrokeWidth = 4;

    /**
     * 控件的宽度
     */
    private int viewWidth;


    /**
     * 滑动过程中的View上的偏移量
     */
    private int scrollOffset;

    private Context context;

    /**
     * scroller是专门用来实现滚动效果的类
     */
    private Scroller scroller;
    /**
     * 手指速度获取
     */
    private VelocityTracker velocityTracker;
    /**
     * 触发惯性滑动的最小速度
     */
    private int minFlingVelocity;


    private int viewHeight;

    /**
     * Non-null only after initViewParam with two or more ranges; it then selects the range mapping
     * in positionToValue, getTickIndex and setSelectValue.
     */
    private List<Interval> intervals;

    private int lineColor;


    /**
     * 手指滑动时，用来记录当前控件的最后一个点的位置
     */
    private int lastX;

    /**
     * 刻度值变化监听事件的回调接口
     */
    private OnValueChangeListener valueChangeListener;

    /**
     * 屏幕密度
     */
    private float density;

    /**
     * Value per tick when no ranges are set; positionToValue multiplies the tick index by it.
     */
    int scaleFactor = 1;

    /**
     * When set, it replaces both built-in number formats.
     */
    private IFormatValueListener formatListener;
    /**
     * majorTickInterval starts at 5 and is not changed in this class, so the check in
     * notifyValueChanged passes whenever a listener is set.
     */
    public static final int MOD_TYPE = 5;

    /**
     * getShowTextFormat labels values up to maxValue, and getShowTextFormatThree labels values
     * above it.
     */
    public interface IFormatValueListener {
        String getShowTextFormat(float data);

        String getShowTextFormatThree(float data);
    }

    public ScaleRulerView(Context context) {
        this(context, null);
        init(context);
    }

    public ScaleRulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    /**
     * US symbols keep comma grouping and a dot decimal separator whatever the device locale, e.g.
     * 12345 gives "12,345".
     */
    private final DecimalFormat integerFormat = new DecimalFormat(",###,##0", DecimalFormatSymbols.getInstance(Locale.US));

    private final DecimalFormat decimalFormat = new DecimalFormat(",###,##0.000", DecimalFormatSymbols.getInstance(Locale.US));

    public ScaleRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Pixel shift for a value that falls between ticks, e.g. value 25 with factor 10 is half a
     * tick, so 0.5 * tickSpacing * density; it is reset to 0 once the ruler moves by a whole tick.
     */
    private float offsetX = 0;// 偏移量

    /**
     * 更新滚动位置
     */
    private void updateScrollPosition() {
        // Whole ticks covered by the drag so far; the cast truncates toward zero, e.g. 40px at
        // 12dp spacing and density 2 (24px per tick) gives 1 tick and leaves 16px.
        int progressStep = (int) (scrollOffset / (tickSpacing * density));
        if (Math.abs(progressStep) > 0) {
            currentValue += progressStep;
            // 实际滚动位置还会移动余数
            scrollOffset -= progressStep * tickSpacing * density;

            // 检查是否超出范围
            if (currentValue <= minScaleValue || currentValue > maxScaleValue) {
                // 回到边界处理
                currentValue = currentValue <= minScaleValue ? minScaleValue : maxScaleValue;
                // At a bound the leftover offset and any fling are dropped, so the ruler stops
                // exactly on the end tick.
                scrollOffset = 0;
                scroller.forceFinished(true);
            }
            offsetX = 0;
            notifyValueChanged();
        }
        // Redraws even without a whole-tick move so the partial scrollOffset shift shows while
        // dragging.
        postInvalidate();
    }

    /**
     * 滑动到最接近的刻度
     */
    private void snapToNearestTick() {
        // Rounds the leftover pixels to the nearest tick, e.g. 16px at 24px per tick rounds to 1;
        // resetting lastX to 0 matches the fling that may start next at x 0.
        int progressStep = Math.round(scrollOffset / (tickSpacing * density));
        currentValue += progressStep;
        // 确保在設定範圍內
        currentValue = currentValue > 0 ? currentValue : 0;
        currentValue = currentValue > maxScaleValue ? maxScaleValue : currentValue;
        lastX = 0;
        scrollOffset = 0;
        offsetX = 0;
        notifyValueChanged();
        postInvalidate();
    }

    /**
     * 通知刻度变化回调
     */
    private void notifyValueChanged() {
        if (valueChangeListener != null && majorTickInterval == MOD_TYPE) {
            // Reports the value, not the tick index, capped at maxValue by getReturnValue.
            valueChangeListener.onValueChange(getReturnValue());
        }
    }

    public String getFormat_3(float f) {
        if (formatListener == null) {
            return decimalFormat.format(f);
        }
        return formatListener.getShowTextFormatThree(f);
    }

    public String getShowTextFormat(float f) {
        if (formatListener == null) {
            return integerFormat.format(f);
        }
        return formatListener.getShowTextFormat(f);
    }

    private float getReturnValue() {
        // The last tick can pass maxValue, e.g. maxValue 95 with factor 10 gives maxScaleValue 10,
        // and tick 10 maps to 100, which is capped to 95.
        float tmpValue = positionToValue(currentValue);
        if (tmpValue > maxValue) {
            return maxValue;
        }
        return tmpValue;
    }

    /**
     * 开始惯性滑动
     *
     * @param event 触摸事件
     */
    private void startFling(MotionEvent event) {
        // An argument of 1000 gives velocity in pixels per second, the same unit as
        // minFlingVelocity from ViewConfiguration.
        velocityTracker.computeCurrentVelocity(1000);
        float xVelocity = velocityTracker.getXVelocity();
        if (Math.abs(xVelocity) > minFlingVelocity) {
            // The fling starts at 0 with no bounds; computeScroll feeds each change in currX into
            // scrollOffset, and the tick range is enforced in updateScrollPosition.
            scroller.fling(0, 0, (int) xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }
    }

    /**
     * 初始化参数
     *
     * @param value    值
     * @param maxValue 最大值
     * @param minValue 最小值
     * @param factor   放大的因子
     */
    public void initViewParam(float value, float maxValue, float minValue, int factor) {
        // Splits value into whole ticks and a pixel shift, e.g. value 25, factor 10: tick 2 and
        // offsetX of half a tick; maxValue 95 gives maxScaleValue ceil(9.5) = 10. factor must be
        // nonzero.
        scaleFactor = factor;
        // Clearing the ranges switches positionToValue and setSelectValue to the single-factor
        // mapping.
        intervals = null;
        currentValue = (int) (value / factor);
        offsetX = (value % factor / (float) factor) * tickSpacing * density;
        this.maxValue = maxValue;
        maxScaleValue = (float) Math.ceil(maxValue / factor);
        this.minValue = minValue;
        // 重绘View
        invalidate();
        // 初始化参数
        lastX = 0;
        scrollOffset = 0;
        // 通知回调
        notifyValueChanged();
    }

    /**
     * 初始化参数
     *
     * @param value    值
     * @param maxValue 最大值
     * @param minValue 最小值
     * @param iList    间隔集合
     */
    public void initViewParam(float value, float maxValue, float minValue, List<Interval> iList) {
        // A null or empty list keeps the current scaleFactor, and a one-element list uses that
        // element's step as the factor, so its start and end values are not used.
        if (iList == null || iList.size() == 0) {
            initViewParam(value, maxValue, minValue, scaleFactor);
        } else if (iList.size() == 1) {
            initViewParam(value, maxValue, minValue, iList.get(0).interval);
        } else {
            // The caller's Interval objects are kept and changed in place: their startValue and
            // count are overwritten below.
            intervals = iList;
            int iCount = 0;
            Interval interval;
            int interSize = iList.size();
            // 拼装成总间隔
            for (int i = 0; i < interSize; i++) {
                interval = iList.get(i);
                if (interval != null) {
                    // The first range is forced to start at minValue and each later one is moved
                    // up to the previous end; a range left empty is skipped and keeps whatever
                    // count it had.
                    if (i == 0) {
                        interval.startValue = minValue;
                    } else if (interval.startValue < iList.get(i - 1).endVaulue) {
                        interval.startValue = iList.get(i - 1).endVaulue;
                    }
                    if (interval.endVaulue <= interval.startValue) {
                        continue;
                    }
                    // Ranges that end below maxValue count whole steps with floor, the last range
                    // counts up to maxValue with ceil, and the range that reaches maxValue counts
                    // up to it and ends the loop. E.g. minValue 0, [0,100] step 10 and [100,1000]
                    // step 50, maxValue 500: counts 10 and ceil(400/50) = 8, total 18.
                    if (maxValue > interval.endVaulue) {
                        if (i != interSize - 1) {
                            interval.count = (float) Math.floor((interval.endVaulue - interval.startValue) / (float) interval.interval);
                        } else {
                            interval.count = (float) Math.ceil((maxValue - interval.startValue) / (float) interval.interval);
                        }
                    } else {
                        interval.count = (float) Math.ceil((maxValue - interval.startValue) / (float) interval.interval);
                        iCount += interval.count;
                        break;
                    }
                    iCount += interval.count;
                }
            }
            this.maxValue = maxValue;
            this.minValue = minValue;
            maxScaleValue = iCount;

            // Maps value to its tick without setting offsetX, e.g. 250 in the example above gives
            // 10 + 150/50 = 13.
            currentValue = getTickIndex(value, false);
            invalidate();
            // 初始化参数
            lastX = 0;
            scrollOffset = 0;
            // 通知回调
            notifyValueChanged();
        }
    }

    /**
     * Sums the steps of every range lying wholly below value and adds the partial steps of the
     * range that holds it; with no ranges it returns minScaleValue.
     */
    private float getTickIndex(float value, boolean notNewline) {
        if (intervals == null || intervals.size() == 0) {
            return minScaleValue;
        }
        int tickIndex = 0;
        int interSize = intervals.size();
        for (int i = 0; i < interSize; i++) {
            Interval interval = intervals.get(i);
            if (interval != null) {
                if (interval.isContain(value)) {
                    // The cast after each addition truncates within each range, e.g. 37 in [0,100]
                    // step 10 gives tick 3, and with notNewline offsetX becomes 0.7 of a tick in
                    // pixels.
                    tickIndex = (int) (tickIndex + (value - interval.startValue) / (float) interval.interval);
                    if (notNewline) {
                        offsetX = ((value - interval.startValue) % interval.interval / (float) interval.interval) * tickSpacing * density;
                    }
                } else if (value > interval.endVaulue) {
                    tickIndex = (int) (tickIndex + (interval.endVaulue - interval.startValue) / (float) interval.interval);
                }
            }
        }
        return tickIndex;
    }

    /**
     * 当滚动停止时，执行滚动到最近的刻度值。
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            // When the fling reaches its final x the ruler snaps to a tick; until then each
            // frame's change in currX is added to scrollOffset and turned into whole-tick moves.
            if (scroller.getCurrX() == scroller.getFinalX()) { // 滑动结束
                snapToNearestTick();
            } else {
                int currX = scroller.getCurrX();
                // Same sign as dragging: motion toward larger x lowers the tick index.
                scrollOffset += lastX - currX;
                updateScrollPosition();
                lastX = currX;
            }
        }
    }

    /**
     * 设置格式化值监听
     */
    public void setFormatValue(IFormatValueListener listener) {
        this.formatListener = listener;
    }

    /**
     * 获取当前刻度值
     */
    public float getValue() {
        return currentValue;
    }

    /**
     * tickSpacing is in dp and is multiplied by the density read here wherever it becomes pixels.
     */
    protected void init(Context context) {
        this.context = context;
        scroller = new Scroller(context);
        this.density = context.getResources().getDisplayMetrics().density;
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        lineColor = getResources().getColor(R.color.SC2);
    }

    /**
     * Only sets the colour for the next draw; nothing here triggers a redraw.
     */
    public void initColor(boolean changeColor) {
        if (changeColor) {
            lineColor = getResources().getColor(R.color.SC5);
        } else {
            lineColor = getResources().getColor(R.color.SC2);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // drawScale and drawPointer use these cached sizes to find the centre; they stay 0 until
        // the first layout.
        viewWidth = getWidth();
        viewHeight = getHeight();
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScale(canvas);
        drawPointer(canvas);
    }


    /**
     * 绘制刻度和文字
     */
    private void drawScale(Canvas canvas) {
        canvas.save();
        scalePaint.setStrokeWidth(lineStrokeWidth);
        scalePaint.setColor(lineColor);
        BBAETextPaint textPaint = new BBAETextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(12f * density);
        textPaint.setColor(lineColor);
        // 单个数字字符的宽度
        float dayNumberWidth = Layout.getDesiredWidth("0", textPaint);

        // 控件宽度
        int maxTick = viewWidth;

        // 长刻度线的起始纵坐标
        float tickHeight = getHeight() / 3 * 2 / 2 - 18f * density;
        // 短刻度线的起始纵坐标
        float tickHeight5 = getHeight() / 3 * 2 / 2 - 10f * density;

        // 当前显示文字的值长度
        int currentLength = 0;
        // 开始绘制刻度
        int i = 0;
        // x only bounds the loop: it grows by two tick spacings up to four view widths, which
        // gives more values of i than half the width needs, and ticks past the edges are skipped
        // by the position checks.
        for (int x = 0; x <= maxTick * 4; x = (int) (x + tickSpacing * 2 * density), i++) {
            // The label width is estimated from the tick index as a float string, e.g. "12.0" has
            // 4 characters, times the width of one digit.
            currentLength = String.valueOf(currentValue + i).length();
            // Pixel x of the tick i places right of centre; offsetX is subtracted at draw time for
            // a value between ticks.
            float left = maxTick / 2 - scrollOffset + i * tickSpacing * density;
            // 绘制右侧
            if (left + getPaddingRight() < viewWidth) {
                if (currentValue + i <= maxScaleValue) {
                    // 表示长刻度线
                    if ((currentValue + i) % majorTickInterval == 0) {
                        // Every majorTickInterval-th tick index gets a long line and a label, e.g.
                        // with 5, index 10 is long and 11 is short.
                        canvas.drawLine(left - offsetX, tickHeight, left - offsetX, tickHeight + 36f * density, scalePaint);
                        // 绘制文字
                        if (currentValue + i <= maxScaleValue) {

                            // The label is centred by shifting it left by half its estimated width
                            // and sits one digit width above five sixths of the height.
                            canvas.drawText(getRightLabel(i), left - offsetX - currentLength * dayNumberWidth / 2, getHeight() / 6 * 5 - dayNumberWidth, textPaint);
                        }
                    }
                    // 表示短刻度线
                    else {
                        canvas.drawLine(left - offsetX, tickHeight5, left - offsetX, tickHeight5 + 20f * density, scalePaint);
                    }
                }

            }
            // 绘制左侧
            left = maxTick / 2 - scrollOffset - i * tickSpacing * density;
            // 只在左侧内边距之内绘制
            if (left > getPaddingLeft()) {
                // Ticks below the lowest index are not drawn on the left.
                if (currentValue - i >= minScaleValue) {
                    // 表示长刻度线
                    if ((currentValue - i) % majorTickInterval == 0) {
                        canvas.drawLine(left - offsetX, tickHeight, left - offsetX, tickHeight + 36f * density, scalePaint);
                        // 绘制文字
                        if (currentValue - i >= 0) {
                            canvas.drawText(getLeftLabel(i), left - offsetX - currentLength * dayNumberWidth / 2, getHeight() / 6 * 5 - dayNumberWidth, textPaint);
                        }
                    }
                    // 表示短刻度线
                    else {
                        canvas.drawLine(left - offsetX, tickHeight5, left - offsetX, tickHeight5 + 20f * density, scalePaint);
                    }
                }
            }
        }
        canvas.restore();
    }

    private String getLeftLabel(int i) {
        float tempValue = positionToValue(currentValue - i);
        if (tempValue > maxValue) {
            // Only values above maxValue use three decimals; in single-factor mode the last tick
            // can reach them.
            return getFormat_3(tempValue);
        } else {
            return getShowTextFormat(tempValue);
        }
    }

    private String getRightLabel(int i) {
        float tempValue = positionToValue(currentValue + i);
        if (tempValue > maxValue) {
            return getFormat_3(tempValue);
        } else {
            return getShowTextFormat(tempValue);
        }
    }

    /**
     * With ranges, it walks their running count totals until position falls inside one and adds
     * the leftover steps to that range's start. E.g. position 13 in the example above: the first
     * total, 10, is not above 13, so value is 100; the second total, 18, is, so unit is 5 and
     * value is 100 + (8 − 5) * 50 = 250.
     */
    private float positionToValue(float position) {
        if (intervals == null || intervals.size() == 0) {
            // Without ranges the value is the tick index times scaleFactor, and it is not capped
            // here.
            return position * scaleFactor;
        } else if (position >= maxScaleValue) {
            return maxValue;
        } else {
            float tempSum = 0;
            float value = 0;
            int interSize = intervals.size();
            Interval interval;
            for (int i = 0; i < interSize; i++) {
                interval = intervals.get(i);
                tempSum += interval.count;
                if (position >= tempSum) {
                    value = interval.endVaulue;
                } else {
                    float unit = tempSum - position;
                    value = interval.startValue + (interval.count - unit) * interval.interval;
                    break;
                }
            }
            if (value > maxValue) {
                return maxValue;
            } else {
                return value;
            }
        }
    }

    /**
     * 绘制游标
     */
    private void drawPointer(Canvas canvas) {
        canvas.save();
        Bitmap bmp_open = BitmapFactory.decodeResource(context.getResources(), R.drawable.lever_pointer);
        pointerPaint.setStrokeWidth(bmp_open.getWidth());

        Bitmap bp_closed = bmp_open;
        // Centres the bitmap horizontally over the middle of the view, where the current tick is
        // drawn, at the top edge.
        canvas.drawBitmap(bp_closed, viewWidth / 2 - bp_closed.getWidth() / 2, 0, pointerPaint);

        canvas.restore();
    }

    /**
     * 响应滑动的事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int action = event.getAction();

        if (null == velocityTracker) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 按下时，禁止滚动。并初始化参数
                scroller.forceFinished(true);
                lastX = x;
                // Any partial offset left from a stopped fling is discarded, so the ruler stays on
                // the current tick.
                scrollOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // 更新滚动位置
                scrollOffset += lastX - x;
                updateScrollPosition();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snapping first settles the drag and sets lastX to 0, which matches the fling's
                // start at x 0 in computeScroll; returning here skips the lastX update below.
                snapToNearestTick();
                startFling(event);
                return false;
            default:
                break;
        }
        // Stored after every handled event so the next move measures only its own distance.
        lastX = x;
        return true;
    }

    public void setSelectValue(float selectVaule) {
        // Values below minValue go to tick 0 and values at or above maxValue to the last tick;
        // these two cases leave offsetX as it was.
        if (selectVaule < minValue) {
            currentValue = 0;
        } else if (selectVaule >= maxValue) {
            currentValue = maxScaleValue;
        } else {
            if (intervals != null) {
                currentValue = getTickIndex(selectVaule, true);
            } else {
                // E.g. 37 with scaleFactor 10 gives tick 3 and an offsetX of 0.7 of a tick in
                // pixels.
                currentValue = (int) (selectVaule / scaleFactor);
                offsetX = (selectVaule % scaleFactor / (float) scaleFactor) * tickSpacing * density;
            }
        }
        invalidate();
        // 初始化参数
        lastX = 0;
        scrollOffset = 0;
        // 通知回调
        notifyValueChanged();

    }

    /**
     * 刻度变化回调接口
     */
    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    /**
     * 设置刻度值改变监听事件
     *
     * @param valueChangeListener 监听事件
     */
    public void setValueChangeListener(OnValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

}
