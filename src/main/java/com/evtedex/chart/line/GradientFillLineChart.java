/*
 * Draws one or more line series, each over a vertical gradient fill, with an optional dashed
 * reference line. Each onDraw first calls prepare, which scans every set for the value range and
 * the widest stroke and then sets valueMapping from value to y. The fill, reference line and line
 * steps then all share that mapping. Points sit in evenly spaced slots given by maxCount, not by
 * the number of entries. Fills for all sets are drawn first, then the reference line, then the
 * lines, so lines sit on top. The gradient shader is cached in fields and reused while its bounds
 * and start color are unchanged.
 */
package com.evtedex.chart.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtedex.chart.Mapping;
import com.evtedex.chart.data.ChartData;
import com.evtedex.commonlib.R;

import java.util.List;

/**
 * 一个轻量级的渐变填充折线图组件。
 * 支持多条折线，渐变方向（向下/向上），自动 Y 轴缩放，极简样式。
 *
 * 仅支持 LineEntrySet 作为数据源，不支持 Object 类型的 chartData。
 */
public class GradientFillLineChart extends View {
    /**
     * DOWN fills from the line to the bottom, strongest at the top. UP fills from the line to the
     * top, strongest at the bottom.
     */
    public static final int GRADIENT_DOWN = 0;
    public static final int GRADIENT_UP = 1;

    private ChartData chartData;
    private int gradientDirection = GRADIENT_DOWN;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path fillPath = new Path();
    private final Path linePath = new Path();
    /**
     * The value range that valueMapping spreads over the height, set by prepare.
     */
    private float maxRange, minRange;

    private Float referenceLine = null;
    private final Paint referenceLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * NaN means no override, so each set's own stroke width is used.
     */
    private float lineStrokeWidth = Float.NaN;
    /**
     * Number of horizontal slots. Entries past index maxCount-1 land beyond the right inset, and a
     * value of 0 or 1 stacks every point at startX.
     */
    private int maxCount = 0;

    /**
     * The shader is cached under these three keys. With several sets of different colors it is
     * rebuilt for each set on every draw.
     */
    private LinearGradient shader = null;
    private float gradientTop = -1f, gradientBottom = -1f;
    private int gradientColor = 0;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Mapping valueMapping = new Mapping();

    /**
     * Stay at the sentinels set by the constructors until prepare finds a value. drawReferenceLine
     * checks dataMin for this.
     */
    private float dataMax;
    private float dataMin;
    /**
     * Widest resolved stroke, used to inset the plot on every side, or 4px when it is 0.
     */
    private float maxStrokeWidth = 0f;

    /** 参考线区间比例（默认 1%）。 */
    private float minRangePercent = 0.01f;

    public GradientFillLineChart(Context context) {
        super(context);
        // These sentinels let drawReferenceLine tell that no data has been scanned yet.
        dataMax = -Float.MAX_VALUE;
        dataMin = Float.MAX_VALUE;
        initPaints();
    }

    public GradientFillLineChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        dataMax = -Float.MAX_VALUE;
        dataMin = Float.MAX_VALUE;
        initPaints();
    }

    public GradientFillLineChart(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dataMax = -Float.MAX_VALUE;
        dataMin = Float.MAX_VALUE;
        initPaints();
    }

    private void initPaints() {
        fillPaint.setStyle(Paint.Style.FILL);
        referenceLinePaint.setStyle(Paint.Style.STROKE);
        referenceLinePaint.setColor(ContextCompat.getColor(getContext(), R.color.bbae_new_theme_bg_5));
        referenceLinePaint.setStrokeWidth(3f);
        referenceLinePaint.setStrokeCap(Paint.Cap.BUTT);
        // Dash pattern of 6px on and 4px off.
        referenceLinePaint.setPathEffect(new DashPathEffect(new float[] {6f, 4f}, 0f));
    }

    /**
     * 设置参考线区间比例，用于固定 Y 轴范围。
     *
     * @param percent 比例值（如 0.01 表示 1%）
     */
    public void setMinRangePercent(float percent) {
        // Does not redraw; the new percent applies from the next draw.
        this.minRangePercent = percent;
    }

    /**
     * 设置折线/点的统一绘制宽度（像素）。
     *
     * @param width 线宽
     */
    public void setLineStrokeWidth(float width) {
        this.lineStrokeWidth = width;
        invalidate();
    }

    /** 清除自定义线宽，恢复使用数据内各自配置的线宽。 */
    public void clearLineStrokeWidth() {
        this.lineStrokeWidth = Float.NaN;
        invalidate();
    }

    /**
     * 渐变填充方向。
     *
     * @param direction {@link #GRADIENT_DOWN}（上方深度淡）或 {@link #GRADIENT_UP}（下方深度淡）
     */
    public void setGradientDirection(int direction) {
        this.gradientDirection = direction;
        // The cache key has no direction, so clearing the shader is what makes drawFill build a
        // gradient for the new direction.
        this.shader = null;
    }

    /**
     * 设置填充区域起始处透明度。
     *
     * @param alpha 0~1，默认 0.35
     */
    public void setGradientStartAlpha(float alpha) {
        // Changes the start color, which is a cache key, so the shader is rebuilt on the next
        // draw. Nothing is invalidated here.
        this.gradientStartAlpha = alpha;
    }

    /**
     * 设置参考线 Y 值。设为 null 关闭参考线。
     *
     * @param value 参考线的数值
     */
    public void setReferenceLine(Float value) {
        // Values of 0 or below also turn the line off, and the new range applies from the next
        // draw.
        this.referenceLine = value;
    }

    /**
     * 设置横向的点位数量，用于计算点间距。
     *
     * @param count 一屏最大数量
     */
    public void setMaxCount(int count) {
        this.maxCount = count;
    }

    /** 设置数据。仅支持 LineEntrySet 类型的数据集。 */
    public void setData(ChartData<?, ? extends LineEntrySet<? extends LineEntry>> data) {
        this.chartData = data;
        invalidate();
    }

    /** 渐变起始处的透明度，1=不透明，0=完全透明 */
    private float gradientStartAlpha = 0.35f;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs before the null checks; prepare returns early itself when there is no data.
        prepare();
        if (chartData == null) return;
        List<? extends LineEntrySet<? extends LineEntry>> data = chartData.getData();
        if (data == null) return;

        float lineDistance = maxStrokeWidth > 0 ? maxStrokeWidth : 4f;
        float startX = getPaddingLeft() + lineDistance;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight() - (lineDistance * 2);
        int drawCount = maxCount;
        // Example: width 300, no padding and a widest stroke of 4 give startX 4 and contentWidth
        // 292. With maxCount 5, itemWidth is 73, so points fall at x = 4, 77, 150, 223 and 296.
        float itemWidth = drawCount > 1 ? contentWidth / (drawCount - 1) : 0f;

        // 第一步：绘制填充图层
        for (LineEntrySet<? extends LineEntry> set : data) {
            if (set == null) continue;
            List<? extends LineEntry> entries = set.getEntries();
            if (entries == null || entries.isEmpty()) continue;
            drawFill(canvas, startX, itemWidth, contentWidth, set, entries);
        }

        // 参考线画在折线下面
        drawReferenceLine(canvas, startX);

        // 第二步：绘制线条图层
        for (LineEntrySet<? extends LineEntry> set : data) {
            if (set == null) continue;
            List<? extends LineEntry> entries = set.getEntries();
            if (entries == null || entries.isEmpty()) continue;
            drawLine(canvas, startX, itemWidth, set, entries);
        }
    }

    /**
     * 构建填充区域的 Path（折线 + 闭合矩形），并使用 Shader 填充。
     */
    private void drawFill(Canvas canvas, float startX, float itemWidth, float contentWidth,
                          LineEntrySet<? extends LineEntry> entrySet, List<? extends LineEntry> entries) {
        float bottomY = getHeight() - getPaddingBottom();
        float topY = getPaddingTop();
        int lineColor = entrySet.getColor();

        // 构建渐变色：起始色（线条颜色 + 透明度）-> 结束色（线条颜色 + 0）
        int startColor = withAlpha(gradientStartAlpha, lineColor);
        int endColor   = withAlpha(0f, lineColor);

        // Half the stroke, used to push the fill's side edges out past the first and last points,
        // under the line's round caps.
        float lineDistance = resolveStrokeWidth(entrySet) / 2f;
        fillPath.reset();

        float y = valueMapping.mapValue(entries.get(0).getValue());

        // A single point fills a flat-topped block from just left of startX to one slot right of
        // it, or 10px when there is no slot width.
        if (entries.size() == 1) {
            float lineWidth = lineDistance;
            float viewWidth = itemWidth > 0 ? itemWidth : 10f;
            float left  = startX - lineWidth;
            float right = startX + viewWidth + lineWidth;

            if (gradientDirection == GRADIENT_DOWN) {
                fillPath.moveTo(left, bottomY);
                fillPath.lineTo(left, y);
                fillPath.lineTo(right, y);
                fillPath.lineTo(right, bottomY);
            } else {
                fillPath.moveTo(left, topY);
                fillPath.lineTo(left, y);
                fillPath.lineTo(right, y);
                fillPath.lineTo(right, topY);
            }
            fillPath.close();
        } else {
            float lineWidth = lineDistance;
            float x = startX;

            // Several points make a polygon: a vertical edge at the left, then every point in
            // turn, then a level step out and a vertical edge at the right.
            if (gradientDirection == GRADIENT_DOWN) {
                fillPath.moveTo(x - lineWidth, bottomY);
                fillPath.lineTo(x - lineWidth, y);
            } else {
                fillPath.moveTo(x - lineWidth, topY);
                fillPath.lineTo(x - lineWidth, y);
            }
            for (int i = 1; i < entries.size(); i++) {
                x = startX + itemWidth * i;
                y = valueMapping.mapValue(entries.get(i).getValue());
                fillPath.lineTo(x, y);
            }
            lineWidth = lineDistance;
            fillPath.lineTo(x + lineWidth, y);
            if (gradientDirection == GRADIENT_DOWN) {
                fillPath.lineTo(x + lineWidth, bottomY);
            } else {
                fillPath.lineTo(x + lineWidth, topY);
            }
            fillPath.close();
        }

        // The gradient spans the whole padded height rather than starting at the line, so the
        // alpha right under the line depends on how high the line sits.
        if (shader == null || gradientTop != topY || gradientBottom != bottomY
                || gradientColor != startColor) {
            if (gradientDirection == GRADIENT_DOWN) {
                shader = new LinearGradient(0, topY, 0, bottomY, startColor, endColor, Shader.TileMode.CLAMP);
            } else {
                shader = new LinearGradient(0, bottomY, 0, topY, startColor, endColor, Shader.TileMode.CLAMP);
            }
            gradientTop = topY;
            gradientBottom = bottomY;
            gradientColor = startColor;
        }
        fillPaint.setShader(shader);
        canvas.drawPath(fillPath, fillPaint);
    }

    /**
     * 在 Canvas 上绘制折线；只有一个数据点时绘制圆点。
     */
    private void drawLine(Canvas canvas, float startX, float itemWidth,
                          LineEntrySet<? extends LineEntry> entrySet, List<? extends LineEntry> entries) {
        int lineColor = entrySet.getColor();

        float y = valueMapping.mapValue(entries.get(0).getValue());
        // A single entry is drawn as a round-capped point, whose diameter is the stroke width.
        if (entries.size() == 1) {
            // 单个数据点：绘制圆点
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(lineColor);
            linePaint.setStrokeWidth(resolveStrokeWidth(entrySet));
            linePaint.setStrokeCap(Paint.Cap.ROUND);
            float x = startX;
            canvas.drawPoint(x, y, linePaint);
        } else {
            linePath.reset();

            // 从第一个点开始
            linePath.moveTo(startX, y);
            for (int i = 1; i < entries.size(); i++) {
                LineEntry entry = entries.get(i);
                y = valueMapping.mapValue(entry.getValue());
                float x = startX + itemWidth * i;
                linePath.lineTo(x, y);
            }

            // 绘制折线
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(lineColor);
            linePaint.setStrokeWidth(resolveStrokeWidth(entrySet));
            linePaint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawPath(linePath, linePaint);
        }
    }

    /**
     * Must run before any drawing step, since all three steps read valueMapping. It uses the
     * current height, so the mapping follows size changes.
     */
    protected void prepare() {
        if (chartData == null || chartData.getData() == null) return;
        float max = -Float.MAX_VALUE, min = Float.MAX_VALUE;
        float mMaxStrokeWidth = 0f;
        for (LineEntrySet<? extends LineEntry> set : (List<? extends LineEntrySet<? extends LineEntry>>) chartData.getData()) {
            if (set == null) continue;
            float strokeW = resolveStrokeWidth(set);
            if (strokeW > mMaxStrokeWidth) mMaxStrokeWidth = strokeW;
            List<? extends LineEntry> entries = set.getEntries();
            if (entries == null) continue;
            for (LineEntry item : entries) {
                float value = item.getValue();
                if (value < min) min = value;
                if (value > max) max = value;
            }
        }
        this.maxStrokeWidth = mMaxStrokeWidth;
        // When no set has any value, it returns here. The earlier ranges and mapping are kept, but
        // maxStrokeWidth is still updated.
        if (min == Float.MAX_VALUE) return;

        dataMax = max;
        dataMin = min;

        // The range always covers the reference line plus and minus minRangePercent. Example:
        // reference 100, percent 0.01 and data 99.5 to 100.2 give a range of 99 to 101.
        if (referenceLine != null && referenceLine > 0) {
            maxRange = Math.max(referenceLine * (1 + minRangePercent), max);
            minRange = Math.min(referenceLine * (1 - minRangePercent), min);
        } else if (max == min) {
            float diff = computeRangeMargin(max);
            maxRange = max + diff;
            minRange = min - diff;
        } else {
            maxRange = max;
            minRange = min;
        }

        float lineDistance = maxStrokeWidth > 0 ? maxStrokeWidth : 4f;
        valueMapping.setDest(getPaddingTop() + lineDistance, getHeight() - getPaddingBottom() - lineDistance);
        // Source runs from max to min against destination top to bottom, so larger values draw
        // higher.
        valueMapping.setSrc(maxRange, minRange);
    }

    private float computeRangeMargin(float value) {
        // Margin is 0.5% of the value's size, 1 for zero, and never below 0.0001.
        float base = (value == 0f) ? 1f : Math.abs(value) * 0.005f;
        return Math.max(base, 0.0001f);
    }

    /**
     * Positions the line with valueMapping, the same scale as the data.
     */
    private void drawReferenceLine(Canvas canvas, float drawStartX) {
        // Nothing is drawn when the line is off or prepare has not found data yet.
        if (referenceLine == null || referenceLine <= 0 || dataMin == Float.MAX_VALUE) return;

        float refMax = dataMax;
        float refMin = dataMin;
        float defaultMax = referenceLine * (1 + minRangePercent);
        float defaultMin = referenceLine * (1 - minRangePercent);

        // When the data leaves the band around the reference, the line is only drawn within 20% of
        // the data range past the extremes. Example: data 50 to 150 gives margin 20, so a
        // reference of 180 is skipped and 160 is drawn.
        if (dataMax > defaultMax || dataMin < defaultMin) {
            // 数据超出默认区间时，参考线离数据太远则不绘制
            float dataRange = dataMax - dataMin;
            if (dataRange > 0) {
                float margin = dataRange * 0.2f;
                if (referenceLine > dataMax + margin || referenceLine < dataMin - margin) return;
            }
        } else {
            // These are only compared below, to detect a zero-height range.
            refMax = defaultMax;
            refMin = defaultMin;
        }

        float topY = getPaddingTop();
        float bottomY = getHeight() - getPaddingBottom();
        float drawableH = bottomY - topY;
        float refY;
        // Only flat data outside the band reaches this case, and then the line sits at the middle
        // of the padded height.
        if (refMax == refMin) {
            refY = topY + drawableH / 2f;
        } else {
            refY = valueMapping.mapValue(referenceLine);
        }

        // The line runs past the last point, up to the right padding edge.
        float lineEndX = getWidth() - getPaddingRight();
        if (lineEndX <= drawStartX) return;
        canvas.drawLine(drawStartX, refY, lineEndX, refY, referenceLinePaint);
    }

    private float resolveStrokeWidth(LineEntrySet<? extends LineEntry> entrySet) {
        // A set stroke override wins over the width in each set.
        return Float.isNaN(lineStrokeWidth) ? entrySet.getStrokeWidth() : lineStrokeWidth;
    }

    /** 给颜色附加透明度 */
    private int withAlpha(float alpha, int color) {
        int a = Math.min(255, Math.max(0, (int)(alpha * 255)));
        // Replaces the alpha byte. Example: 0.35 gives (int)89.25 = 89, so 0xFF3366CC becomes
        // 0x593366CC.
        return (a << 24) + (color & 0x00FFFFFF);
    }
}
