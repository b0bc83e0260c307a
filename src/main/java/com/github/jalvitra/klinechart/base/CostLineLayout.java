/*
 * Immutable snapshot of one cost-price line that an ICostLineRenderer receives in drawCostLine. It
 * holds the line's y position and width inside the main chart rect, the price and its display
 * text, and whether the price label is shown. It also carries the colors, text size, border width
 * and corner radius used to paint the line and its label box.
 */
package com.github.jalvitra.klinechart.base;

import android.graphics.Rect;

import java.math.BigDecimal;

public final class CostLineLayout {
    public final float width;
    public final float y;
    public final Rect mainRect;

    public final BigDecimal price;
    public final String priceText;
    public final boolean showPriceLabel;

    public final int lineColor;
    public final int textColor;
    public final float textSize;
    public final int priceBackgroundColor;
    public final int priceBorderColor;
    public final float priceBorderWidth;
    public final float priceCornerRadius;

    /**
     * Arguments take y before width, the reverse of the field order, so positional callers must
     * not swap the two floats.
     */
    public CostLineLayout(
            float y,
            float width,
            Rect mainRect,
            BigDecimal price,
            String priceText,
            boolean showPriceLabel,
            int lineColor,
            int textColor,
            float textSize,
            int priceBackgroundColor,
            int priceBorderColor,
            float priceBorderWidth,
            float priceCornerRadius) {
        this.width = width;
        this.y = y;
        // Copies the rect so that later changes to the caller's Rect do not move this layout's
        // bounds.
        this.mainRect = new Rect(mainRect);
        this.price = price;
        this.priceText = priceText;
        this.showPriceLabel = showPriceLabel;
        this.lineColor = lineColor;
        this.textColor = textColor;
        this.textSize = textSize;
        this.priceBackgroundColor = priceBackgroundColor;
        this.priceBorderColor = priceBorderColor;
        this.priceBorderWidth = priceBorderWidth;
        this.priceCornerRadius = priceCornerRadius;
    }
}
