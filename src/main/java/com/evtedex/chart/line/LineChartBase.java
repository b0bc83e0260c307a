/*
 * setData stores the data, rescans the value range into valueMapping and requests a layout. Inside
 * an ILineChartParent, onMeasure then makes the view wide enough for all points. getSpacing drives
 * every x position (getEntryX), the start index and the touch mapping. onDraw sets the mapping's
 * pixel range on each frame and paints the grid, the axis and labels, the lines, the added renders
 * and then the highlight. Touches go through a GestureDetector: a long press or a tap starts
 * highlighting, moves re-pick the point while highlighting, and up or cancel stops it while the
 * chosen index stays. The parent's scroll position is kept in scrollX for getStartIndex and for
 * the load listener.
 */
package com.evtedex.chart.line;

import a.bbae.weight.util.BBAEPaint;
import a.bbae.weight.util.BBAETextPaint;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtedex.chart.IAnimatorChart;
import com.evtedex.chart.Mapping;
import com.evtedex.chart.R;
import com.evtedex.chart.data.ChartData;
import com.evtedex.chart.render.Render;

import java.util.ArrayList;
import java.util.List;

/**
 * Line chart of one or more entry sets over shared x values. Inside an {@link ILineChartParent}
 * it is as wide as its points need ({@link #setxAxisSpacing(float)} apart) and scrolls in the
 * parent; otherwise the points fill its width. {@link #setVisibleCount(int)} fixes how many points
 * one parent width shows. A long press or a drag highlights the nearest point.
 */
public class LineChartBase<X extends LineChartBase.XAxis, E extends LineChartBase.Entry> extends View implements IAnimatorChart {

    /**
     * x value of a point; its text is drawn on the x axis.
     */
    public interface XAxis {
        CharSequence toReadable();
    }

    public static class SimpleXAxis implements XAxis {
        private final String text;

        public SimpleXAxis(String text) {
            this.text = text;
        }

        @Override
        public CharSequence toReadable() {
            return text;
        }
    }

    public static class Entry extends LineEntry {
        public Entry(float value) {
            super(value);
        }
    }

    public static class EntrySet<E extends Entry> extends LineEntrySet<E> {
        public EntrySet(CharSequence label, int color, List<E> entries) {
            super(label, color, entries);
        }
    }

    /**
     * index is the highlighted point and -1 once the highlight is cleared; subIndex is the entry
     * set the touch was nearest to.
     */
    public interface OnHighlightChangeListener {
        void onChanged(int index, int subIndex);
    }

    /**
     * index is the selected point, -1 when the selection is released.
     */
    public interface OnSelectedListener {
        void onSelected(int index);
    }

    /**
     * Runs its action when the chart is scrolled to its first point, to load older data.
     */
    public static class OnLoadListener {
        private final Runnable onLoad;

        public OnLoadListener(Runnable onLoad) {
            this.onLoad = onLoad;
        }

        void load() {
            onLoad.run();
        }
    }

    protected final Paint linePaint = new BBAEPaint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint gridPaint = new BBAEPaint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint highlightPaint = new BBAEPaint(Paint.ANTI_ALIAS_FLAG);
    protected final TextPaint textPaint = new BBAETextPaint(Paint.ANTI_ALIAS_FLAG);
    protected final Mapping valueMapping = new Mapping();
    private final Path path = new Path();
    /**
     * Extra drawing steps, kept in the order they were added.
     */
    private final List<Render> renders = new ArrayList<>();
    private final GestureDetector gestureDetector;

    private ChartData<X, EntrySet<E>> data;
    private float xAxisSpacing;
    private int visibleCount;
    private float bottomExtraHeight;
    private float xAxisHeight;
    private float defaultStrokeWidth;
    /**
     * -1 means none; the index stays after the finger lifts and is cleared by clearHighlight or
     * setData.
     */
    private int highlightIndex = -1;
    /**
     * True only between a long press or tap and the following up or cancel; while it holds, moves
     * re-pick the point.
     */
    private boolean highlighting;
    /**
     * Latest touch y, used by nearestSetIndex to choose the line nearest the finger.
     */
    private float touchY;
    /**
     * 0 to 1, the share of the points drawn; animated by getAnimator.
     */
    private float phase = 1f;
    /**
     * Updated only by the parent scroll listener set on attach; it stays 0 outside a scroll
     * parent.
     */
    private int scrollX;

    private OnHighlightChangeListener onHighlightChangeListener;
    private OnSelectedListener onSelectedListener;
    private OnLoadListener onLoadListener;

    public LineChartBase(Context context) {
        this(context, null);
    }

    public LineChartBase(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartBase(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        xAxisSpacing = dp(20);
        bottomExtraHeight = dp(10);
        defaultStrokeWidth = dp(1);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        textPaint.setColor(ContextCompat.getColor(context, R.color.chart_sub_text_color));
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // One line of label text plus an 8dp margin.
        xAxisHeight = metrics.bottom - metrics.top + dp(8);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(dp(0.5f));
        gridPaint.setColor(ContextCompat.getColor(context, R.color.chart_empty_color));
        // Dashes 3dp long with 3dp gaps; onDrawAxis removes the effect for the axis line and then
        // sets it again.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{dp(3), dp(3)}, 0));

        highlightPaint.setStrokeWidth(dp(1));
        highlightPaint.setColor(ContextCompat.getColor(context, R.color.chart_highlight_color));

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The long press takes its y from its own event, while a tap uses the touchY that
                // onTouchEvent already stored.
                touchY = e.getY();
                startHighlight(e.getX());
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                startHighlight(e.getX());
                return true;
            }
        });
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // region data

    public ChartData<X, EntrySet<E>> getData() {
        return data;
    }

    public void setData(ChartData<X, EntrySet<E>> data) {
        this.data = data;
        // Clears the highlight without calling the listeners.
        highlightIndex = -1;
        updateValueRange();
        requestLayout();
        invalidate();
    }

    /**
     * The lists in the data changed in place.
     */
    public void notifyDataSetInserted() {
        updateValueRange();
        requestLayout();
        invalidate();
    }

    /**
     * count points were inserted at index in the lists of the data. Points inserted before the
     * visible ones keep the visible points where they are.
     */
    public void notifyDataSetInserted(int index, int count) {
        updateValueRange();
        // Keeps the same point highlighted. Example: highlight 5 and 10 points inserted at 0 give
        // highlight 15.
        if (highlightIndex >= index) {
            highlightIndex += count;
        }
        requestLayout();
        invalidate();
        final ILineChartParent parent = getScrollParent();
        // Only inserts at or before the first visible point shift the view. Example: 10 points at
        // 20px spacing scroll the parent by 200px. The scroll is posted because the view has not
        // yet been measured to its new, wider size.
        if (parent != null && index <= getStartIndex()) {
            final int shift = Math.round(count * getSpacing());
            post(() -> parent.scrollBy(shift, 0));
        }
    }

    protected int getXCount() {
        if (data == null || data.getxValues() == null) {
            return 0;
        }
        return data.getxValues().size();
    }

    private void updateValueRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        if (data != null && data.getData() != null) {
            for (EntrySet<E> set : data.getData()) {
                if (set == null || set.getEntries() == null) continue;
                for (E entry : set.getEntries()) {
                    if (entry == null) continue;
                    min = Math.min(min, entry.getValue());
                    max = Math.max(max, entry.getValue());
                }
            }
        }
        // With no entries min stays above max, which gives a range of 0 to 1; the flat case widens
        // the range by 1 each way so the span is never zero.
        if (min > max) {
            min = 0;
            max = 1;
        } else if (min == max) {
            // A flat line sits in the middle.
            min -= 1;
            max += 1;
        }
        // Only the value range is set here; the pixel range is set in onDraw, once the height is
        // known.
        valueMapping.setSrc(min, max);
    }

    // endregion

    // region size and scroll

    @Nullable
    private ILineChartParent getScrollParent() {
        ViewParent parent = getParent();
        // Only the direct parent counts as the scroll parent.
        return parent instanceof ILineChartParent ? (ILineChartParent) parent : null;
    }

    private int getParentWidth() {
        ILineChartParent parent = getScrollParent();
        return parent == null ? getWidth() : parent.getWidth();
    }

    /**
     * Distance between two points.
     */
    protected float getSpacing() {
        int count = getXCount();
        float contentWidth = getParentWidth() - getPaddingLeft() - getPaddingRight();
        // A fixed visible count spreads that many points across one parent width. Example: content
        // width 300 and visibleCount 6 give 60px between points.
        if (visibleCount > 1) {
            return contentWidth / (visibleCount - 1);
        }
        // Without a scroll parent the points fill the view's own width; with 0 or 1 points the
        // spacing is 0 and every point sits at the left padding.
        if (getScrollParent() == null) {
            return count > 1 ? (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) (count - 1) : 0;
        }
        return xAxisSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ILineChartParent parent = getScrollParent();
        if (parent == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int count = getXCount();
        // Example: 31 points at 20px give 600px plus padding. The width is never less than the
        // parent's, and the height follows the spec.
        int width = (int) Math.ceil(Math.max(0, count - 1) * getSpacing()) + getPaddingLeft() + getPaddingRight();
        width = Math.max(width, parent.getWidth());
        setMeasuredDimension(width, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ILineChartParent parent = getScrollParent();
        if (parent != null) {
            parent.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                // Kept for getStartIndex; the view itself is not scrolled.
                scrollX = x;
                // Reaching the first point from a scroll asks for older data.
                if (x <= 0 && oldX > 0 && onLoadListener != null) {
                    onLoadListener.load();
                }
            });
        }
    }

    public void fullScroll() {
        final ILineChartParent parent = getScrollParent();
        if (parent != null) {
            // Posted so it runs after the pending layout; FOCUS_RIGHT moves the parent to the last
            // points.
            post(() -> parent.fullScroll(View.FOCUS_RIGHT));
        }
    }

    /**
     * First point at least partly in view.
     */
    public int getStartIndex() {
        float spacing = getSpacing();
        if (spacing <= 0) return 0;
        // Example: scrollX 205, left padding 5 and spacing 20 give index 10.
        return Math.max(0, (int) ((scrollX - getPaddingLeft()) / spacing));
    }

    /**
     * Points one parent width shows.
     */
    public int getVisibleCount() {
        if (visibleCount > 0) {
            return visibleCount;
        }
        float spacing = getSpacing();
        if (spacing <= 0) return getXCount();
        // Example: parent width 300 and spacing 20 give 16 points.
        return (int) (getParentWidth() / spacing) + 1;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
        requestLayout();
    }

    public void setxAxisSpacing(float xAxisSpacing) {
        this.xAxisSpacing = xAxisSpacing;
        requestLayout();
    }

    /**
     * Space kept between the lowest point and the x axis line.
     */
    public void setBottomExtraHeight(float bottomExtraHeight) {
        this.bottomExtraHeight = bottomExtraHeight;
        invalidate();
    }

    // endregion

    // region listeners

    public void setOnHighlightChangeListener(OnHighlightChangeListener onHighlightChangeListener) {
        this.onHighlightChangeListener = onHighlightChangeListener;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * Renders draw after the lines, in the order they were added.
     */
    public void addRender(Render render) {
        renders.add(render);
        invalidate();
    }

    // endregion

    // region highlight

    public int getHighlightIndex() {
        return highlightIndex;
    }

    public void clearHighlight() {
        // Does nothing when nothing is highlighted, so the listeners are not told about the clear
        // twice.
        if (highlightIndex == -1) return;
        highlightIndex = -1;
        invalidate();
        if (onHighlightChangeListener != null) {
            onHighlightChangeListener.onChanged(-1, -1);
        }
        if (onSelectedListener != null) {
            onSelectedListener.onSelected(-1);
        }
    }

    private void startHighlight(float x) {
        highlighting = true;
        ILineChartParent parent = getScrollParent();
        if (parent != null) {
            // Stops the parent from scrolling while the finger picks points.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        highlightAt(x);
    }

    private void highlightAt(float x) {
        int count = getXCount();
        if (count == 0) return;
        float spacing = getSpacing();
        // Rounds to the nearest point and then clamps. Example: left padding 0, spacing 20 and x
        // 29 give 1.45, which rounds to 1.
        int index = spacing <= 0 ? 0 : Math.round((x - getPaddingLeft()) / spacing);
        index = Math.max(0, Math.min(count - 1, index));
        // The listeners are called only when the index changes.
        if (index != highlightIndex) {
            highlightIndex = index;
            invalidate();
            if (onHighlightChangeListener != null) {
                onHighlightChangeListener.onChanged(index, nearestSetIndex(index));
            }
            if (onSelectedListener != null) {
                onSelectedListener.onSelected(index);
            }
        }
    }

    private int nearestSetIndex(int index) {
        if (data == null || data.getData() == null) return 0;
        int nearest = 0;
        float best = Float.MAX_VALUE;
        int i = 0;
        // Sets that are null, or have no entry at this index, are skipped but still counted, so
        // the result is the set's position in the data list. Ties keep the earlier set, and with
        // no data the result is 0.
        for (EntrySet<E> set : data.getData()) {
            if (set != null && set.getEntries() != null && index < set.getEntries().size()
                    && set.getEntries().get(index) != null) {
                float distance = Math.abs(getEntryY(set.getEntries().get(index).getValue()) - touchY);
                if (distance < best) {
                    best = distance;
                    nearest = i;
                }
            }
            i++;
        }
        return nearest;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stored before the detector runs, so a tap decided inside it sees the current y.
        touchY = event.getY();
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (highlighting) {
                    highlightAt(event.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (highlighting) {
                    highlighting = false;
                    ILineChartParent parent = getScrollParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
        }
        // Every event is consumed, including ACTION_DOWN, so the view receives the whole gesture.
        return true;
    }

    // endregion

    // region drawing

    @Override
    public Animator getAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DEFAULT_ANIMATION);
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        return animator;
    }

    /**
     * y of the x axis line; the lines are drawn above it.
     */
    protected float getXAxisLineOffsetY() {
        return getHeight() - getPaddingBottom() - xAxisHeight;
    }

    protected float getEntryX(int index) {
        return getPaddingLeft() + index * getSpacing();
    }

    protected float getEntryY(float value) {
        return valueMapping.mapValue(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The lines stay 4dp under the top padding and bottomExtraHeight above the axis; bottom is
        // the destination for the minimum, so larger values are drawn higher.
        float top = getPaddingTop() + dp(4);
        float bottom = getXAxisLineOffsetY() - bottomExtraHeight;
        valueMapping.setDest(bottom, top);
        // Each later step paints over the earlier ones, so the highlight ends up on top of the
        // lines and renders.
        onDrawBackground(canvas);
        onDrawAxis(canvas);
        onDrawLines(canvas);
        for (Render render : renders) {
            render.onDraw(canvas);
        }
        onDrawHighlight(canvas);
    }

    /**
     * Dashed grid lines across the line area.
     */
    protected void onDrawBackground(Canvas canvas) {
        float top = getPaddingTop();
        float bottom = getXAxisLineOffsetY();
        int rows = 4;
        for (int i = 0; i < rows; i++) {
            // Four dashed lines at 0, 1/4, 1/2 and 3/4 of the area; the solid axis line at the
            // bottom is drawn separately.
            float y = top + (bottom - top) * i / rows;
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }
    }

    /**
     * The x axis line and the labels under it; labels that would overlap the previous one are
     * skipped.
     */
    protected void onDrawAxis(Canvas canvas) {
        float axisY = getXAxisLineOffsetY();
        gridPaint.setPathEffect(null);
        canvas.drawLine(0, axisY, getWidth(), axisY, gridPaint);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{dp(3), dp(3)}, 0));
        if (data == null || data.getxValues() == null) return;
        List<X> xValues = data.getxValues();
        // The font's top is negative, so subtracting it puts the text's top on the axis line, and
        // 4dp more moves it down.
        float baseline = axisY - textPaint.getFontMetrics().top + dp(4);
        float lastRight = -Float.MAX_VALUE;
        for (int i = 0; i < xValues.size(); i++) {
            X x = xValues.get(i);
            if (x == null || x.toReadable() == null) continue;
            String text = x.toReadable().toString();
            float width = textPaint.measureText(text);
            float left = getEntryX(i) - width / 2f;
            // Clamps the label inside the view; a label starting within 8dp of the last drawn
            // label's right edge is skipped.
            left = Math.max(0, Math.min(getWidth() - width, left));
            if (left < lastRight + dp(8)) continue;
            canvas.drawText(text, left, baseline, textPaint);
            lastRight = left + width;
        }
    }

    protected void onDrawLines(Canvas canvas) {
        if (data == null || data.getData() == null) return;
        for (EntrySet<E> set : data.getData()) {
            if (set == null || set.getEntries() == null || set.getEntries().isEmpty()) continue;
            List<E> entries = set.getEntries();
            // Example: 50 entries at phase 0.5 draw 25 points. At least one point is used, and a
            // single point gives only a moveTo, which draws nothing.
            int drawCount = Math.max(1, Math.round(entries.size() * phase));
            path.reset();
            for (int i = 0; i < drawCount; i++) {
                float x = getEntryX(i);
                float y = getEntryY(entries.get(i).getValue());
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            linePaint.setColor(set.getColor());
            // A set's own stroke width wins when it is positive; otherwise the 1dp default is
            // used.
            linePaint.setStrokeWidth(set.getStrokeWidth() > 0 ? set.getStrokeWidth() : defaultStrokeWidth);
            canvas.drawPath(path, linePaint);
        }
    }

    /**
     * A vertical line at the highlighted point and a dot on each line.
     */
    protected void onDrawHighlight(Canvas canvas) {
        if (highlightIndex < 0 || data == null || data.getData() == null) return;
        float x = getEntryX(highlightIndex);
        highlightPaint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(x, getPaddingTop(), x, getXAxisLineOffsetY(), highlightPaint);
        highlightPaint.setStyle(Paint.Style.FILL);
        for (EntrySet<E> set : data.getData()) {
            if (set == null || set.getEntries() == null || highlightIndex >= set.getEntries().size()) continue;
            // Saves and restores the paint color, so the vertical line keeps the highlight color
            // on the next frame.
            int color = highlightPaint.getColor();
            highlightPaint.setColor(set.getColor());
            canvas.drawCircle(x, getEntryY(set.getEntries().get(highlightIndex).getValue()), dp(3), highlightPaint);
            highlightPaint.setColor(color);
        }
    }

    /**
     * Position of a point, for renders.
     */
    public float getPointX(int index) {
        // Same x that the lines use, so renders line up with the points.
        return getEntryX(index);
    }

    public float getPointY(float value) {
        return getEntryY(value);
    }

    // endregion
}
