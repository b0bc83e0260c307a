/*
 * Turns a list of bars into indicator series stored on each bar. calculate first copies close,
 * high, low and volume into arrays and gives every bar fresh empty indicator lists. It then runs
 * one pass per indicator, and each pass appends labelled points to the matching list. Periods and
 * colors come from the shared ConfigController map under each indicator name, falling back to the
 * DEFAULT_ lists and ColorUtil colors. MA, EMA, BOLL, RSI, CCI and volume carry NaN until their
 * period is filled, while MACD and KDJ have values from the first bar.
 */
package com.github.jalvitra.klinechart;

import com.github.jalvitra.klinechart.entity.Indicators;
import com.github.jalvitra.klinechart.entity.MAIndicator;
import com.github.jalvitra.klinechart.utils.CalcParamsUtil;
import com.github.jalvitra.klinechart.utils.ChartColors;
import com.github.jalvitra.klinechart.utils.ColorUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Calculates the indicators of a bar list in place, with the periods and colors registered in
 * {@link ConfigController}; an indicator that is not registered uses its usual parameters.
 */
public class DataHelper {

    /**
     * Default parameter lists: periods for MA and EMA, period and band width for BOLL, short, long
     * and signal periods for MACD, n, m1 and m2 for KDJ, and periods for RSI.
     */
    private static final List<Integer> DEFAULT_MA = Arrays.asList(5, 10, 20);
    private static final List<Integer> DEFAULT_BOLL = Arrays.asList(20, 2);
    private static final List<Integer> DEFAULT_MACD = Arrays.asList(12, 26, 9);
    private static final List<Integer> DEFAULT_KDJ = Arrays.asList(9, 3, 3);
    private static final List<Integer> DEFAULT_RSI = Arrays.asList(6, 12, 24);

    /**
     * Fills MA, EMA, BOLL, MACD, KDJ, RSI, CCI and the volume averages of every bar. The time zone, market flags, scale and exchange describe the data; the formulas do not
     * depend on them.
     */
    public static void calculate(List<KLineEntity> datas, TimeZone timeZone, boolean isFuture,
                                 boolean isOption, boolean isIndex, int scale, String exchange) {
        // Null or empty input returns without touching any bar.
        if (datas == null || datas.isEmpty()) return;
        int size = datas.size();
        float[] close = new float[size];
        float[] high = new float[size];
        float[] low = new float[size];
        float[] volume = new float[size];
        for (int i = 0; i < size; i++) {
            KLineEntity entity = datas.get(i);
            close[i] = entity.getClosePrice();
            high[i] = entity.getHighPrice();
            low[i] = entity.getLowPrice();
            volume[i] = entity.getVolumeValue();
            // The lists are recreated before any pass, so the passes can append while results of
            // an earlier call are dropped rather than accumulated.
            entity.MA = new ArrayList<>();
            entity.EMA = new ArrayList<>();
            entity.BOLL = new ArrayList<>();
            entity.MACD = new ArrayList<>();
            entity.KDJ = new ArrayList<>();
            entity.RSI = new ArrayList<>();
            entity.CCI = new ArrayList<>();
            entity.VOL = new ArrayList<>();
        }
        // A null map is allowed: indicators() then yields null and every pass uses its defaults.
        Map<String, Indicators> map = ConfigController.getInstance().getIndicatorsMap();

        // MA and EMA share DEFAULT_MA. The flag picks the formula and, through getList, the list
        // on the bar.
        calculateMA(datas, close, "MA", indicators(map, "MA"), DEFAULT_MA, false);
        calculateMA(datas, close, "EMA", indicators(map, "EMA"), DEFAULT_MA, true);
        calculateBoll(datas, close, indicators(map, "BOLL"));
        calculateMacd(datas, close, indicators(map, "MACD"));
        calculateKdj(datas, close, high, low, indicators(map, "KDJ"));
        calculateRsi(datas, close, indicators(map, "RSI"));
        // CCI takes no settings from the map.
        calculateCci(datas, close, high, low);
        calculateVolume(datas, volume);
    }

    private static Indicators indicators(Map<String, Indicators> map, String name) {
        return map == null ? null : map.get(name);
    }

    /**
     * Returns the configured calcParams unless the settings or their list are null or empty.
     * Callers read it by index and supply their own value for each missing later position.
     */
    private static List<Integer> params(Indicators indicators, List<Integer> defaults) {
        if (indicators == null || indicators.getCalcParams() == null || indicators.getCalcParams().isEmpty()) {
            return defaults;
        }
        return indicators.getCalcParams();
    }

    /**
     * Color of the index-th configured item, or ColorUtil.getMAColor(index) when fewer items are
     * configured.
     */
    private static String colorOf(Indicators indicators, int index) {
        if (indicators != null && indicators.getItems() != null && index < indicators.getItems().size()) {
            return indicators.getItems().get(index).getColor();
        }
        return ColorUtil.getMAColor(index);
    }

    /**
     * Wraps one computed value in an MAIndicator whose value text is the label, such as MA5 or
     * UPPER.
     */
    private static MAIndicator point(String label, String color, double value) {
        MAIndicator indicator = new MAIndicator(true, label, "normal", color);
        indicator.setValue(label);
        indicator.setCalcResult(value);
        return indicator;
    }

    /**
     * Periods come from the checked configured lines, named by their period, or the defaults.
     */
    private static void calculateMA(List<KLineEntity> datas, float[] close, String name,
                                    Indicators indicators, List<Integer> defaults, boolean exponential) {
        // periods and colors stay index-aligned: each accepted line adds to both.
        List<Integer> periods = new ArrayList<>();
        List<String> colors = new ArrayList<>();
        if (indicators != null && indicators.getItems() != null && !indicators.getItems().isEmpty()) {
            for (MAIndicator item : indicators.getItems()) {
                // Unchecked lines are skipped, and a line whose name is not an integer is dropped
                // by the catch. If items are configured but none qualify, no lines are produced
                // and the defaults are not used.
                if (!item.isChecked()) continue;
                try {
                    periods.add(Integer.parseInt(item.getName().trim()));
                    colors.add(item.getColor());
                } catch (NumberFormatException ignored) {
                }
            }
        } else {
            // The defaults apply only when no items are configured, colored with ColorUtil colors
            // 0 to 2.
            for (int i = 0; i < defaults.size(); i++) {
                periods.add(defaults.get(i));
                colors.add(ColorUtil.getMAColor(i));
            }
        }
        for (int p = 0; p < periods.size(); p++) {
            int n = periods.get(p);
            String label = name + n;
            double sum = 0;
            double ema = 0;
            for (int i = 0; i < datas.size(); i++) {
                double value;
                if (exponential) {
                    // EMA with weight 2/(n+1), seeded with the first close: for n = 5, closes 10
                    // then 16 give (32 + 4*10) / 6 = 12. Bars before the n-th keep the chain going
                    // but report NaN.
                    ema = i == 0 ? close[i] : (2 * close[i] + (n - 1) * ema) / (n + 1);
                    value = i >= n - 1 ? ema : Double.NaN;
                } else {
                    // Rolling sum: the new close is added and, once more than n are in, the one
                    // that left is subtracted. For n = 3 and closes 1, 2, 3, 4, the fourth bar
                    // gives (10 - 1) / 3 = 3.
                    sum += close[i];
                    if (i >= n) sum -= close[i - n];
                    value = i >= n - 1 ? sum / n : Double.NaN;
                }
                getList(datas.get(i), name).add(point(label, colors.get(p), value));
            }
        }
    }

    /**
     * Any name other than EMA goes to the MA list.
     */
    private static List<MAIndicator> getList(KLineEntity entity, String name) {
        return "EMA".equals(name) ? entity.EMA : entity.MA;
    }

    /**
     * Middle band: average over n bars; upper and lower: middle plus and minus k standard
     * deviations.
     */
    private static void calculateBoll(List<KLineEntity> datas, float[] close, Indicators indicators) {
        // k is read as an integer, so band widths are whole multiples of the deviation.
        List<Integer> params = params(indicators, DEFAULT_BOLL);
        int n = params.get(0);
        int k = params.size() > 1 ? params.get(1) : 2;
        for (int i = 0; i < datas.size(); i++) {
            double mb = Double.NaN;
            double up = Double.NaN;
            double dn = Double.NaN;
            if (i >= n - 1) {
                double sum = 0;
                for (int j = i - n + 1; j <= i; j++) sum += close[j];
                mb = sum / n;
                double variance = 0;
                for (int j = i - n + 1; j <= i; j++) variance += (close[j] - mb) * (close[j] - mb);
                // Population deviation, dividing by n: closes 1, 2, 3 with n = 3 give mb = 2,
                // squared deviations summing to 2 and sd = sqrt(2/3) ≈ 0.816, so with k = 2 the
                // bands are about 3.63 and 0.37.
                double sd = Math.sqrt(variance / n);
                up = mb + k * sd;
                dn = mb - k * sd;
            }
            List<MAIndicator> list = datas.get(i).BOLL;
            // Three points per bar in the order MID, UPPER, LOWER, colored by configured items 0
            // to 2.
            list.add(point("MID", colorOf(indicators, 0), mb));
            list.add(point("UPPER", colorOf(indicators, 1), up));
            list.add(point("LOWER", colorOf(indicators, 2), dn));
        }
    }

    /**
     * DIF = EMA(short) - EMA(long), DEA = EMA(DIF, signal), MACD = 2 * (DIF - DEA).
     */
    private static void calculateMacd(List<KLineEntity> datas, float[] close, Indicators indicators) {
        List<Integer> params = params(indicators, DEFAULT_MACD);
        int shortN = params.get(0);
        int longN = params.size() > 1 ? params.get(1) : 26;
        int signalN = params.size() > 2 ? params.get(2) : 9;
        ChartColors colors = ChartColors.getInstance();
        // The colors come from ChartColors, not from the configuration, and are written as '#'
        // plus eight uppercase hex digits of the int color.
        String difColor = String.format("#%08X", colors.getDIF());
        String deaColor = String.format("#%08X", colors.getDEA());
        String macdColor = String.format("#%08X", colors.getMACD());
        double emaShort = 0;
        double emaLong = 0;
        double dea = 0;
        for (int i = 0; i < datas.size(); i++) {
            // The first bar seeds both averages and DEA, so DIF, DEA and MACD all start at 0
            // rather than NaN.
            if (i == 0) {
                emaShort = close[0];
                emaLong = close[0];
            } else {
                // Same weighting as the EMA in calculateMA: with shortN = 12, the new close counts
                // 2/13.
                emaShort = (2 * close[i] + (shortN - 1) * emaShort) / (shortN + 1);
                emaLong = (2 * close[i] + (longN - 1) * emaLong) / (longN + 1);
            }
            double dif = emaShort - emaLong;
            dea = i == 0 ? dif : (2 * dif + (signalN - 1) * dea) / (signalN + 1);
            double macd = 2 * (dif - dea);
            List<MAIndicator> list = datas.get(i).MACD;
            list.add(point("DIF", difColor, dif));
            list.add(point("DEA", deaColor, dea));
            list.add(point("MACD", macdColor, macd));
        }
    }

    /**
     * RSV over n bars; K and D are smoothed over m1 and m2 bars from 50; J = 3K - 2D.
     */
    private static void calculateKdj(List<KLineEntity> datas, float[] close, float[] high, float[] low,
                                     Indicators indicators) {
        List<Integer> params = params(indicators, DEFAULT_KDJ);
        int n = params.get(0);
        int m1 = params.size() > 1 ? params.get(1) : 3;
        int m2 = params.size() > 2 ? params.get(2) : 3;
        double k = 50;
        double d = 50;
        for (int i = 0; i < datas.size(); i++) {
            // The window is clamped at the first bar, so early bars use what exists: with n = 9,
            // bar 2 looks at bars 0 to 2.
            int start = Math.max(0, i - n + 1);
            float max = high[start];
            float min = low[start];
            for (int j = start; j <= i; j++) {
                max = Math.max(max, high[j]);
                min = Math.min(min, low[j]);
            }
            // A flat window yields RSV 0. For example, high 10, low 0 and close 5 give RSV 50, and
            // with m1 = 3 and K at 50, K stays (2*50 + 50) / 3 = 50.
            double rsv = max == min ? 0 : (close[i] - min) / (max - min) * 100;
            // K and D carry over from bar to bar, so the pass depends on the bars being in time
            // order.
            k = ((m1 - 1) * k + rsv) / m1;
            d = ((m2 - 1) * d + k) / m2;
            // J can leave the 0 to 100 range: K 80 and D 60 give J 120.
            double j = 3 * k - 2 * d;
            List<MAIndicator> list = datas.get(i).KDJ;
            // KDJ colors always come from ColorUtil, and configured items are not consulted.
            list.add(point("K", ColorUtil.getMAColor(0), k));
            list.add(point("D", ColorUtil.getMAColor(1), d));
            list.add(point("J", ColorUtil.getMAColor(2), j));
        }
    }

    /**
     * RSI(n) = smoothed gains / smoothed absolute changes * 100, per configured period.
     */
    private static void calculateRsi(List<KLineEntity> datas, float[] close, Indicators indicators) {
        List<Integer> periods = params(indicators, DEFAULT_RSI);
        for (int p = 0; p < periods.size(); p++) {
            int n = periods.get(p);
            String color = colorOf(indicators, p);
            double gain = 0;
            double change = 0;
            for (int i = 0; i < datas.size(); i++) {
                double value = Double.NaN;
                if (i > 0) {
                    double diff = close[i] - close[i - 1];
                    // Smoothing with weight 1/n on the newest change: for n = 6, a first rise of
                    // 1.2 gives gain = change = 0.2, so the value is 100 once i reaches n - 1.
                    gain = (Math.max(diff, 0) + (n - 1) * gain) / n;
                    change = (Math.abs(diff) + (n - 1) * change) / n;
                    if (i >= n - 1) {
                        // With no movement at all the value is 0 instead of a division by zero.
                        value = change == 0 ? 0 : gain / change * 100;
                    }
                }
                datas.get(i).RSI.add(point("RSI" + n, color, value));
            }
        }
    }

    /**
     * CCI = (TP - MA(TP)) / (0.015 * mean deviation), TP = (high + low + close) / 3.
     */
    private static void calculateCci(List<KLineEntity> datas, float[] close, float[] high, float[] low) {
        // The CCI period comes from CalcParamsUtil, not from the indicator map.
        int n = CalcParamsUtil.getCCIPeriod();
        int size = datas.size();
        double[] tp = new double[size];
        for (int i = 0; i < size; i++) {
            tp[i] = (high[i] + low[i] + close[i]) / 3d;
        }
        for (int i = 0; i < size; i++) {
            double value = Double.NaN;
            if (i >= n - 1) {
                double sum = 0;
                for (int j = i - n + 1; j <= i; j++) sum += tp[j];
                double ma = sum / n;
                double md = 0;
                for (int j = i - n + 1; j <= i; j++) md += Math.abs(tp[j] - ma);
                md /= n;
                // 0.015 is the constant of the formula. A zero mean deviation, which happens when
                // all typical prices in the window are equal, yields 0.
                value = md == 0 ? 0 : (tp[i] - ma) / (0.015 * md);
            }
            datas.get(i).CCI.add(point("CCI", ColorUtil.getMAColor(0), value));
        }
    }

    /**
     * Volume averages over 5 and 10 bars.
     */
    private static void calculateVolume(List<KLineEntity> datas, float[] volume) {
        // The periods are fixed, and the labels are MA5 and MA10 with ColorUtil colors 0 and 1.
        int[] periods = {5, 10};
        for (int p = 0; p < periods.length; p++) {
            int n = periods[p];
            double sum = 0;
            for (int i = 0; i < datas.size(); i++) {
                sum += volume[i];
                if (i >= n) sum -= volume[i - n];
                datas.get(i).VOL.add(point("MA" + n, ColorUtil.getMAColor(p), i >= n - 1 ? sum / n : Double.NaN));
            }
        }
    }
}
