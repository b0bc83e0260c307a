/*
 * Horizontal bar that builds one equal-width item for each tab: an icon TextView using
 * TypeFaceManager's typeface above a label. The tabs and tabViews lists share indexes, and
 * updateSelection colors each item by comparing its index with selectedIndex. After
 * setupWithViewPager2, a tap moves the pager and paging selects the tab. Each side checks the
 * current index first, so updates do not loop.
 */
package com.evtedex.newstyle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.manager.TypeFaceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Bottom tab bar of the main screen: one icon-font glyph and one label per tab. Tapping a tab
 * selects it; once linked with setupWithViewPager2 the bar and the pager follow each other.
 */
public class ToolbarBottom extends LinearLayout {

    /**
     * One tab: its label and the string resource holding its icon-font glyph.
     */
    public static final class Tab {
        public final CharSequence label;
        @StringRes
        public final int iconFontRes;

        private Tab(CharSequence label, @StringRes int iconFontRes) {
            this.label = label;
            this.iconFontRes = iconFontRes;
        }

        public static Tab iconFont(CharSequence label, @StringRes int iconFontRes) {
            return new Tab(label, iconFontRes);
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    /**
     * Kept in step with tabs; each array holds the icon and the label of the tab at the same
     * index.
     */
    private final List<TextView[]> tabViews = new ArrayList<>();
    /**
     * -1 means no tab is selected, and every item then shows the normal color.
     */
    private int selectedIndex = -1;
    private ViewPager2 viewPager;

    public ToolbarBottom(@NonNull Context context) {
        this(context, null);
    }

    public ToolbarBottom(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolbarBottom(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public List<Tab> getTabs() {
        // A read-only view of the live list, so later setTabs calls show through it.
        return Collections.unmodifiableList(tabs);
    }

    /**
     * Rebuilds the bar; the selected index is kept when it is still in range.
     */
    public void setTabs(List<Tab> newTabs) {
        tabs.clear();
        // The entries are copied, so later changes to the caller's list don't affect the bar.
        tabs.addAll(newTabs);
        removeAllViews();
        // Cleared before the loop, because createTabView adds one entry for each tab in order.
        tabViews.clear();
        for (int i = 0; i < tabs.size(); i++) {
            // Zero width with weight 1 gives every tab an equal share of the bar.
            addView(createTabView(tabs.get(i), i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // For example, if index 3 was selected and only 2 tabs remain, the selection resets to -1
        // and the pager is not moved.
        if (selectedIndex >= tabs.size()) {
            selectedIndex = -1;
        }
        updateSelection();
    }

    private View createTabView(Tab tab, final int index) {
        Context context = getContext();
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        TextView icon = new TextView(context);
        icon.setGravity(Gravity.CENTER);
        icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        icon.setTypeface(TypeFaceManager.getIns().getTypeFace());
        // Setting the text from an int loads the glyph from the string resource.
        icon.setText(tab.iconFontRes);
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        label.setText(tab.label);
        item.addView(icon);
        item.addView(label);
        // The index is captured for each item, so a tap always selects its own position.
        item.setOnClickListener(v -> setSelectedIndex(index));
        tabViews.add(new TextView[]{icon, label});
        return item;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Selects the tab and, when linked, shows the same page.
     */
    public void setSelectedIndex(int index) {
        // Out-of-range indexes, including -1, are ignored, so this call can never clear the
        // selection.
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        selectedIndex = index;
        updateSelection();
        // The pager jumps without animation, and only when it is on a different page.
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, false);
        }
    }

    private void updateSelection() {
        int selectedColor = ContextCompat.getColor(getContext(), R.color.primaryColor);
        int normalColor = ContextCompat.getColor(getContext(), R.color.color05);
        for (int i = 0; i < tabViews.size(); i++) {
            // Icon and label of the same tab always get the same color.
            int color = i == selectedIndex ? selectedColor : normalColor;
            for (TextView textView : tabViews.get(i)) {
                textView.setTextColor(color);
            }
        }
    }

    /**
     * Links the bar and the pager: the pager starts on the selected tab, and paging selects the
     * matching tab.
     */
    public void setupWithViewPager2(ViewPager2 pager) {
        this.viewPager = pager;
        // When the pager changes page, the matching tab is selected. setSelectedIndex then finds
        // the pager already on that page and doesn't set it again. A page with no matching tab is
        // ignored.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (position != selectedIndex) {
                    setSelectedIndex(position);
                }
            }
        });
        // With nothing selected, the pager keeps its page until its callback selects a tab.
        if (selectedIndex >= 0) {
            pager.setCurrentItem(selectedIndex, false);
        }
    }
}
