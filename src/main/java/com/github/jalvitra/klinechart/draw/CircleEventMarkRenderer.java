/*
 * Draws a column of filled circular event marks at the centers that an EventMarkLayout supplies.
 * Each mark has a border and a centered label, and an optional dashed connector runs from the
 * layout's anchor to the edge of the first circle. updateRadius derives the radius, hit radius,
 * inner radius and text size from one value. The constructors pass size to it as a radius, but
 * onMarkSizeChanged treats size as a diameter. When the layout reports overflow, the last visible
 * circle shows "+N" instead of its own label. The typeface last applied from the view is cached so
 * the text paint is only updated when it changes.
 */
package com.github.jalvitra.klinechart.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.annotation.Nullable;

import com.github.jalvitra.klinechart.BaseKLineChartView;
import com.github.jalvitra.klinechart.base.EventMarkLayout;
import com.github.jalvitra.klinechart.base.EventMarkStyle;
import com.github.jalvitra.klinechart.base.IEventMarkRenderer;
import com.github.jalvitra.klinechart.entity.KLineMarkEntity;
import com.github.jalvitra.klinechart.utils.ChartColors;
import com.github.jalvitra.klinechart.utils.ViewUtil;

import java.util.List;

/**
 * 默认装饰器：实心圆形事件标记。
 *
 * <p>绘制内容：</p>
 * <ul>
 *     <li>实心圆 fill</li>
 *     <li>细描边 1dp</li>
 *     <li>居中文字</li>
 *     <li>锚点 → 首个圆边缘的细虚线连接</li>
 *     <li>溢出场景：最后一个圆显示 "+N"</li>
 * </ul>
 */
public class CircleEventMarkRenderer implements IEventMarkRenderer<BaseKLineChartView> {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint connectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The border and connector width is 1dp, and the extra touch margin is 4dp.
     */
    private final float strokeWidth;
    private final float hitPadding;
    private final float density;
    private final float scaledDensity;

    /**
     * markRadius is the outer edge used for the connector end. innerRadius is where the circles
     * are drawn.
     */
    private float markRadius;
    private float innerRadius;
    /** 圆半径 + 热区边距 dp2px(4f)。 */
    private float hitRadius;

    private Formatter formatter;
    private Typeface typeface;

    public CircleEventMarkRenderer(Context context) {
        this(context, ViewUtil.dp2px(context, 8), 0);
    }

    public CircleEventMarkRenderer(Context context, float size) {
        this(context, size, 0);
    }

    @Deprecated
    public CircleEventMarkRenderer(Context context, float size, float borderDp) {
        strokeWidth = ViewUtil.dp2px(context, 1);
        hitPadding = ViewUtil.dp2px(context, 4);
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;

        fillPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);

        textPaint.setTextAlign(Paint.Align.CENTER);

        connectorPaint.setStyle(Paint.Style.STROKE);
        connectorPaint.setStrokeWidth(strokeWidth);
        connectorPaint.setPathEffect(new DashPathEffect(new float[]{
                ViewUtil.dp2px(context, 1), ViewUtil.dp2px(context, 1)
        }, 0));

        updateRadius(size);
    }

    @Override
    public void setFormatter(@Nullable Formatter formatter) {
        this.formatter = formatter;
    }

    @Nullable
    @Override
    public Formatter getFormatter() {
        return formatter;
    }

    @Override
    public float getHitRadius() {
        return hitRadius;
    }

    @Override
    public void onMarkSizeChanged(float size) {
        // Size here is a diameter, so 20 becomes radius 10.
        updateRadius(size / 2f);
    }

    private void updateRadius(float radius) {
        markRadius = radius;
        hitRadius = radius + hitPadding;
        // The stroke is centered on innerRadius, so its outer edge lands on markRadius. With
        // radius 24px and stroke 3px, innerRadius is 22.5 and the stroke reaches 24.
        innerRadius = Math.max(0, radius - strokeWidth / 2f);
        // Converts the radius to dp, takes 9/8 of it as sp, then converts back to pixels. With
        // density 2, scaledDensity 2 and radius 16px this gives 8dp, 9sp and 18px.
        float textSize = radius / density * 9f / 8f * scaledDensity;
        textPaint.setTextSize(textSize);
    }

    @Override
    public void drawMark(BaseKLineChartView view, Canvas canvas, EventMarkLayout layout,
                         List<KLineMarkEntity> visibleMarks) {
        Typeface customTypeface = view.getCustomTypeface();
        // The typeface is compared by reference and applied only when the view returns a new
        // non-null one. Fake bold is turned off so the custom face draws as-is.
        if (customTypeface != null && customTypeface != typeface) {
            textPaint.setTypeface(customTypeface);
            textPaint.setFakeBoldText(false);
            typeface = customTypeface;
        }
        float top = layout.getCenterY(0);
        // The connector aims at the first mark's center, so it is skipped when no marks are
        // visible.
        if (layout.drawConnector && !visibleMarks.isEmpty()) {
            drawConnector(canvas, layout, top);
        }
        int borderColor = ChartColors.getInstance().getEventMarkBorderColor();
        int textColor = ChartColors.getInstance().getEventMarkContentColor();
        int lastIndex = visibleMarks.size() - 1;
        for (int i = 0; i < visibleMarks.size(); i++) {
            KLineMarkEntity mark = visibleMarks.get(i);
            // A mark color of 0 counts as unset and falls back to the style color for its mark
            // type.
            int color = mark.getColor() != 0
                    ? mark.getColor()
                    : EventMarkStyle.colorOf(mark.getMarkType());
            String label = labelOf(mark);
            // Overflow replaces the last visible mark's label and color. An overflowCount of 3
            // shows "+3" in the default mark color.
            if (layout.overflowCount > 0 && i == lastIndex) {
                label = "+" + layout.overflowCount;
                color = ChartColors.getInstance().getEventMarkDefaultColor();
            }
            float cy = layout.getCenterY(i);
            fillPaint.setColor(color);
            canvas.drawCircle(layout.cx, cy, innerRadius, fillPaint);
            borderPaint.setColor(borderColor);
            canvas.drawCircle(layout.cx, cy, innerRadius, borderPaint);
            textPaint.setColor(textColor);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Ascent is negative and descent positive, so this centers the glyph box on cy. With
            // ascent -20 and descent 5 the baseline is cy + 7.5.
            float baseline = cy - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(label, layout.cx, baseline, textPaint);
        }
    }

    private void drawConnector(Canvas canvas, EventMarkLayout layout, float firstCenterY) {
        connectorPaint.setColor(ChartColors.getInstance().getEventMarkConnectorColor());
        float fromY = layout.anchorY;
        // The connector stops at the circle edge facing the anchor: the top edge when marks sit
        // below it, the bottom edge otherwise.
        float toY = layout.showOnBottom
                ? firstCenterY - markRadius
                : firstCenterY + markRadius;
        canvas.drawLine(layout.anchorX, fromY, layout.cx, toY, connectorPaint);
    }

}
