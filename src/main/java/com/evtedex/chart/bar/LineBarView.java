/*
 * Draws grouped vertical bars for a chart whose base class supplies the data, the paints, the
 * sizes and the value mapping. onDrawEntries walks each group and each configured bar from left to
 * right. Positive values rise from the top edge of a band around the vertical center that holds
 * the x-axis labels. Other values hang down from the band's bottom edge. touchXToIndex turns a
 * touch x into the group index and the bar index inside it, using the same widths and spacings.
 */
package com.evtedex.chart.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.chart.data.LineBarChartEntry;

import java.util.List;

public class LineBarView<X extends FlatLineBarView.XAxis>extends FlatLineBarView<X> {
    public LineBarView(Context context) {
        super(context);
    }

    public LineBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LineBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDrawEntries(Canvas canvas) {
        if (chartData == null)
            return;

        List<EntrySet> set = chartData.getData();
        if(set == null)
            return;

        // The x-axis label band is centred on this line, so bars start half a label height above
        // or below it.
        final int center = getHeight() / 2;

        textPaint.setTextSize(xAxisTextSize);
        textPaint.getFontMetrics(centerMetrics);
        float xAxisTextHeight = centerMetrics.bottom - centerMetrics.top;

        textPaint.setTextSize(yAxisTextSize);
        textPaint.getFontMetrics(centerMetrics);
        float yAxisTextHeight = centerMetrics.bottom - centerMetrics.top;

        // Only used for negative bars, to find how far down they may reach.
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        // Bars start to the right of the y-axis labels and the space reserved after them.
        float drawStartX = yAxisWidth + yAxisRemainedWidth;
        for(int g = 0; g < set.size(); g++){
            EntrySet groupEntry = set.get(g);
            if(groupEntry != null){
                List<LineBarChartEntry> entrySet = groupEntry.getEntries();
                if(entrySet != null){
                    // Each group draws one bar per entry config, whatever its entry count. Missing
                    // entries count as 0.
                    for(int i = 0; i < entryConfigs.size(); i++){
                        float value = i < entrySet.size()? entrySet.get(i).getValue():0f;
                        EntryConfig entryConfig = entryConfigs.get(i);
                        entryPaint.setColor(entryConfig.getColor());

                        float bottom, top;
                        if(value > 0){
                            bottom = center - xAxisTextHeight / 2f;
                            // Maps 0..yAxisMaxWithFactor onto the band bottom up to half a y-label
                            // height below the top padding, so the top label is not clipped.
                            utilMapping.setSrc(0, yAxisMaxWithFactor);
                            utilMapping.setDest(bottom, getPaddingTop() + yAxisTextHeight / 2f);
                        }else{
                            // A zero value also lands here. It maps to bottom itself, so it draws
                            // a bar of no height.
                            bottom = center + xAxisTextHeight / 2f;
                            utilMapping.setSrc( 0, -yAxisMaxWithFactor);
                            utilMapping.setDest(bottom, getPaddingTop() + contentHeight - yAxisTextHeight / 2f);
                        }

                        // Caps the drawn size at animatorPercent while keeping the sign, e.g. a
                        // value of 50 with animatorPercent at 30 draws as 30.
                        if(Math.abs(value) > animatorPercent) value = animatorPercent * (value > 0? 1:-1);

                        top = utilMapping.mapValue(value);

                        entryRect.set(drawStartX, top, drawStartX + barWidth, bottom);
                        canvas.drawRect(entryRect, entryPaint);

                        drawStartX += entryRect.width() + barSpacing;
                    }
                }
            }
            // Drops the spacing added after the group's last bar and adds the group gap instead.
            // This runs for every group, including null ones.
            drawStartX += -barSpacing + groupSpacing;
        }
    }

    @Override
    public void touchXToIndex(float touchX, @NonNull int[] intPool) {
        // The minus one skips the first group-sized slot. For example, with groupWidth 40,
        // groupSpacing 10 and touchX 130, 130/50 = 2 gives group 1.
        int groupIndex = (int)(touchX /(groupWidth + groupSpacing)) - 1;
        groupIndex = Math.max(0, Math.min(xCount - 1 ,groupIndex));
        intPool[0] = groupIndex;
        // Continuing the example, group 1 starts at 50*2 = 100. With barWidth 8 and barSpacing 2,
        // (130-100)/10 = 3 gives bar 3, clamped to barCount-1.
        float groupStartX = (groupWidth + groupSpacing) * (groupIndex + 1);
        int subIndex = (int)((touchX - groupStartX) /(barWidth + barSpacing));
        subIndex = Math.max(0, Math.min(barCount - 1, subIndex));
        // intPool needs at least two slots: the group index goes in slot 0 and the bar index in
        // slot 1.
        intPool[1] = subIndex;
    }

}
