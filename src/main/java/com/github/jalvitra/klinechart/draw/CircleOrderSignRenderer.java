/*
 * Draws one circular order sign with a 12%-alpha fill, a full-color border and a bold centered
 * label, all in the layout's color. layout.cy is treated as the circle edge nearest the anchor,
 * and the center is shifted one radius away from it. An optional dashed connector joins the anchor
 * to that edge. The radius is the constructor's size and is fixed for the renderer's lifetime.
 */
package com.github.jalvitra.klinechart.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.github.jalvitra.klinechart.BaseKLineChartView;
import com.github.jalvitra.klinechart.base.IOrderSignRenderer;
import com.github.jalvitra.klinechart.base.OrderSignLayout;
import com.github.jalvitra.klinechart.utils.ChartColors;
import com.github.jalvitra.klinechart.utils.ViewUtil;

/**
 * 默认装饰器：圆形委托标记。
 *
 * <p>绘制内容：</p>
 * <ul>
 *     <li>半透明填充圆（12% 透明度）</li>
 *     <li>细描边 1dp</li>
 *     <li>居中粗体文字</li>
 *     <li>从锚点到圆边缘的细虚线连接</li>
 * </ul>
 */
public class CircleOrderSignRenderer implements IOrderSignRenderer<BaseKLineChartView> {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint connectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float radius;
    private final float innerRadius;
    private final float strokeWidth;

    private Typeface typeface;

    public CircleOrderSignRenderer(Context context) {
        this(context, ViewUtil.dp2px(context, 8));
    }

    public CircleOrderSignRenderer(Context context, float size) {
        this.radius = size;
        strokeWidth = ViewUtil.dp2px(context, 1);
        // The stroke is centered on innerRadius so the drawn circle's outer edge stays at radius.
        innerRadius = Math.max(0, radius - strokeWidth / 2f);

        fillPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Converts the radius to dp, takes 9/8 of it as sp, and scales that back to pixels for the
        // label.
        textPaint.setTextSize(radius / context.getResources().getDisplayMetrics().density
                * 9f / 8f * context.getResources().getDisplayMetrics().scaledDensity);

        connectorPaint.setStyle(Paint.Style.STROKE);
        connectorPaint.setStrokeWidth(strokeWidth);
        connectorPaint.setPathEffect(new DashPathEffect(new float[]{
                ViewUtil.dp2px(context, 1), ViewUtil.dp2px(context, 1)
        }, 0));
    }

    @Override
    public void drawOrderSign(BaseKLineChartView view, Canvas canvas, OrderSignLayout layout) {
        Typeface customTypeface = view.getCustomTypeface();
        // Bold is reapplied with a new custom face because swapping the typeface alone would not
        // keep the bold look.
        if (customTypeface != null && customTypeface != typeface) {
            textPaint.setTypeface(customTypeface);
            textPaint.setFakeBoldText(true);
            typeface = customTypeface;
        }
        // Shifts the center one radius away from layout.cy. With cy 100, radius 16 and
        // showOnBottom set, the center is at 116.
        float cy = layout.showOnBottom ? layout.cy + radius : layout.cy - radius;
        if (layout.drawConnector) {
            drawConnector(canvas, layout, cy);
        }
        fillPaint.setColor(layout.color);
        // setAlpha must follow setColor, which would otherwise overwrite it. An opaque color gets
        // alpha round(255 × 0.12) = 31.
        fillPaint.setAlpha(Math.round(Color.alpha(layout.color) * 0.12f));
        canvas.drawCircle(layout.cx, cy, innerRadius, fillPaint);
        borderPaint.setColor(layout.color);
        canvas.drawCircle(layout.cx, cy, innerRadius, borderPaint);

        textPaint.setColor(layout.color);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = cy - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(layout.label, layout.cx, baseline, textPaint);
    }

    private void drawConnector(Canvas canvas, OrderSignLayout layout, float circleCenterY) {
        connectorPaint.setColor(ChartColors.getInstance().getOrderSignConnectorColor());
        float fromY = layout.anchorY;
        // When shown below, center minus radius equals layout.cy, so the connector always ends at
        // the edge nearest the anchor.
        float toY = layout.showOnBottom ? circleCenterY - radius : circleCenterY + radius;
        canvas.drawLine(layout.anchorX, fromY, layout.cx, toY, connectorPaint);
    }

}
