package com.github.jalvitra.klinechart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evtedex.anno.ServerRun;
import com.evtedex.market.chart.KLineChartHelper;
import com.evtedex.market.databinding.FragmentKlineChartBinding;
import com.github.jalvitra.klinechart.entity.KChartConfig;
import com.github.jalvitra.klinechart.entity.MAIndicator;
import com.github.jalvitra.klinechart.entity.TimeQuantum;
import com.github.jalvitra.klinechart.formatter.ValueFormatter;
import com.github.jalvitra.klinechart.utils.ChartColors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/** K-line: the chart of the K-line page, given day candles, computes its indicators and draws the candles where its scale puts them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KLineChartTest extends ServerRun {

    /** Closes of 20 days: up, up, down, then up by 1 a day. Each day opens at the close before. */
    private static final float[] CLOSES = {10, 11, 12, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27};

    @Test
    public void candlesGetTheirIndicatorsAndAreDrawnWhereTheScaleSays() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As the K-line page sets up its chart: the indicator settings, the page's chart view and
        // config, then calculated candles handed to the adapter.
        KLineChartHelper.Companion.ensureIndicatorsRegistered(activity);
        KLineChartView chart = FragmentKlineChartBinding.inflate(activity.getLayoutInflater()).klineChartView;
        chart.setKChatConfig(new KChartConfig(new ValueFormatter(), true, Arrays.asList("MA"),
                Arrays.asList("VOL", "MACD", "RSI"), true, 1L, false, TimeQuantum.DAY1.getInterval(), false));
        chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 480, 800);
        KLineChartAdapter adapter = new KLineChartAdapter();
        chart.setAdapter(adapter);
        List<KLineEntity> candles = candles();
        DataHelper.calculate(candles, TimeZone.getTimeZone("America/New_York"), false, false, false, 1, "US");
        adapter.replaceData(candles);
        chart.updateOverScrollRange();
        chart.resetDefaultScrollX();

        List<KLineEntity> bars = adapter.getDatas();
        // MA5 of the last five closes 23..27; of the first five 10, 11, 12, 11, 12.
        assertEquals(25.0, value(bars.get(19).MA, "MA5"), 1e-4);
        assertEquals(11.2, value(bars.get(4).MA, "MA5"), 1e-4);
        assertTrue(Double.isNaN(value(bars.get(3).MA, "MA5")));
        // BOLL(20, 2) of the 20 closes: mean 356/20 = 17.8, variance 6910/20 - 17.8^2 = 28.66.
        assertEquals(17.8, value(bars.get(19).BOLL, "MID"), 1e-4);
        assertEquals(17.8 + 2 * Math.sqrt(28.66), value(bars.get(19).BOLL, "UPPER"), 1e-3);
        assertEquals(17.8 - 2 * Math.sqrt(28.66), value(bars.get(19).BOLL, "LOWER"), 1e-3);
        // MACD(12, 26, 9) on day 2: DIF = 2(11-10)/13 - 2(11-10)/27 = 28/351, DEA = 2 DIF / 10, MACD = 2 (DIF - DEA).
        double dif = 28.0 / 351;
        assertEquals(dif, value(bars.get(1).MACD, "DIF"), 1e-5);
        assertEquals(dif / 5, value(bars.get(1).MACD, "DEA"), 1e-5);
        assertEquals(1.6 * dif, value(bars.get(1).MACD, "MACD"), 1e-5);
        // KDJ(9, 3, 3) on day 1: high 10.5, low 9, close 10 -> RSV 200/3, K = (2*50 + RSV)/3, D = (2*50 + K)/3, J = 3K - 2D.
        assertEquals(500.0 / 9, value(bars.get(0).KDJ, "K"), 1e-3);
        assertEquals(1400.0 / 27, value(bars.get(0).KDJ, "D"), 1e-3);
        assertEquals(1700.0 / 27, value(bars.get(0).KDJ, "J"), 1e-3);
        // RSI6 on day 6, changes +1 +1 -1 +1 +1 smoothed over 6: gains 3751/7776, all changes 4651/7776.
        assertEquals(100.0 * 3751 / 4651, value(bars.get(5).RSI, "RSI6"), 1e-3);

        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));

        ChartColors colors = ChartColors.getInstance();
        // Day 11 rose from 17 to 18, day 4 fell from 12 to 11: their bodies in the up and down colours.
        assertEquals(colors.getUpColor(), pixel(bitmap, chart, 10, 17.5f));
        assertEquals(colors.getDownColor(), pixel(bitmap, chart, 3, 11.5f));
        // Above day 11's high (18.5) the chart shows no candle.
        assertNotEquals(colors.getUpColor(), pixel(bitmap, chart, 10, 20f));
        // The MA5 line passes day 11 at its value, 16.
        assertNotEquals(colors.getChart_main_background_start_color(), pixel(bitmap, chart, 10, (float) value(bars.get(10).MA, "MA5")));
    }

    private static List<KLineEntity> candles() {
        List<KLineEntity> list = new ArrayList<>();
        long day = 1_700_000_000_000L;
        for (int i = 0; i < CLOSES.length; i++) {
            float open = i == 0 ? 9.5f : CLOSES[i - 1];
            KLineEntity e = new KLineEntity();
            e.date = String.valueOf(day + i * 86_400_000L);
            e.Open = String.valueOf(open);
            e.Close = String.valueOf(CLOSES[i]);
            e.High = String.valueOf(Math.max(open, CLOSES[i]) + 0.5f);
            e.Low = String.valueOf(Math.min(open, CLOSES[i]) - 0.5f);
            e.Volume = "1000";
            list.add(e);
        }
        return list;
    }

    private static double value(List<MAIndicator> line, String label) {
        for (MAIndicator point : line) {
            if (label.equals(point.getValue())) {
                return point.getCalcResult();
            }
        }
        throw new AssertionError("no " + label + " in " + line.size() + " lines");
    }

    private static int pixel(Bitmap bitmap, KLineChartView chart, int index, float price) {
        return bitmap.getPixel(Math.round(chart.translateXtoX(chart.getX(index))), Math.round(chart.getMainY(price)));
    }
}
