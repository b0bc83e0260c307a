/*
 * Draws the CCI indicator panel. drawIndicatorLine is called once per visible point and extends
 * one Path per CCI series, keeping the paths in the shared indicatorLines map between calls. Each
 * path starts with a move and draws from its second valid point on. A call with shouldReset clears
 * every path and draws the panel's reference lines, so it must come before the first point of a
 * pass. drawText writes the legend row for one position, and getMaxValue/getMinValue give the
 * value range across a point's series.
 */
package com.github.jalvitra.klinechart.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.jalvitra.klinechart.BaseKLineChartView;
import com.github.jalvitra.klinechart.base.IChartDraw;
import com.github.jalvitra.klinechart.entity.ICCI;
import com.github.jalvitra.klinechart.entity.IndicatorLine;
import com.github.jalvitra.klinechart.entity.MAIndicator;
import com.github.jalvitra.klinechart.utils.CalcParamsUtil;
import com.github.jalvitra.klinechart.utils.ChartColors;
import com.github.jalvitra.klinechart.utils.ColorUtil;
import com.github.jalvitra.klinechart.utils.KChartListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CCIDraw implements IChartDraw<ICCI> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 指标线Map
     */
    private final Map indicatorLines = new HashMap();

    public CCIDraw(BaseKLineChartView view) {
    }

    public void setTextSize(float textSize) {
        paint.setTextSize(textSize);
    }

    @Override
    public void setTypeface(Typeface typeface) {
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
    }

    @Override
    public void drawTranslated(@Nullable ICCI lastPoint, @NonNull ICCI curPoint, float lastX, float curX, @NonNull Canvas canvas, @NonNull BaseKLineChartView view, int position, boolean showCross, float candleCurrentPrice) {

    }

    /**
     * 获取指标线
     */
    private IndicatorLine getIndicatorLine(int count, String indicator) {
        IndicatorLine line;
        // For example, count 1 yields the key "CCI_1". The line is created on first lookup, so
        // later calls for the same index get back the same path and first flag.
        String key = indicator + "_" + count;
        line = (IndicatorLine) indicatorLines.get(key);
        if (null == line) {
            line = new IndicatorLine();
            indicatorLines.put(key, line);
        }
        return line;
    }

    @Override
    public void drawTimeLine(@NonNull BaseKLineChartView view, @NonNull Canvas canvas, Path mLinPath, float x, float y) {

    }

    @Override
    public void drawBreathingLight(@NonNull BaseKLineChartView view, @NonNull Canvas canvas, float x, float y, float r) {

    }

    @Override
    public void drawIndicatorLine(@NonNull ICCI currentPoint, @NonNull Canvas canvas, @NonNull BaseKLineChartView view, float x, boolean shouldReset, boolean shouldDraw) {
        // Clearing every path and setting its first flag makes the next valid point start a new
        // subpath instead of joining to the previous pass.
        if (shouldReset) {
            for (Map.Entry<String, IndicatorLine> entry : (Set<Map.Entry<String, IndicatorLine>>) indicatorLines.entrySet()) {
                entry.getValue().setFirst(true);
                entry.getValue().getPath().reset();
            }
            view.drawIndicatorRefLine(canvas, "CCI");
        }
        float y;
        List<MAIndicator> point = currentPoint.getCCI();
        if (!KChartListUtils.isEmpty(currentPoint.getCCI())) {
            for (int i = 0; i < point.size(); i++) {
                MAIndicator curMAPoint = point.get(i);
                // Invalid values are skipped without touching the first flag, so the next valid
                // point draws a segment straight across the gap.
                if (!curMAPoint.isNaValue()) {
                    IndicatorLine curl = getIndicatorLine(i, "CCI");
                    y = view.getChildY("CCI", (float) curMAPoint.getCalcResult());
                    // The first valid point of a series only positions the pen; nothing is drawn
                    // until a second point adds a segment.
                    if (curl.isFirst()) {
                        curl.getPath().moveTo(x, y);
                        curl.setFirst(false);
                    } else {
                        curl.getPath().lineTo(x, y);
                        // The path grown so far is handed to the view with this point's color and
                        // width.
                        if (shouldDraw) {
                            curl.setColor(curMAPoint.getColor());
                            curl.setWidth(curMAPoint.getPaintWidth());
                            view.drawIndicatorLine(canvas, curl);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void drawText(@NonNull Canvas canvas, @NonNull BaseKLineChartView view, int position, float x, float y) {
        ICCI point = (ICCI) view.getItem(position);
        drawLegend(point.getCCI(), canvas, view, x, y);
    }

    @Override
    public float getMaxValue(ICCI point) {
        List<MAIndicator> lines = point.getCCI();
        // A point with no series contributes 0 to the range.
        if (KChartListUtils.isEmpty(lines)) return 0;
        // Starting at negative infinity lets any value replace it; for values 120 and -80 the
        // result is 120.
        float max = Float.NEGATIVE_INFINITY;
        for (MAIndicator line : lines) {
            max = Math.max(max, (float) line.getCalcResult());
        }
        return max;

    }

    @Override
    public float getMinValue(ICCI point) {
        List<MAIndicator> lines = point.getCCI();
        if (KChartListUtils.isEmpty(lines)) return 0;
        float min = Float.POSITIVE_INFINITY;
        for (MAIndicator line : lines) {
            min = Math.min(min, (float) line.getCalcResult());
        }
        return min;
    }

    /**
     * 绘制CCI指标图例文字
     */
    private void drawLegend(List calNumbers, Canvas canvas, BaseKLineChartView view, float startX, float startY) {
        String text;
        String textColor;
        // The title shows the configured CCI period and is drawn in the secondary text color.
        String title = CalcParamsUtil.getCalcParamsDisplayText("CCI", String.valueOf(CalcParamsUtil.getCCIPeriod()));
        paint.setColor(ChartColors.getInstance().getTextSecondary());
        canvas.drawText(title, startX, startY, paint);
        // Each legend item starts after the previous text's measured width plus the view's spacing
        // value.
        float textX = startX + paint.measureText(title) + view.getTopMaOrBullSpaceValue();

        if (!KChartListUtils.isEmpty(calNumbers)) {
            for (int i = 0; i < calNumbers.size(); i++) {
                MAIndicator point = (MAIndicator) calNumbers.get(i);
                text = point.getValue() + ":";
                // An invalid value is shown as a formatted 0.
                if (point.isNaValue()) {
                    text = text + view.formatIndicatorValue(0f);
                } else {
                    text = text + view.formatIndicatorValue((float) point.getCalcResult());
                }
                // Item colors come from the MA palette by series index and are parsed from color
                // strings.
                textColor = ColorUtil.getMAColor(i);
                paint.setColor(Color.parseColor(textColor));
                canvas.drawText(text, textX, startY, paint);
                textX = textX + paint.measureText(text) + view.getTopMaOrBullSpaceValue();
            }
        }
    }
}
