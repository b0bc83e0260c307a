/*
 * Horizontal row of equal-width title tabs with a short bar drawn under the selected one. The bar
 * position is kept in scrollOffset as tab width times a possibly fractional tab position. scroll
 * sets it from tab clicks and from the ViewPager's scroll events, and onSizeChanged sets it on a
 * resize. dispatchDraw then centres a bar on that spot. Highlighting resets every title colour and
 * gives the selected one SC10, and page events from the pager or from clicks are passed on to the
 * PageChangeListener.
 */
package com.evtedex.commonlib.view.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.SPUtility;

import java.util.List;

/**
 * Row of tab titles with a bar under the selected one. It follows a ViewPager when one is set;
 * without a pager, a click selects the tab and tells the PageChangeListener.
 */
public class BbaestockViewPagerIndicator extends LinearLayout {

    /**
     * Page events of the indicator, passed on from the ViewPager or from tab clicks.
     */
    public interface PageChangeListener {
        /**
         * position is the left page and positionOffset the fraction towards the next, as the
         * ViewPager reports them.
         */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    protected ViewPager mViewPager;
    protected PageChangeListener pageChangeListener;
    /**
     * Divides the width for the bar and is kept at 1 or more so the divisions are never by zero;
     * it is not taken from the number of titles.
     */
    private int tabNum = 1;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorWidth;
    private int indicatorHeight;
    /**
     * Left edge of the selected tab's slot in px, fractional while a page is being dragged.
     */
    private float scrollOffset;
    private int selectedPosition;

    public BbaestockViewPagerIndicator(Context context) {
        this(context, null);
    }

    public BbaestockViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(getResources().getColor(R.color.SC10));
        // Bar height of 2 dp, e.g. 6 px at density 3.
        indicatorHeight = Math.round(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Number of tabs that share the width.
     */
    public void setTabNum(int tabNum) {
        this.tabNum = Math.max(1, tabNum);
    }

    /**
     * Prepares the bar size for the tab count; call after setTabNum.
     */
    public void initView() {
        // Before layout getWidth() is 0, so the bar width stays 0 and nothing is drawn until
        // onSizeChanged sets it from the real width.
        updateIndicatorWidth(getWidth());
        invalidate();
    }

    protected float tabTextSize() {
        return 14;
    }

    private void updateIndicatorWidth(int width) {
        int tabWidth = width / tabNum;
        // Half a tab, capped at 40 dp: a 1080 px row with 4 tabs at density 3 gives min(135, 120)
        // = 120.
        indicatorWidth = Math.min(tabWidth / 2, Math.round(40 * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateIndicatorWidth(w);
        // Puts the bar back under the selected tab for the new width.
        scrollOffset = w / (float) tabNum * selectedPosition;
    }

    public void setTabItemTitles(List<String> titles) {
        // Null or empty titles keep the current tabs.
        if (titles == null || titles.isEmpty()) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            addView(createTabView(titles.get(i), i));
        }
        resetTextViewColor();
        // Re-highlights selectedPosition so a rebuilt row keeps its selection.
        highLightTextView(selectedPosition);
    }

    private TextView createTabView(String text, int index) {
        TextView textView = new TextView(getContext());
        LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        textView.setLayoutParams(lp);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize());
        textView.setText(text);
        textView.setOnClickListener(v -> {
            // With a pager the click only changes the page; the pager's onPageSelected then
            // highlights the tab and tells the listener.
            if (mViewPager != null) {
                mViewPager.setCurrentItem(index);
            } else {
                selectTab(index);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(index);
                }
            }
        });
        return textView;
    }

    private void selectTab(int position) {
        selectedPosition = position;
        resetTextViewColor();
        highLightTextView(position);
        scroll(position, 0f);
    }

    private void resetTextViewColor() {
        int color = getResources().getColor(SPUtility.getBoolean2SP("isWhiteStyle") ? R.color.SC4 : R.color.SC1);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            }
        }
    }

    public void highLightTextView(int position) {
        // getChildAt gives null for a position outside the tabs, and then no colour changes.
        View view = getChildAt(position);
        if (view instanceof TextView) {
            resetTextViewColor();
            ((TextView) view).setTextColor(getResources().getColor(R.color.SC10));
        }
    }

    private void scroll(int position, float offset) {
        // E.g. a 1080 px row with 4 tabs, position 1 and offset 0.5 gives 270 * 1.5 = 405.
        scrollOffset = getWidth() / (float) tabNum * (position + offset);
        invalidate();
    }

    public void setOnPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Follows viewPager and selects position in it.
     */
    public void setViewPager(ViewPager viewPager, int position) {
        this.mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
                // Moves the bar along with the drag; the highlight changes only in onPageSelected.
                scroll(pos, positionOffset);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(pos, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int pos) {
                selectedPosition = pos;
                highLightTextView(pos);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(pos);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Selection, highlight and bar are set directly here instead of through the listener
        // above.
        selectedPosition = position;
        viewPager.setCurrentItem(position);
        highLightTextView(position);
        scroll(position, 0f);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() == 0 || indicatorWidth <= 0) {
            return;
        }
        float tabWidth = getWidth() / (float) tabNum;
        // Centres the bar in its slot: a 270 px tab and a 120 px bar put its left edge at
        // scrollOffset + 75.
        float left = scrollOffset + (tabWidth - indicatorWidth) / 2f;
        // The bar sits on the bottom edge and is indicatorHeight tall.
        canvas.drawRect(left, getHeight() - indicatorHeight, left + indicatorWidth, getHeight(), indicatorPaint);
    }
}
