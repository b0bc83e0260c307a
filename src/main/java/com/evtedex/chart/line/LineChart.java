/*
 * A FrameLayout that stacks a horizontal scroll parent holding a LineChartBase, a wrap-size
 * container for the highlight tooltip, and a full-size "no data" text. The data methods show the
 * chart or the text depending on whether the data has any x values. Highlight changes from
 * chartBase go to the outside listener first. Then the tooltip is built once through
 * IntroduceAdapter, bound to the highlighted index and moved to the side away from that point.
 */
package com.evtedex.chart.line;

import a.bbae.weight.custom.BBAETextView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtedex.chart.R;
import com.evtedex.chart.data.ChartData;

public class LineChart<X extends LineChartBase.XAxis, E extends LineChartBase.Entry> extends FrameLayout {
    LineChartBase chartBase;
    LineChartBase.OnHighlightChangeListener onHighlightChangeListener;
    LineChartParent parent;
    FrameLayout container;
    /**
     * Kept so that each highlight can change only the gravity and apply it again.
     */
    LayoutParams containerParams;
    private View introduceView;
    IntroduceAdapter introduceAdapter;
    TextView noDataView;

    public LineChart(@NonNull Context context) {
        this(context, null);
    }

    public LineChart(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Children are added in order, so the no-data text is drawn over the chart and the tooltip.
     */
    public LineChart(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        parent = new LineChartParent(context);
        parent.setHorizontalScrollBarEnabled(false);
        parent.setOverScrollMode(View.OVER_SCROLL_NEVER);
        parent.addView(chartBase = new LineChartBase<X, E>(context));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        addView(parent, new LayoutParams(-1, -1));

        addView(container = new FrameLayout(context), containerParams = new LayoutParams(-2, -2));

        container.setVisibility(View.GONE);

        noDataView = new BBAETextView(getContext());
        noDataView.setTextSize(14);
        noDataView.setTextColor(ContextCompat.getColor(getContext(), R.color.helpTextColor));
        noDataView.setGravity(Gravity.CENTER);
        noDataView.setText(R.string.nodata);
        addView(noDataView, new LinearLayout.LayoutParams(-1, -1));

        // Every highlight change from chartBase comes through onHighlight.
        chartBase.setOnHighlightChangeListener(this::onHighlight);
    }

    private void onHighlight(int index, int subIndex){
        if(onHighlightChangeListener != null){
            onHighlightChangeListener.onChanged(index, subIndex);
        }
        // An index of -1 means the highlight was cleared.
        if(index == -1){
            container.setVisibility(View.GONE);
        }else {
            container.setVisibility(View.VISIBLE);
            if(introduceAdapter != null){
                // The tooltip view is created on the first highlight and reused afterwards. An
                // adapter set later binds into that same view without creating a new one.
                if(container.getChildCount() < 1){
                    container.addView(this.introduceView =
                            introduceAdapter.createView(getContext()), new LayoutParams(-1, -1));
                }
                if(introduceView != null){
                    introduceAdapter.bindView(introduceView, chartBase, index);
                }
            }

            // 游标提示显示在高亮点的另一侧
            if(index > (chartBase.getStartIndex() + (chartBase.getVisibleCount() / 2))){
                containerParams.gravity = Gravity.START;
            }else{
                containerParams.gravity = Gravity.END;
            }
            container.setLayoutParams(containerParams);
        }
    }

    public void clearHighlight(){
        chartBase.clearHighlight();
    }

    public void fullScroll(){
        chartBase.fullScroll();
    }

    public LineChartBase<X,E> getChartBase(){
        return chartBase;
    }

    public void notifyDataSetInserted(int index, int count) {
        ChartData data = chartBase.getData();
        boolean hasData = data != null && data.getxValues() != null && data.getxValues().size() > 0;
        // INVISIBLE rather than GONE keeps the chart's space in the scroll parent.
        chartBase.setVisibility(hasData ? VISIBLE : INVISIBLE);
        noDataView.setVisibility(hasData ? GONE : VISIBLE);
        chartBase.notifyDataSetInserted(index, count);
    }

    public void notifyDataSetInserted() {
        ChartData data = chartBase.getData();
        boolean hasData = data != null && data.getxValues() != null && data.getxValues().size() > 0;
        chartBase.setVisibility(hasData ? VISIBLE : INVISIBLE);
        noDataView.setVisibility(hasData ? GONE : VISIBLE);
        chartBase.notifyDataSetInserted();
    }

    /**
     * Visibility is decided from the new data before chartBase receives it.
     */
    public void setData(ChartData<X, LineChartBase.EntrySet<E>> data){
        boolean hasData = data != null && data.getxValues() != null && data.getxValues().size() > 0;
        chartBase.setVisibility(hasData ? VISIBLE : INVISIBLE);
        noDataView.setVisibility(hasData ? GONE : VISIBLE);
        chartBase.setData(data);
        chartBase.invalidate();
    }

    /**
     * 设置游标提示的绑定处理器
     * @param introduceAdapter 若该值为空，则不会显示游标提示
     */
    public void setIntroduceAdapter(IntroduceAdapter<X, E> introduceAdapter) {
        // Applies from the next highlight; nothing is redrawn now.
        this.introduceAdapter = introduceAdapter;
    }

    /**
     * 设置游标点位改变监听事件
     */
    public void setOnHighlightChangeListener(LineChartBase.OnHighlightChangeListener onHighlightChangeListener) {
        this.onHighlightChangeListener = onHighlightChangeListener;
    }

    public void setOnLoadListener(LineChartBase.OnLoadListener onLoadListener){
        chartBase.setOnLoadListener(onLoadListener);
    }

    public void setOnSelectedListener(LineChartBase.OnSelectedListener onSelectedListener){
        chartBase.setOnSelectedListener(onSelectedListener);
    }

    /**
     * 设置折线图的可见点数量
     */
    public void setVisibleCount(int visibleCount){
        chartBase.setVisibleCount(visibleCount);
        chartBase.invalidate();
    }

    /**
     * 开始展示动画
     */
    public void showAnimator(){
        chartBase.getAnimator().start();
    }

    public interface IntroduceAdapter<X extends LineChartBase.XAxis, E extends LineChartBase.Entry>{
        View createView(Context context);
        /**
         * bindView receives the highlighted index as position, every time the highlight moves to a
         * point.
         */
        void bindView(View view, @NonNull LineChartBase<X, E> chart, int position);
    }
}
