/*
 * Scroll view of centred text rows that sizes itself to show offset * 2 + 1 of them and snaps to a
 * row once a drag or fling has stopped. setItems pads the list and builds the rows, and onMeasure
 * takes the row height from the first row. Lifting the finger starts scrollStopCheck, which polls
 * the scroll position until it holds still and then calls settle to snap and report the index. Row
 * colours and the selection lines follow every scroll change.
 */
package com.evtedex.commonlib.view.openaccount;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.ThemeCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items. offset empty rows pad both ends, so offset * 2 + 1 rows show and
 * the middle one is the selection; indexes given to and reported by the wheel count the padding,
 * so the first item has index offset.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private static final int DEFAULT_OFFSET = 1;

    private final LinearLayout container;
    private final List<String> items = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int offset = DEFAULT_OFFSET;
    private int displayItemCount;
    /**
     * Index in items, padding included; setItems keeps it between offset and the last real item.
     */
    private int selectedIndex = DEFAULT_OFFSET;
    private int itemHeight;
    private boolean drawAllLine;
    private int itemPaddingLeft;
    private int itemPaddingTop;
    private int itemPaddingRight;
    private int itemPaddingBottom;
    private int itemTextLines = 1;
    private int itemTextSize = 16;
    private OnWheelViewListener onWheelViewListener;
    private final Runnable scrollStopCheck = new Runnable() {
        private int lastY = -1;

        @Override
        public void run() {
            // Runs every 50 ms after a touch ends and settles only when two reads in a row give
            // the same scrollY, so a fling finishes first.
            int y = getScrollY();
            if (y != lastY) {
                lastY = y;
                postDelayed(this, 50);
                return;
            }
            lastY = -1;
            settle();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linePaint.setColor(ThemeCompat.lineColor(context));
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        itemPaddingTop = itemPaddingBottom = dp(10);
    }

    public void setOffset(int offset) {
        // Takes effect at the next setItems; negative values count as 0.
        this.offset = Math.max(0, offset);
    }

    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        if (list != null) {
            items.addAll(list);
        }
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        displayItemCount = offset * 2 + 1;
        container.removeAllViews();
        for (String item : items) {
            container.addView(createItemView(item));
        }
        // Keeps the selection on a real row, e.g. offset 1 with 3 items gives 5 entries and a
        // range of 1 to 3; with no items it becomes offset.
        selectedIndex = Math.max(offset, Math.min(selectedIndex, items.size() - offset - 1));
        requestLayout();
        // itemHeight is set only in onMeasure, so the scroll is posted rather than done here;
        // scrolling by k rows puts padded index k + offset in the middle.
        post(() -> {
            scrollTo(0, (selectedIndex - offset) * itemHeight);
            refreshItemColors();
        });
    }

    /**
     * Selects the item at position among the real items (0 is the first item).
     */
    public void setSeletion(int position) {
        // position counts real items, so item 2 with offset 1 is padded index 3 and scroll
        // position 2 * itemHeight; the listener is not called.
        selectedIndex = position + offset;
        post(() -> smoothScrollTo(0, position * itemHeight));
    }

    public void setDrawAllLine(boolean drawAllLine) {
        this.drawAllLine = drawAllLine;
        invalidate();
    }

    public void setItemPadding(int left, int top, int right, int bottom) {
        itemPaddingLeft = left;
        itemPaddingTop = top;
        itemPaddingRight = right;
        itemPaddingBottom = bottom;
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setPadding(left, top, right, bottom);
        }
    }

    public void setItemTextLines(int lines) {
        itemTextLines = lines;
        // Every child comes from createItemView, so each is a TextView.
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setMaxLines(lines);
        }
    }

    /**
     * Text size of the items in sp.
     */
    public void setItemTextSize(int textSize) {
        itemTextSize = textSize;
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.onWheelViewListener = listener;
    }

    private TextView createItemView(String text) {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSize);
        textView.setMaxLines(itemTextLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(itemPaddingLeft, itemPaddingTop, itemPaddingRight, itemPaddingBottom);
        textView.setText(text);
        return textView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (container.getChildCount() > 0) {
            View first = container.getChildAt(0);
            // A row with no measured height yet is measured on its own at the view's width and its
            // natural height.
            if (first.getMeasuredHeight() == 0) {
                first.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            itemHeight = first.getMeasuredHeight();
            // The height shows exactly displayItemCount rows, e.g. 40 px rows with offset 1 give
            // 120 px.
            setMeasuredDimension(getMeasuredWidth(), itemHeight * displayItemCount);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Recolours on every scroll step so the middle row stays highlighted while moving.
        refreshItemColors();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Restarts the stop check when the finger lifts; the ScrollView's own fling carries on
            // meanwhile.
            removeCallbacks(scrollStopCheck);
            postDelayed(scrollStopCheck, 50);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Snaps to the nearest item once the scroll has stopped and reports it.
     */
    private void settle() {
        if (itemHeight == 0 || items.isEmpty()) {
            return;
        }
        // Nearest row: scrollY 130 with 40 px rows rounds 3.25 to 3. The limit, items.size() -
        // displayItemCount, is the real item count less one, e.g. 5 items with offset 1 give 7 - 3
        // = 4.
        int position = Math.round(getScrollY() / (float) itemHeight);
        int maxPosition = items.size() - displayItemCount;
        position = Math.max(0, Math.min(position, Math.max(0, maxPosition)));
        smoothScrollTo(0, position * itemHeight);
        // The reported index includes the padding, so position 3 with offset 1 reports index 4.
        selectedIndex = position + offset;
        if (onWheelViewListener != null && selectedIndex < items.size()) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    private void refreshItemColors() {
        if (itemHeight == 0) {
            return;
        }
        // The middle row is the rounded scroll position plus the padding rows above it; only that
        // row gets the main text colour, the rest get SC6.
        int center = Math.round(getScrollY() / (float) itemHeight) + offset;
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView textView = (TextView) container.getChildAt(i);
            textView.setTextColor(i == center ? ThemeCompat.mainTextColor(getContext())
                    : getResources().getColor(R.color.SC6));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (itemHeight == 0) {
            return;
        }
        int scrollY = getScrollY();
        int width = getWidth();
        if (drawAllLine) {
            for (int i = 1; i < displayItemCount; i++) {
                // Canvas coordinates include the scroll, so adding scrollY keeps the lines fixed
                // on screen, one between each pair of visible rows.
                float y = scrollY + itemHeight * i;
                canvas.drawLine(0, y, width, y, linePaint);
            }
        } else {
            // Two lines frame the middle row, which starts offset rows below the visible top.
            float top = scrollY + itemHeight * offset;
            float bottom = top + itemHeight;
            canvas.drawLine(0, top, width, top, linePaint);
            canvas.drawLine(0, bottom, width, bottom, linePaint);
        }
    }

    private int dp(float value) {
        // Converts dp to px, e.g. 10 dp at density 3 is 30 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
