/*
 * Marker popup for a day line chart that fills five text views with the time, price, average
 * price, change percent and volume of the highlighted point. The ValueGetter passed in at
 * construction supplies the BarData for each highlight. It also supplies the chart width, which is
 * used to pin the popup to the left or right chart edge, away from the touch. The price, average
 * and change-percent views are each passed close minus previous close to
 * TradeUtils.setTextByPnlColor together with their formatted text.
 */
package com.evtedex.chart.mask;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtedex.chart.BarData;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.github.mikephil.chartings.components.MarkerView;
import com.github.mikephil.chartings.data.Entry;
import com.github.mikephil.chartings.highlight.Highlight;

import java.math.BigDecimal;

public class DayLineChartMarkView extends MarkerView {

    private final TextView timeView, currentPriceView, avgPriceView, changePercentView, volumeView;
    private final ValueGetter valueGetter;

    public DayLineChartMarkView(Context context, ValueGetter getter) {
        super(context, R.layout.chart_time_info_mark_view);
        valueGetter = getter;
        timeView = findViewById(R.id.tv_time);
        currentPriceView = findViewById(R.id.tv_current_price);
        avgPriceView = findViewById(R.id.tv_avg_price);
        changePercentView = findViewById(R.id.tv_change_percent);
        volumeView = findViewById(R.id.tv_volume);
    }

    @Override
    public int getXOffset(float xpos) {
        int width = valueGetter.getChartWidth();
        int viewWidth = getWidth();
        // Half the chart width is the threshold. With width 1000 and xpos 600 this returns -600,
        // and xpos plus offset is 0 (left edge). With xpos 300 and viewWidth 200 it returns 500,
        // so the view spans 800 to 1000 (right edge).
        if (xpos > width >> 1) {
            return -(int) xpos;
        } else {
            return width - viewWidth - (int) xpos;
        }
    }

    @Override
    public int getYOffset(float ypos) {
        // Adding this to ypos always gives 0, so the popup stays at the top whatever height was
        // touched.
        return -(int) ypos;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        BarData data = valueGetter.getHighlightData(e, highlight);
        // When the getter finds no data, the views keep the text from the previous refresh.
        if (data == null) {
            return;
        }

        BigDecimal preClosePrice = data.getPreClose();
        BigDecimal endPrice = data.getClose();
        // This difference sets the colour of the change-percent view. The two price views compute
        // the same difference again inline.
        BigDecimal change = BigDecimalUtility.sub(endPrice, preClosePrice);

        timeView.setText(DateUtils.getDatemdHmFromUs(data.getDisplayTime()));
        TradeUtils.setTextByPnlColor(currentPriceView, BigDecimalUtility.sub(endPrice, preClosePrice),
                BBEnvHelper.decimalFormatter(endPrice).split().currency().getResult());

        BigDecimal avgValue = data.getAvg();
        TradeUtils.setTextByPnlColor(avgPriceView, BigDecimalUtility.sub(endPrice, preClosePrice),
                BBEnvHelper.decimalFormatter(avgValue).split().currency().getResult());

        BigDecimal changePercent = data.getChangePercent();
        TradeUtils.setTextByPnlColor(changePercentView, change,
                BBEnvHelper.decimalFormatter(changePercent).signPercent());

        BigDecimal volumeValue = data.getVolume();
        // Volume reads as an integer in a suited unit, then a divider, then the shares word
        // resolved from the context.
        volumeView.setText(BigDecimalUtility.getSuitedUnitInteger(volumeValue) +
                BigDecimalUtility.getEnglishDivier() + BigDecimalUtility.getShares(getContext(), volumeValue));
    }

    public interface ValueGetter {
        int getChartWidth();

        @Nullable
        BarData getHighlightData(Entry entry, Highlight highlight);
    }
}
