/*
 * Draws a crosshair as one horizontal line from layout.left to layout.right at layout.y and one
 * vertical line from layout.top to layout.bottom at layout.x. Color and each line's width come
 * from the CrosshairLayout on every call. A boolean resource decides whether both lines get a dash
 * pattern built from two dimen resources. The two paints are fields reused across calls and
 * reconfigured each time.
 */
package com.github.jalvitra.klinechart.draw;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.github.jalvitra.klinechart.BaseKLineChartView;
import com.github.jalvitra.klinechart.R;
import com.github.jalvitra.klinechart.base.CrosshairLayout;
import com.github.jalvitra.klinechart.base.ICrosshairRenderer;

/**
 * 默认十字线绘制实现。
 */
public class DefaultCrosshairRenderer implements ICrosshairRenderer<BaseKLineChartView> {

    private final Paint horizontalLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint verticalLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Stroke style is fixed once here; color, width and path effect are set on each draw.
     */
    public DefaultCrosshairRenderer() {
        horizontalLinePaint.setStyle(Paint.Style.STROKE);
        verticalLinePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 绘制默认十字线，虚线样式由 XML 中的 dimen/bool 配置决定。
     *
     * @param view 图表视图
     * @param canvas 画布
     * @param layout 十字线布局信息
     */
    @Override
    public void drawCrosshair(BaseKLineChartView view, Canvas canvas, CrosshairLayout layout) {
        Resources resources = view.getResources();
        horizontalLinePaint.setColor(layout.color);
        horizontalLinePaint.setStrokeWidth(layout.horizontalLineWidth);
        verticalLinePaint.setColor(layout.color);
        verticalLinePaint.setStrokeWidth(layout.verticalLineWidth);

        // The flag and dash sizes are read from resources on every draw rather than cached.
        boolean dashed = resources.getBoolean(R.bool.default_crosshair_renderer_dashed);
        if (dashed) {
            DashPathEffect pathEffect = new DashPathEffect(new float[]{
                    resources.getDimension(R.dimen.default_crosshair_renderer_dash_length),
                    resources.getDimension(R.dimen.default_crosshair_renderer_dash_gap)
            }, 0f);
            // A single DashPathEffect instance is shared by both paints, so both lines get the
            // same dash length and gap.
            horizontalLinePaint.setPathEffect(pathEffect);
            verticalLinePaint.setPathEffect(pathEffect);
        } else {
            // Clearing is needed because the paints are reused; otherwise a dash set by an earlier
            // call would carry over.
            horizontalLinePaint.setPathEffect(null);
            verticalLinePaint.setPathEffect(null);
        }

        // 绘制水平线。
        canvas.drawLine(layout.left, layout.y, layout.right, layout.y, horizontalLinePaint);
        // 绘制垂直线。
        canvas.drawLine(layout.x, layout.top, layout.x, layout.bottom, verticalLinePaint);
    }
}
