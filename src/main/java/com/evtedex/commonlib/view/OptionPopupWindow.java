/*
 * Drop-down built from string resource ids: setData makes one TextView per id in a vertical
 * container. refresh colors the entry at index selected with R.color.SC10 and the rest with the
 * main text color. Instances come only from create, and the setters return this for chaining, e.g.
 * create(context).setData(ids).setDefault(0).
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.R;

/**
 * Drop-down list of options given as string resources; the chosen one is highlighted and reported
 * with its index and resource id.
 */
public class OptionPopupWindow extends BasePopupWindow {

    public interface OnChangeListener {
        void onChange(OptionPopupWindow window, int item, int id);
    }

    private final LinearLayout container;
    private int[] resIds = new int[0];
    /**
     * -1 highlights nothing, and so does any index with no matching item, because refresh only
     * compares it with existing positions.
     */
    private int selected = -1;
    private OnChangeListener onChangeListener;

    private OptionPopupWindow(Context context) {
        super(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(ThemeCompat.subBackgroundColor(context));
        setContentView(container);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public static OptionPopupWindow create(Context context) {
        return new OptionPopupWindow(context);
    }

    public OptionPopupWindow setData(int[] stringResIds) {
        // Null is treated as an empty list. Old items are removed first, so a second call replaces
        // rather than appends, and the current selection is reapplied to the new items.
        this.resIds = stringResIds == null ? new int[0] : stringResIds;
        container.removeAllViews();
        for (int i = 0; i < resIds.length; i++) {
            container.addView(createItem(i));
        }
        refresh();
        return this;
    }

    /**
     * Only highlights; the listener is not told. Works before or after setData, since refresh
     * recolors whatever items exist.
     */
    public OptionPopupWindow setDefault(int index) {
        selected = index;
        refresh();
        return this;
    }

    public OptionPopupWindow setOnChangeListener(OnChangeListener listener) {
        this.onChangeListener = listener;
        return this;
    }

    private TextView createItem(int index) {
        TextView item = new TextView(mContext);
        int padding = Math.round(16 * mContext.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding / 2, padding, padding / 2);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        item.setText(resIds[index]);
        // Each item captures its own index; tapping the second of two items stores 1 as selected
        // and reports 1 with resIds[1].
        item.setOnClickListener(v -> {
            selected = index;
            refresh();
            if (onChangeListener != null) {
                onChangeListener.onChange(this, index, resIds[index]);
            }
        });
        return item;
    }

    private void refresh() {
        for (int i = 0; i < container.getChildCount(); i++) {
            // The cast holds because setData adds only TextViews from createItem.
            TextView item = (TextView) container.getChildAt(i);
            item.setTextColor(i == selected ? mContext.getResources().getColor(R.color.SC10)
                    : ThemeCompat.mainTextColor(mContext));
        }
    }
}
