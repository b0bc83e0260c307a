/*
 * Builds a row of a title that takes the spare width and two option labels, with selectOne
 * deciding which option is highlighted. Taps and setSelectItem both go through select, which
 * stores the choice and redraws through refresh. Only taps notify listeners, and only when the
 * choice actually changed.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A title and two options of which exactly one is selected, the first one at the start.
 */
public class TwoSelectView extends LinearLayout {

    public interface SelectChangeListener {
        /**
         * isSelectOne is true when the first option is selected.
         */
        void onSelectChange(boolean isSelectOne);
    }

    private final TextView titleView;
    private final TextView oneView;
    private final TextView twoView;
    /**
     * Starts true, so before any call the first option shows selected and isSelecOne returns true.
     */
    private boolean selectOne = true;
    private final List<SelectChangeListener> listeners = new ArrayList<>();

    public TwoSelectView(Context context) {
        this(context, null);
    }

    public TwoSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setTextColor(ThemeCompat.mainTextColor(context));
        addView(titleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        // Added in this order, so the first option sits right after the title and the second at
        // the end.
        oneView = createOption(context);
        twoView = createOption(context);
        // Tapping the option already selected redraws but notifies nobody, since select sees no
        // change.
        oneView.setOnClickListener(v -> select(true, true));
        twoView.setOnClickListener(v -> select(false, true));
        refresh();
    }

    private TextView createOption(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    public void setViewText(String title, String one, String two) {
        titleView.setText(title);
        oneView.setText(one);
        twoView.setText(two);
    }

    /**
     * Selects the first option (true) or the second one; listeners are not told.
     */
    public void setSelectItem(boolean selectOne) {
        select(selectOne, false);
    }

    public boolean isSelecOne() {
        return selectOne;
    }

    /**
     * Null is ignored. The same listener added twice fires twice per change, and this class offers
     * no way to remove one.
     */
    public void addListener(SelectChangeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    private void select(boolean one, boolean notify) {
        // The change is computed before selectOne is overwritten. For example, tapping the second
        // option while the first is selected gives changed = true, and listeners receive false.
        boolean changed = selectOne != one;
        selectOne = one;
        refresh();
        if (notify && changed) {
            for (SelectChangeListener listener : listeners) {
                // Listeners run in the order they were added.
                listener.onSelectChange(selectOne);
            }
        }
    }

    private void refresh() {
        int selectedColor = getResources().getColor(R.color.SC10);
        int normalColor = ThemeCompat.helpTextColor(getContext());
        oneView.setTextColor(selectOne ? selectedColor : normalColor);
        twoView.setTextColor(selectOne ? normalColor : selectedColor);
        // The two selected states are always opposite, matching the colors set above.
        oneView.setSelected(selectOne);
        twoView.setSelected(!selectOne);
        // Both options are made visible on every refresh, so an option hidden from outside
        // reappears at the next selection.
        oneView.setVisibility(View.VISIBLE);
        twoView.setVisibility(View.VISIBLE);
    }
}
