/*
 * Draws a cost marker on a chart: a dashed horizontal line at layout.y from x 0 to layout.width,
 * an anchor icon at the start of that line, and optionally a rounded price label with text.
 * Colors, text size, price text and label visibility come from the CostLineLayout passed to each
 * call. Stroke width, dash pattern, paddings and anchor placement come from dimen resources read
 * on every draw. The anchor is the drawable given to setAnchorDrawable when one is set; otherwise
 * it is a bitmap resource decoded on first use and then cached.
 */
package com.github.jalvitra.klinechart.draw;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.github.jalvitra.klinechart.BaseKLineChartView;
import com.github.jalvitra.klinechart.R;
import com.github.jalvitra.klinechart.base.CostLineLayout;
import com.github.jalvitra.klinechart.base.ICostLineRenderer;
import com.github.jalvitra.klinechart.utils.ViewUtil;

public class DefaultCostLineRenderer implements ICostLineRenderer<BaseKLineChartView> {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint priceBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint priceBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Reset and rebuilt on each draw instead of being allocated per frame.
     */
    private final Path linePath = new Path();
    private final RectF anchorRect = new RectF();
    @Nullable
    private Drawable anchorDrawable;
    @Nullable
    private Bitmap anchorBitmap;
    /**
     * Anchor edge length in pixels; the initial -1 marks it unset, so drawCostLine uses the dimen
     * resource.
     */
    private float anchorSize = -1f;

    @Override
    public void drawCostLine(BaseKLineChartView view, Canvas canvas, CostLineLayout layout) {
        Resources resources = view.getResources();
        linePaint.setColor(layout.lineColor);
        linePaint.setStrokeWidth(resources.getDimension(R.dimen.default_cost_line_renderer_line_width));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(new DashPathEffect(new float[]{
                resources.getDimension(R.dimen.default_cost_line_renderer_dash_length),
                resources.getDimension(R.dimen.default_cost_line_renderer_dash_gap)
        }, 0f));

        final float labelHPadding = resources.getDimension(R.dimen.default_cost_line_renderer_label_horizontal_padding);
        final float labelVPadding = resources.getDimension(R.dimen.default_cost_line_renderer_label_vertical_padding);
        final float labelRightPadding = resources.getDimension(R.dimen.default_cost_line_renderer_label_right_padding);
        textPaint.setColor(layout.textColor);
        textPaint.setTextSize(layout.textSize);
        textPaint.setTypeface(view.getCustomTypeface());

        // Reset clears the previous call's segment; without it the path would keep adding lines on
        // every draw.
        linePath.reset();
        linePath.moveTo(0f, layout.y);
        linePath.lineTo(layout.width, layout.y);
        canvas.drawPath(linePath, linePaint);

        // A negative (unset) or NaN anchor size falls back to the dimen resource.
        float anchorSize = this.anchorSize >= 0 ? this.anchorSize
                : resources.getDimension(R.dimen.default_cost_line_renderer_anchor_size);
        float anchorLeft = resources.getDimension(R.dimen.default_cost_line_renderer_anchor_margin_start);
        // Square box whose vertical center sits on the line; for example, y 100 and size 16 give
        // top 92 and bottom 108.
        anchorRect.set(anchorLeft,
                layout.y - anchorSize / 2f,
                anchorLeft + anchorSize,
                layout.y + anchorSize / 2f);
        if (anchorDrawable != null) {
            // Drawable bounds are integers, so each side of the float box is rounded.
            anchorDrawable.setBounds(Math.round(anchorRect.left),
                    Math.round(anchorRect.top),
                    Math.round(anchorRect.right),
                    Math.round(anchorRect.bottom));
            anchorDrawable.draw(canvas);
        } else {
            // Decoded once and cached; if decoding returns null, the next draw tries again.
            if (anchorBitmap == null) {
                anchorBitmap = BitmapFactory.decodeResource(resources, R.drawable.cost_line_anchor);
            }
            if (anchorBitmap != null) {
                // A null source rect scales the whole bitmap into anchorRect.
                canvas.drawBitmap(anchorBitmap, null, anchorRect, bitmapPaint);
            }
        }

        // The line and anchor are drawn even when the label is hidden.
        if (!layout.showPriceLabel) {
            return;
        }

        float labelTextWidth = textPaint.measureText(layout.priceText);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float labelTextHeight = fontMetrics.descent - fontMetrics.ascent;
        float textAnchorX = resources.getDimension(R.dimen.default_cost_line_renderer_label_text_anchor_x);
        // The background starts two horizontal paddings left of textAnchorX, and the text is drawn
        // one padding left of it. So the text sits one padding from the left edge and padding plus
        // right padding from the right edge. Example: anchor 20, padding 4, text width 30 and
        // right padding 6 give a background from 12 to 56 and text from 16 to 46.
        float labelRectLeft = textAnchorX - labelHPadding;
        float labelBackgroundLeft = labelRectLeft - labelHPadding;
        float labelBackgroundRight = textAnchorX + labelTextWidth + labelRightPadding;
        // The height is the font's ascent-to-descent span plus vertical padding on both sides,
        // centred on layout.y.
        float labelTop = layout.y - labelTextHeight / 2f - labelVPadding;
        float labelBottom = layout.y + labelTextHeight / 2f + labelVPadding;
        RectF labelRect = new RectF(labelBackgroundLeft, labelTop, labelBackgroundRight, labelBottom);
        float cornerRadius = layout.priceCornerRadius;
        priceBackgroundPaint.setColor(layout.priceBackgroundColor);
        priceBackgroundPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(labelRect, cornerRadius, cornerRadius, priceBackgroundPaint);

        if (layout.priceBorderWidth > 0f) {
            priceBorderPaint.setColor(layout.priceBorderColor);
            priceBorderPaint.setStrokeWidth(layout.priceBorderWidth);
            priceBorderPaint.setStyle(Paint.Style.STROKE);
            priceBorderPaint.setPathEffect(null);
            // Insetting by half the stroke width keeps the stroke inside the filled background.
            // The corner radius shrinks by the same amount and is clamped at zero; for example,
            // radius 3 with border 8 gives inset 4 and radius 0.
            float inset = layout.priceBorderWidth / 2f;
            RectF borderRect = new RectF(labelRect);
            borderRect.inset(inset, inset);
            float borderCornerRadius = cornerRadius - inset;
            canvas.drawRoundRect(borderRect, Math.max(0f, borderCornerRadius), Math.max(0f, borderCornerRadius), priceBorderPaint);
        }

        // The baseline is derived from layout.y by ViewUtil.getTextBaseLine using textPaint's
        // current metrics, and x matches the label's inner left edge.
        canvas.drawText(layout.priceText,
                textAnchorX - labelHPadding,
                ViewUtil.getTextBaseLine(textPaint, layout.y),
                textPaint);
    }

    @Override
    public void setAnchorDrawable(@Nullable Drawable drawable) {
        // mutate() gives this renderer its own drawable state, so changes are not shared with
        // other drawables from the same resource; passing null brings back the bitmap fallback.
        this.anchorDrawable = drawable == null ? null : drawable.mutate();
    }

    @Override
    public void setAnchorSize(float sizePx) {
        // The value is not checked here: a negative or NaN value makes drawCostLine fall back to
        // the dimen resource.
        this.anchorSize = sizePx;
    }
}
