/*
 * Builds a chart panel as a ConstraintLayout stacking a flexbox legend on top and a
 * FlatLineBarView below it with a 20dp gap. It also holds a popup container pinned to the chart's
 * top and a "no data" text. setData switches between the chart and the empty text, hands the data
 * to the chart, clears any highlight and rebuilds the legend. The chart reports taps back through
 * onHighlight. That fills the popup with a view from the IntroduceAdapter and pins it to the left
 * or right edge depending on which half of the points was tapped.
 */
package com.evtedex.chart.bar;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.evtedex.chart.IAnimatorChart;
import com.evtedex.chart.PointTextView;
import com.evtedex.chart.R;
import com.evtedex.chart.data.ChartData;
import com.evtedex.chart.data.LineBarChartEntry;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示柱状图，折线图等，实现接口回调
 */
public class FlatLineBarChart<X extends FlatLineBarView.XAxis> extends ConstraintLayout implements FlatLineBarView.OnHighlightListener, IAnimatorChart {

    FlatLineBarView<X> barChart;
    FlexboxLayout legendLayout;
    TextView emptyText;
    IntroduceAdapter introduceAdapter;
    FrameLayout introduceContainer;
    /**
     * 根据情况动态修改偏移形式
     */
    ConstraintLayout.LayoutParams introduceParams;

    public FlatLineBarChart(@NonNull Context context) {
        this(context, null);
    }

    public FlatLineBarChart(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlatLineBarChart(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews must run before resetToUnSelect, which hides the popup container created
        // there. Because provideBarChart is called from here, an override runs before a subclass's
        // own fields are initialized.
        initViews();
        resetToUnSelect();
    }

    private void initViews() {

        legendLayout = new FlexboxLayout(getContext());
        ConstraintLayout.LayoutParams legendParams;
        int legendId = generateViewId();
        {
            legendLayout.setId(legendId);
            legendLayout.setJustifyContent(JustifyContent.SPACE_BETWEEN);
            // MATCH_CONSTRAINT with start and end tied to the parent makes the legend span the
            // full width, and SPACE_BETWEEN spreads the items across it.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            params.startToStart = LayoutParams.PARENT_ID;
            params.endToEnd = LayoutParams.PARENT_ID;
            params.topToTop = LayoutParams.PARENT_ID;
            legendParams = params;
            addView(legendLayout, legendParams);
        }

        // 图标
        barChart = provideBarChart(getContext());
        {
            int id = generateViewId();
            barChart.setId(id);
            barChart.setOnHighlightListener(this);

            // Zero width and height are MATCH_CONSTRAINT, so the chart fills the space between the
            // legend's bottom and the parent's bottom.
            ConstraintLayout.LayoutParams barChartParams = new ConstraintLayout.LayoutParams(0,
                    0);

            barChartParams.topMargin = (int) barChart.dp(20);
            barChartParams.startToStart = LayoutParams.PARENT_ID;
            barChartParams.endToEnd = LayoutParams.PARENT_ID;
            barChartParams.topToBottom = legendId; // 依赖于legendLayout
            barChartParams.bottomToBottom = LayoutParams.PARENT_ID;
            addView(barChart, barChartParams);
        }

        // 介绍
        {
            introduceContainer = new FrameLayout(getContext());
            introduceContainer.setId(generateViewId());
            ConstraintLayout.LayoutParams introduceParams = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            this.introduceParams = introduceParams;
            // Only the top is tied to the chart. The horizontal side is set per highlight in
            // onHighlight.
            introduceParams.topToTop = barChart.getId();
            introduceParams.startToStart = LayoutParams.PARENT_ID;

            introduceContainer.setMinimumHeight(100);
            introduceContainer.setMinimumWidth(100);
            addView(introduceContainer, introduceParams);
        }

        emptyText = new TextView(getContext());
        emptyText.setTextSize(14);
        emptyText.setTextColor(ContextCompat.getColor(getContext(), R.color.chart_sub_text_color));
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setText(R.string.nodata);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        addView(emptyText, layoutParams);
    }

    /**
     * 创建一个图例展示
     */
    private View createLegendItem(int color, CharSequence label) {
        PointTextView legend = new PointTextView(getContext());
        legend.setColor(color);
        legend.setText(label);
        legend.setTextSize(13);
        return legend;
    }

    /**
     * 添加图例
     */
    private void updateLegend(ChartData data, List<FlatLineBarView.EntryConfig> configs) {
        // Configs take precedence over the data's entry sets. With both null the legend is left
        // empty.
        legendLayout.removeAllViews();
        if (configs != null) {
            for (FlatLineBarView.EntryConfig config : configs) {
                legendLayout.addView(createLegendItem(config.getColor(), config.getLabel()));
            }
        } else {

            if (data != null) {
                List<FlatLineBarView.EntrySet> entries = data.getData();
                for (FlatLineBarView.EntrySet entrySet : entries) {
                    legendLayout.addView(createLegendItem(entrySet.getColor(), entrySet.getLabel()));
                }
            }

        }

    }

    @Override
    public Animator getAnimator() {
        return barChart.getAnimator();
    }

    public FlatLineBarView<X> getChart() {
        return barChart;
    }

    /**
     * 高亮点中的计数
     */
    @Override
    public void onHighlight(int position, int viewIndex) {
        // The -1 check comes before the adapter check, so hiding works even when no adapter is
        // set. Any other position does nothing without an adapter.
        if (position == -1) { // 点击的意图是：取消选中状态的区间
            resetToUnSelect();
            return;
        }
        if (introduceAdapter != null) {
            ChartData data = barChart.getData();
            List xValues = data.getxValues();

            List<FlatLineBarView.EntrySet> list = data.getData();
            List<LineBarChartEntry> entries = new ArrayList<>();
            for (FlatLineBarView.EntrySet set : list) {
                entries.add((LineBarChartEntry) set.getEntries().get(position));
            }

            // The popup view is created once, when the container is empty, and reused for later
            // highlights. A later adapter binds into the view made by the first one.
            if ((introduceContainer.getChildCount() > 0) &&
                    (introduceContainer.getChildAt(0) != null)) {
            } else {
                introduceContainer.removeAllViews();
                introduceContainer.addView(introduceAdapter.createView(getContext()));
            }

            View introduceView = introduceContainer.getChildAt(0);
            introduceAdapter.bindView(introduceView, barChart, position, viewIndex);

            // When xValues is null, the number of entry sets stands in for the point count.
            int pointCount = xValues != null ? xValues.size() : list.size();
            // For example, with 10 points, position 5 or higher pins the popup to the start edge,
            // while positions 0 to 4 pin it to the end edge.
            if (position >= pointCount / 2) { // 超过半程
                // 显示在起始位置保留一样的空间
                introduceParams.startToStart = LayoutParams.PARENT_ID;
                introduceParams.endToEnd = LayoutParams.UNSET;
            } else {
                introduceParams.startToStart = LayoutParams.UNSET;
                introduceParams.endToEnd = LayoutParams.PARENT_ID;
            }
            introduceContainer.setLayoutParams(introduceParams);
            introduceContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * 提供图表
     */
    protected FlatLineBarView<X> provideBarChart(Context context) {
        return new FlatLineBarView<X>(getContext());
    }

    /**
     * 重置至未选择的状态
     */
    protected void resetToUnSelect() {
        introduceContainer.setVisibility(GONE);
    }

    public void setData(ChartData<X, FlatLineBarView.EntrySet> data, List<FlatLineBarView.EntryConfig> configs) {
        // No data means a null data object, null xValues or an empty xValues list. The legend is
        // still rebuilt from configs in that case.
        boolean hasData = !(data == null || data.getxValues() == null || data.getxValues().size() <= 0);
        // INVISIBLE rather than GONE keeps the chart's space and id in the layout, so the popup's
        // topToTop constraint still resolves.
        barChart.setVisibility(hasData ? VISIBLE : INVISIBLE);
        emptyText.setVisibility(hasData ? GONE : VISIBLE);
        barChart.setData(data, configs);
        barChart.unFocusHighlight();
        updateLegend(data, configs);

    }

    public void setEmptyText(CharSequence text) {
        emptyText.setText(text);
    }

    /**
     * 设置页面简介Adapter
     */
    public void setIntroduceViewAdapter(IntroduceAdapter<X> adapter) {
        introduceAdapter = adapter;
    }

    public void showAnimator() {
        barChart.showAnimator();
    }

    /**
     * 介绍包含x值
     *
     * @param <X>
     */
    public interface IntroduceAdapter<X extends FlatLineBarView.XAxis> {
        void bindView(View view, FlatLineBarView<X> barChart, int position, int viewIndex);

        View createView(Context context);
    }
}
