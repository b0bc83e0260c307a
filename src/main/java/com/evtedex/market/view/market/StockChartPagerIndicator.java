/*
 * Horizontal tab strip that draws a small filled rectangle under the selected tab and highlights
 * its title, kept in step either with a ViewPager or with its own click handling. Tabs come from
 * XML children or from setTabItemTitles, and each gets a click listener that either moves the
 * pager or highlights, scrolls and notifies PageChangeListener directly. scroll turns a page
 * position plus fraction into scrollOffset, which dispatchDraw uses to place the indicator path,
 * and it scrolls the strip itself once the selection nears the right edge. The indicator size and
 * centring gap depend on the view width and visibleTabCount, so onSizeChanged and
 * setVisibleTabCount recompute them.
 */
package com.evtedex.market.view.market;

import a.bbae.weight.custom.BBAETextView;
import a.bbae.weight.util.BBAEPaint;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.market.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 股票分类项目的 指示器
 */

public class StockChartPagerIndicator extends LinearLayout {

    /**
     * Computed during field initialization, after the LinearLayout constructor has run, so
     * getContext is usable; the integer division comes first, e.g. a 1080-pixel screen gives 1080
     * / 3 = 360, times 0.5 = 180.
     */
    private final int maxIndicatorWidth = (int) (getScreenWidth() / 3 * 0.5f);
    public ViewPager mViewPager;
    private Paint indicatorPaint;
    private Path indicatorPath;
    private int visibleTabCount = 5;// 可见页项目的个数
    /**
     * Gap from a tab's left edge to the indicator that centres it in the tab; set by
     * updateIndicatorSize.
     */
    private int indicatorOffset; //相对于单个控件的padding
    private int indicatorWidth, indicatorHeight;
    private PageChangeListener pageChangeListener;
    /**
     * Distance in pixels from the strip's left edge to the current tab start; written by scroll
     * and read by dispatchDraw.
     */
    private float scrollOffset;
// 列表数组
    private List tabTitles;
    /**
     * Counts consecutive scroll calls made while the width is still zero; reset once a call goes
     * through.
     */
    private int pendingScrollAttempts =0 ;

    public StockChartPagerIndicator(Context context) {
        this(context, null);
    }

    public StockChartPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
        // A zero or negative value falls back to 5. Any other value is used as given.
        visibleTabCount = a.getInt(R.styleable.ViewPagerIndicator_item_count, 5);// 获取属性中配置的一屏中显示的页数量
        if (visibleTabCount <= 0) {
            visibleTabCount = 5;
        }
        a.recycle();

        indicatorPaint = new BBAEPaint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(getResources().getColor(R.color.SC10));
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setPathEffect(new CornerPathEffect(3));// 设置圆角

    }

    private void updateIndicatorSize(int w) {
        // Half of one tab's share of w, with integer division first: w = 1000 and 5 tabs give 1000
        // / 5 = 200, then 100, before the cap by maxIndicatorWidth.
        indicatorWidth = (int) (w / visibleTabCount * 0.5f);// 指示器宽度
        indicatorWidth = Math.min(maxIndicatorWidth, indicatorWidth);// 最大是屏幕宽度的6分之1

        // 绘制指示器图形
        updateIndicatorPath();
        // 计算指示器相对于单个控件的padding
        indicatorOffset = (getWidth() / visibleTabCount) / 2 - indicatorWidth / 2;
    }

    private TextView createTabView(String text) {
        BBAETextView textView = new BBAETextView(getContext());
        LinearLayout.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = 1f;
        // Each tab gets an equal share of the screen width, not of this view's width; weight 1
        // lets LinearLayout share out any difference from the available space equally. tabTitles
        // must already hold the new list, and the non-empty check in setTabItemTitles keeps this
        // division off zero.
        lp.width = getScreenWidth() / tabTitles.size();
        textView.setGravity(Gravity.CENTER);
        // The first colour follows the stored isWhiteStyle flag; updateTabTextColors later
        // replaces it with theme resource colours.
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            textView.setTextColor(Color.parseColor("#000000"));
        } else {
            textView.setTextColor(Color.parseColor("#ffffff"));
        }
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        ThemeCompat.autoSizeTextView(textView, 6, 13);
        textView.setLayoutParams(lp);
        return textView;
    }

    private void updateIndicatorPath() {
        indicatorPath = new Path();
        // indicatorWidth / 5 is integer division before the double division: a width of 100 gives
        // 20 / 3.162…, truncated to 6. The rectangle is drawn upward from y = 0, so the canvas
        // translation sets where its base sits.
        indicatorHeight = (int) (indicatorWidth / 5 / Math.sqrt(10));// 根据宽度计算高度
        // 向上绘制矩形指示器
        indicatorPath.moveTo(0, 0);
        indicatorPath.lineTo(indicatorWidth, 0);
        indicatorPath.lineTo(indicatorWidth, -indicatorHeight);
        indicatorPath.lineTo(0, -indicatorHeight);
        indicatorPath.close();
    }

    private void updateTabTextColors() {

        // Resets every TextView child to the unselected colour; callers then call
        // highLightTextView so only one tab stays highlighted.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                if (SPUtility.getBoolean2SP("isWhiteStyle")) {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.SC4));
                } else {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.SC1));
                }

            }
        }
    }

    // 绘制指示器
    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // 偏移画布中的指示器
        // 将指示器偏移到下面
        canvas.translate(indicatorOffset + scrollOffset, getHeight() + 1);
        canvas.drawPath(indicatorPath, indicatorPaint);
        canvas.restore();
        // Children are drawn after the indicator, so tab titles paint over it where they overlap.
        super.dispatchDraw(canvas);
    }

    public int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the full default display width in pixels, independent of this view's own width.
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        return width;
    }

    // 高亮文本
    public void highLightTextView(int pos) {
        // Out-of-range positions do nothing, since getChildAt then returns null and the instanceof
        // check fails; other tabs keep their colours.
        View view = getChildAt(pos);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(getResources().getColor(R.color.SC10));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        int cCount = getChildCount(); // 获取子控件个数

        if (cCount == 0) {
            return;
        }

        // Inflated children lose their weight and get a fixed width of screen width /
        // visibleTabCount, so more children than visibleTabCount run past the screen and rely on
        // scroll to bring them into view.
        for (int i = 0; i < cCount; i++) {
            View view = getChildAt(i);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            lp.weight = 0;
            lp.width = getScreenWidth() / visibleTabCount;// 设置控件宽度
            view.setLayoutParams(lp);
        }
        setItemClickEvent();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateIndicatorSize(w);
    }

    /**
     * 当ViewPager的位置发生滚动是调用
     *
     * @param position: Index 被用于第一页显示（接近0%偏移。），
     * @param offset:   滚动的百分比的表示，从0.0到1.0
     */

    public void scroll(int position, float offset) {
        int tabWidth = getWidth();// 获取自身的宽度

        // The counter only rises while the width is zero: the first two zero-width calls post a
        // retry, the third (counter 3) falls through and goes on with width 0, giving a
        // scrollOffset of 0.
        if (tabWidth == 0 && ++pendingScrollAttempts <3){
            // 如果还未测量完成，则稍后重试，最多重试两次
            post(() -> scroll(position, offset));
            return;
        }
        pendingScrollAttempts = 0;//重置请求次数


        // Integer tab width times the fractional position: width 1000, 5 tabs, position 2 and
        // offset 0.5 give 200 * 2.5 = 500.
        scrollOffset = tabWidth / visibleTabCount * (position + offset);

        int screen = getScreenWidth();

        // Strip scrolling uses the screen-based tab width that onFinishInflate gives children,
        // while scrollOffset uses this view's width.
        int tabViewWidth = screen / visibleTabCount;

        // Only moves the strip mid-swipe and when there are more tabs than fit; offset 0, as from
        // setPos or a click, leaves the scroll position as it was. With 5 visible tabs on a
        // 1080-pixel screen, position 3 and offset 0.5 scroll to 0 * 216 + 108 = 108.
        if (offset > 0) {//向左滚动
            if (position >= (visibleTabCount - 2) && getChildCount() > visibleTabCount) {
                if (visibleTabCount != 1) {
                    int w = visibleTabCount - 2;
                    scrollTo((position - w) * tabViewWidth + (int) (tabViewWidth * offset), 0);
                } else { // 一屏只显示一个项目时
                    // Here visibleTabCount - 2 would be -1, so the strip instead scrolls by
                    // exactly position plus offset tab widths.
                    scrollTo((position) * tabViewWidth + (int) (tabViewWidth * offset), 0);
                }
            }
        }

        invalidate(); // 通知视图进行重绘

    }

    /**
     * 用来动态设置滑到第几页
     *
     * @param item   下标，弟几项
     * @param smooth 是否渐变滑动
     */
    public void setCurrentItem(int item, boolean smooth) {

        // With a pager, its listener from setViewPager does the highlighting and scrolling;
        // otherwise a click on the tab runs the listener from setItemClickEvent, and out-of-range
        // items are ignored.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(item, smooth);//优先交给viewpager处理
        } else if (item >= 0 && item < getChildCount() && getChildAt(item) instanceof TextView) {
            getChildAt(item).performClick();
        }
    }

    /**
     * 给指示器的每个项目添加点击事件
     */
    public void setItemClickEvent() {
        int cCount = getChildCount(); // 获取子控件个数
        // Replaces any earlier listener on each child, so it must run again whenever the children
        // change, as onFinishInflate and setTabItemTitles do.
        for (int i = 0; i < cCount; i++) {
            final int index = i;
            View view = getChildAt(i);
            view.setOnClickListener(new OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // With a pager only the page changes here and highlighting follows through its
                    // onPageSelected; without one, the same steps as setPos run and the selection
                    // is reported directly.
                    if (null != mViewPager) {

                        mViewPager.setCurrentItem(index);

                    } else {
                        updateTabTextColors();
                        highLightTextView(index);
                        scroll(index, 0.0f);

                        if (null != pageChangeListener) {
                            pageChangeListener.onPageSelected(index);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    public void setOnPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Offset 0 moves the indicator but never scrolls the strip, and no listener is notified.
     */
    public void setPos(int pos) {
        updateTabTextColors();
        highLightTextView(pos);
        scroll(pos, 0.0f);
    }


    public void setTabItemTitles(List<String> datas) {
        // A null or empty list leaves the current tabs in place.
        if (datas != null && datas.size() > 0) {
            this.removeAllViews();
            // Assigned before the views are created because createTabView divides by the list
            // size.
            this.tabTitles = datas;
            for (String title : datas) {
                addView(createTabView(title));
            }
            // 给每个项目添加点击事件
            setItemClickEvent();
        }
    }

    /**
     * ViewPager滚动页面事件处理
     *
     * @param viewPager       视图分页）
     * @param curItemPosition 当前项目位置
     */
    public void setViewPager(ViewPager viewPager, int curItemPosition) {
        this.mViewPager = viewPager;
        // Updates the strip on each pager event, then forwards the same event to
        // pageChangeListener when one is set.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // 页面变化监听器
            @Override
            public void onPageScrollStateChanged(int state) {
                if (null != pageChangeListener) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Drives the indicator continuously during a swipe, including the strip scroll,
                // since the offset is above 0 here.
                scroll(position, positionOffset); // 滚动指示器
                if (null != pageChangeListener) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Reset first so the previously selected tab loses its highlight.
                updateTabTextColors();
                highLightTextView(position);
                if (null != pageChangeListener) {
                    pageChangeListener.onPageSelected(position);
                }
            }
        });
        // 默认高亮文本
        viewPager.setCurrentItem(curItemPosition);
        // Other tabs are not reset here, so they keep the colours that createTabView or earlier
        // calls gave them.
        highLightTextView(curItemPosition);
    }

    public void setVisibleTabCount(int visibleTabCount) {
        // The new count applies to the indicator size and to later scroll calls; children already
        // laid out keep their widths.
        this.visibleTabCount = visibleTabCount;
        updateIndicatorSize(getWidth());
        invalidate();
    }

    /**
     * Mirrors ViewPager's page events; onPageSelected is also called by tab clicks when no pager
     * is attached.
     */
    public interface PageChangeListener {
        void onPageSelected(int position);

        void onPageScrolled(int arg0, float arg1, int arg2);

        void onPageScrollStateChanged(int arg0);
    }

}
