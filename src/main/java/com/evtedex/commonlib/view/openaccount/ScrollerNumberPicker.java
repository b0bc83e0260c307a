/*
 * Turns WheelView's padded indexes into 0-based item indexes, with one padding row at each end.
 * The wheel's settle callback updates selected and calls endSelect. onScrollChanged calls
 * selecting with the row at the centre while the wheel moves, and it keeps a scrolling flag that
 * clears 150 ms after the last scroll change.
 */
package com.evtedex.commonlib.view.openaccount;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of strings with one empty row above and below the selection. It reports the index of
 * the chosen item (0 for the first) while scrolling and when the scroll ends.
 */
public class ScrollerNumberPicker extends WheelView {

    /**
     * endSelect comes once the wheel has settled; selecting can come many times per scroll, often
     * with the same index.
     */
    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    private final List<String> data = new ArrayList<>();
    private int selected;
    private boolean scrolling;
    private OnSelectListener onSelectListener;
    /**
     * Posted 150 ms after each scroll change and removed by the next one, so scrolling turns false
     * only after 150 ms with no movement.
     */
    private final Runnable scrollEnded = () -> scrolling = false;

    public ScrollerNumberPicker(Context context) {
        this(context, null);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOffset(1);
        super.setOnWheelViewListener((selectedIndex, item) -> {
            // The wheel index counts the one padding row set above, so wheel index 3 is item 2;
            // the max keeps the result at 0 or more.
            selected = Math.max(0, selectedIndex - 1);
            if (onSelectListener != null) {
                onSelectListener.endSelect(selected, item);
            }
        });
    }

    public void setData(List<String> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // data is the picker's own list; setItems adds the padding rows for the wheel.
        setItems(data);
    }

    /**
     * Selects the item at index without telling the listener.
     */
    public void setDefault(int index) {
        if (index < 0 || index >= data.size()) {
            return;
        }
        selected = index;
        setSeletion(index);
    }

    public int getSelected() {
        return selected;
    }

    public String getSelectedText() {
        return selected >= 0 && selected < data.size() ? data.get(selected) : "";
    }

    public int getListSize() {
        return data.size();
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrolling = true;
        removeCallbacks(scrollEnded);
        postDelayed(scrollEnded, 150);
        if (onSelectListener != null) {
            int index = centerIndex(t);
            if (index >= 0 && index < data.size()) {
                onSelectListener.selecting(index, data.get(index));
            }
        }
    }

    private int centerIndex(int scrollY) {
        View container = getChildAt(0);
        if (!(container instanceof ViewGroup) || ((ViewGroup) container).getChildCount() == 0) {
            return -1;
        }
        int itemHeight = ((ViewGroup) container).getChildAt(0).getHeight();
        // Scroll position in rows, rounded: with one padding row, scrolling by p rows puts item p
        // in the middle, e.g. scrollY 130 with 40 px rows gives 3; -1 until rows have a height.
        return itemHeight == 0 ? -1 : Math.round(scrollY / (float) itemHeight);
    }
}
