/*
 * Builds a DayLineChart at a fixed 500 by 300 size and feeds it a six-slot session of which five
 * bars exist. It then draws the chart into a bitmap and checks the pixels. The session helper and
 * bar helper make anonymous ChartData and BarData with fixed prices. The chart's own Transformer
 * maps each entry to a pixel, and drawnNear and near look there for the line's colour. The colour
 * test measures RGB distance against the light background, so it accepts anti-aliased edges but
 * rejects the background.
 */
package com.evtedex.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evtedex.anno.ServerRun;
import com.evtedex.chart.BarData;
import com.evtedex.chart.ChartData;
import com.evtedex.chart.DayLineChart;
import com.github.mikephil.chartings.components.YAxis;
import com.github.mikephil.chartings.data.Entry;
import com.github.mikephil.chartings.interfaces.datasets.ILineDataSet;
import com.github.mikephil.chartings.utils.Transformer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The detail's time-sharing chart: the app's DayLineChart, given a day's bars, lays them
 * over the whole session and draws the price and average lines where its Transformer puts them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DayLineChartTest extends ServerRun {

    private static final int WIDTH = 500;
    private static final int HEIGHT = 300;
    /**
     * Background the colour test compares against; a pixel only counts as a line colour when it is
     * clearly closer to that colour than this grey is.
     */
    private static final int BACKGROUND = 0xfff2f2f2;

    @Test
    public void barsAreDrawnWhereTheTransformerPutsThemAcrossTheSession() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DayLineChart chart = new DayLineChart(activity);
        chart.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        // Measure and layout must come before setData and draw, so that the chart has a real size
        // when the Transformer's matrix is built.
        chart.layout(0, 0, WIDTH, HEIGHT);
        // six slots in the session, five bars so far; the fifth has no average yet
        String[] closes = {"10.00", "10.40", "10.20", "10.80", "11.00"};
        String[] averages = {"9.80", "9.90", "10.00", "10.10", null};
        chart.setData(session(6, closes, averages));
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));

        // The x axis covers all six session slots, not just the five bars that exist.
        assertEquals(6, chart.getLineData().getXValCount());
        ILineDataSet price = chart.getLineData().getDataSetByIndex(0);
        ILineDataSet average = chart.getLineData().getDataSetByIndex(1);
        // The fifth bar has no average, and it is missing from both lines, so each holds four
        // entries.
        assertEquals(4, price.getEntryCount());
        assertEquals(4, average.getEntryCount());

        Transformer transformer = chart.getTransformer(YAxis.AxisDependency.LEFT);
        int priceColor = ContextCompat.getColor(activity, com.evtedex.commonlib.R.color.SC10);
        int averageColor = ContextCompat.getColor(activity, com.evtedex.commonlib.R.color.bbaeYellowColor);
        float[] previous = null;
        for (int i = 0; i < 4; i++) {
            Entry entry = price.getEntryForIndex(i);
            // Entries keep their slot as x index, so entry i is bar i.
            assertEquals(i, entry.getXIndex());
            float[] point = {i, entry.getVal()};
            transformer.pointValuesToPixel(point);
            // no offsets at the sides: slot i of six sits at i fifths of the width
            assertEquals(i * WIDTH / 5f, point[0], 0.5f);
            assertTrue("no price line at " + Arrays.toString(point), drawnNear(bitmap, point, priceColor));
            if (previous != null) {
                // a higher close sits higher up
                assertEquals(Math.signum(new BigDecimal(closes[i - 1]).compareTo(new BigDecimal(closes[i]))),
                        Math.signum(point[1] - previous[1]), 0f);
            }
            previous = point;

            float[] avg = {i, average.getEntryForIndex(i).getVal()};
            transformer.pointValuesToPixel(avg);
            assertTrue("no average line at " + Arrays.toString(avg), drawnNear(bitmap, avg, averageColor));
        }
        // the bar without an average is not drawn, and nothing is drawn in the slot still to come
        for (int slot = 4; slot < 6; slot++) {
            // Slot 4 maps to x 400; slot 5 maps to 500, which is clamped to 499 to stay inside the
            // bitmap.
            int x = Math.min(WIDTH - 1, Math.round(slot * WIDTH / 5f));
            for (int y = 0; y < HEIGHT; y++) {
                // Every row of the column is checked, so any price-coloured stroke in these slots
                // fails, whatever its height.
                assertFalse("drawn at " + x + "," + y, near(bitmap.getPixel(x, y), priceColor));
            }
        }
    }

    private static ChartData session(int slots, String[] closes, String[] averages) {
        List<BarData> bars = new ArrayList<>();
        for (int i = 0; i < closes.length; i++) {
            // Display times run from 09:30 to 09:34, one per bar, matching the session's start
            // label.
            bars.add(bar(closes[i], averages[i], "09:3" + i));
        }
        return new ChartData() {
            @Override
            public int getTotalCount() {
                return slots;
            }

            @Override
            public List<BarData> getBars() {
                return bars;
            }

            @Override
            public float getPrevClose() {
                // A previous close of 10 sits inside the 9.80 to 11.00 range of the closes and
                // averages.
                return 10f;
            }

            @Override
            public String getStartXValue() {
                return "09:30";
            }

            @Override
            public String getEndXValue() {
                return "16:00";
            }

            // A null middle index and label mean the session has no middle x mark.
            @Override
            public Integer getMiddleXIndex() {
                return null;
            }

            @Override
            public String getMiddleXValue() {
                return null;
            }
        };
    }

    private static BarData bar(String close, String average, String time) {
        return new BarData() {
            @Override
            public BigDecimal getChangePercent() {
                return BigDecimal.ZERO;
            }

            @Override
            public BigDecimal getVolume() {
                return BigDecimal.ONE;
            }

            @Override
            public BigDecimal getClose() {
                return new BigDecimal(close);
            }

            @Override
            public BigDecimal getAvg() {
                // A null average stands for a bar whose average is not known yet.
                return average == null ? null : new BigDecimal(average);
            }

            @Override
            public BigDecimal getPreClose() {
                return BigDecimal.TEN;
            }

            @Override
            public String getDisplayTime() {
                return time;
            }
        };
    }

    /** Whether a pixel of the line's colour lies within two pixels of the point. */
    private static boolean drawnNear(Bitmap bitmap, float[] point, int color) {
        int cx = Math.round(point[0]);
        int cy = Math.round(point[1]);
        // Scans a 5 by 5 box centred on the rounded point and skips cells outside the bitmap, so
        // points on an edge still work.
        for (int x = cx - 2; x <= cx + 2; x++) {
            for (int y = cy - 2; y <= cy + 2; y++) {
                if (x >= 0 && y >= 0 && x < bitmap.getWidth() && y < bitmap.getHeight() && near(bitmap.getPixel(x, y), color)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the pixel is nearer the colour than half its distance from the light chart background. */
    private static boolean near(int pixel, int color) {
        return distance(pixel, color) < distance(BACKGROUND, color) / 2;
    }

    private static double distance(int a, int b) {
        // Plain Euclidean distance over the red, green and blue channels; alpha is ignored.
        return Math.sqrt(Math.pow(Color.red(a) - Color.red(b), 2) + Math.pow(Color.green(a) - Color.green(b), 2)
                + Math.pow(Color.blue(a) - Color.blue(b), 2));
    }
}
