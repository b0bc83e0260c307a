/*
 * Draws a vertical profit/loss strip for a spread. setData maps the break-even, max-gain, max-loss
 * and underlying prices onto y offsets inside a fixed chartHeight band, with break-even pinned to
 * its middle. onDraw then paints the band, which is half the measured width and centred. The
 * regions above and below break-even each get a solid bar at the outer end, a gradient fading to
 * transparent toward the middle and a centred two-line label. Lines and values mark each price.
 * initPaints runs from every constructor and must come first, because onMeasure and setData read
 * the chartHeight and topMargin it computes.
 */
package com.evtedex.commonlib.view;

import a.bbae.weight.util.BBAEPaint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.model.SpreadRatioRspModel;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.lib.formatter.bigdecimal.AbsBigDecimalFormatter;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * @description: 预估盈亏的表格
 */
public class EstimateProfitLossView extends View {

    private Context context;
    /**
     * Colour of the upper region when isProfitAbove is true and of the lower region otherwise; the
     * isRed preference decides whether this is SC9 or SC8.
     */
    private int firstColor;
    /**
     * Counterpart of firstColor: it colours the lower region when isProfitAbove is true and the
     * upper region otherwise.
     */
    private int secondColor;
    private int transparentColor;
    private int chartHeight; // 表格高度（不包含顶部和底部的间距）
    private int viewWidth; // 表格宽度
    private int barWidth; // 盈利和亏损区域的宽度
    private int horizontalPadding; // 数据标注的内间距
    private int lineSpacing; // 两行文字的间距
    private int topMargin; // 上下的外间距
    /**
     * An offset below topMargin, not a canvas coordinate. It is also the lower edge of the upper
     * coloured region, and it equals chartHeight when there is no break-even, so that region fills
     * the band.
     */
    private int profitY; // 盈利标注的y坐标
    /**
     * An offset below topMargin; it is the upper edge of the lower coloured region drawn by
     * drawProfitBar and drawProfitGradient.
     */
    private int lossY; // 亏损标注的y坐标
    private int underlyingY; // 标的股票当前价格标注的y坐标

    /**
     * Two-line text centred in the upper region. bottomLabel goes in the lower region and is not
     * drawn when there is no break-even.
     */
    private String topLabel;
    private String bottomLabel;
    private String currentPriceLabel; // 标的股票当前价格的文字描述
    private String breakEvenLabel; // 盈亏平衡的文字描述
    private int leftX; // 盈利/亏损背景展示区域的左边x坐标
    private BigDecimal profitPrice = BigDecimal.ZERO; // 盈利数值
    private BigDecimal lossPrice = BigDecimal.ZERO; // 亏损数值
    private BigDecimal breakEvenPrice = BigDecimal.ZERO; // 盈亏平衡数值
    private BigDecimal underlyingPrice = BigDecimal.ZERO; // 标的股票当前价格

    private final float[] gradientStops = {0, 1}; // 渐变的两个渐变点的位置
    private Paint priceTextPaint; // 数据标注的字体
    private Paint barPaint; // 画盈利和亏损背景颜色的画笔
    private Paint axisTextPaint; // 画盈利和亏损显示的文字的画笔
    private Paint dashPaint; // 画虚线的画笔
    private Paint linePaint; // 画虚线数值的标注的画笔
    private Paint gradientPaint; // 画渐变色的画笔

    /**
     * 是否显示盈利的数据在上面
     * 当最大盈利的价格大于等于盈亏平衡价格时，为true，否则为false
     */
    private boolean isProfitAbove = false;
    // 是否没有盈亏平衡点
    private boolean hasNoBreakEven = false;

    // 传入的盈亏平衡点等数据是否有问题
    private boolean isInvalid = false;

    public EstimateProfitLossView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public EstimateProfitLossView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public EstimateProfitLossView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    /**
     * 画盈利背景颜色渐变
     *
     * @param canvas
     */
    private void drawProfitGradient(Canvas canvas) {
        // The gradient runs from transparent at the break-even middle line to the solid colour at
        // lossY, so the lower region fades in toward its bar. CLAMP keeps the end colours beyond
        // the two stops.
        int colors[];
        if (isProfitAbove) {
            colors = new int[]{transparentColor, secondColor};
        } else {
            colors = new int[]{transparentColor, firstColor};
        }
        /*创建渐变*/
        //Shader.TileMode  线性渐变要平铺颜色的模式。
        LinearGradient lgShader = new LinearGradient(leftX, topMargin + chartHeight / 2f, leftX, topMargin + lossY, colors, gradientStops, Shader.TileMode.CLAMP);
        gradientPaint.setShader(lgShader);
        canvas.drawRect(leftX, topMargin + chartHeight / 2f, leftX + barWidth, topMargin + lossY, gradientPaint);
    }

    /**
     * 画盈利背景颜色
     *
     * @param canvas
     */
    private void drawProfitBar(Canvas canvas) {
        // This is the solid part of the lower region, from lossY to the band's bottom edge. Its
        // colour matches the one drawProfitGradient ends in for the same isProfitAbove.
        if (isProfitAbove) {
            barPaint.setColor(secondColor);
        } else {
            barPaint.setColor(firstColor);
        }

        /*绘制矩形*/
        canvas.drawRect(leftX, topMargin + lossY, leftX + barWidth, topMargin + chartHeight, barPaint);
    }

    /**
     * 画亏损背景颜色
     *
     * @param canvas
     */
    private void drawLossBar(Canvas canvas) {
        // This is the solid part of the upper region, from the band's top down to profitY. When
        // there is no break-even, profitY equals chartHeight, so this one rectangle covers the
        // whole band.
        if (isProfitAbove) {
            barPaint.setColor(firstColor);
        } else {
            barPaint.setColor(secondColor);
        }
        /*绘制矩形*/
        canvas.drawRect(leftX, topMargin, leftX + barWidth, topMargin + profitY, barPaint);
    }

    /**
     * 画亏损背景颜色渐变
     *
     * @param canvas
     */
    private void drawLossGradient(Canvas canvas) {
        // Mirror of drawProfitGradient for the upper region: transparent at the middle line, solid
        // colour at profitY.
        int colors[];
        if (isProfitAbove) {
            colors = new int[]{transparentColor, firstColor};
        } else {
            colors = new int[]{transparentColor, secondColor};
        }
        /*创建渐变*/
        LinearGradient lgShader = new LinearGradient(leftX, topMargin + chartHeight / 2f, leftX, topMargin + profitY, colors, gradientStops, Shader.TileMode.CLAMP);
        gradientPaint.setShader(lgShader);
        canvas.drawRect(leftX, topMargin + chartHeight / 2f, leftX + barWidth, topMargin + profitY, gradientPaint);
    }

    /**
     * 画价格标注
     *
     * @param canvas
     * @param lineY   直线的y轴位置
     * @param textY   文字y轴位置
     * @param content 文字的内容
     */
    private void drawPriceMarker(Canvas canvas, int lineY, int textY, String content) {
        barPaint.setColor(Color.BLACK);
        // The line spans only the bar width at lineY. The text is right-aligned to the view's
        // right edge and centred on textY, which onDraw may move away from lineY so labels do not
        // overlap.
        canvas.drawLine(leftX, lineY, leftX + barWidth, lineY, linePaint);
        drawAlignedText(canvas, content, viewWidth, textY, linePaint, Paint.Align.RIGHT);
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        //不开启硬件加速
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Fixed sizes are converted from dp once here. onMeasure and setData depend on chartHeight
        // and topMargin already being set.
        chartHeight = DeviceUtil.dip2px(200, context);
        horizontalPadding = DeviceUtil.dip2px(60, context);
        lineSpacing = DeviceUtil.dip2px(2, context);
        topMargin = DeviceUtil.dip2px(10, context);

        int topBottomColor;
        int centerLineColor;
        // Two stored preferences pick the palette. isRed swaps the two region colours.
        // isWhiteStyle picks topBottomColor for the break-even and current-price labels and lines,
        // and centerLineColor for the max-gain and max-loss markers.
        boolean isWhiteStyle = SPUtility.getBoolean2SP("isWhiteStyle");
        if (SPUtility.getBoolean2SP("isRed")) {
            firstColor = context.getResources().getColor(R.color.SC9);
            secondColor = context.getResources().getColor(R.color.SC8);
        } else {
            firstColor = context.getResources().getColor(R.color.SC8);
            secondColor = context.getResources().getColor(R.color.SC9);
        }

        if (isWhiteStyle) {
            centerLineColor = context.getResources().getColor(R.color.help_text_color_white);
            topBottomColor = context.getResources().getColor(R.color.SC4);
        } else {
            centerLineColor = context.getResources().getColor(R.color.help_text_color_black);
            topBottomColor = context.getResources().getColor(R.color.SC1);
        }
        transparentColor = Color.TRANSPARENT;

        currentPriceLabel = getContext().getString(R.string.spread_current_price);
        breakEvenLabel = getContext().getString(R.string.spread_break_event);

        priceTextPaint = new BBAEPaint();
        gradientPaint = new BBAEPaint(); // 渐变色
        barPaint = new BBAEPaint(); // 画背景
        dashPaint = new BBAEPaint(); // 盈亏平衡的虚线
        axisTextPaint = new BBAEPaint();
        linePaint = new BBAEPaint();

        priceTextPaint.setAntiAlias(true);
        dashPaint.setAntiAlias(true);
        linePaint.setAntiAlias(true);
        gradientPaint.setAntiAlias(true);
        barPaint.setAntiAlias(true);
        axisTextPaint.setAntiAlias(true);

        dashPaint.setStyle(Paint.Style.STROKE);

        PathEffect effects1 = new DashPathEffect(new float[]{2, 2}, 0); //2 2  分别表示实线长度，间隔长度
        dashPaint.setPathEffect(effects1);
        dashPaint.setColor(topBottomColor);

        axisTextPaint.setColor(Color.BLACK);
        axisTextPaint.setTextSize(DeviceUtil.sp2px(12, context));

        priceTextPaint.setTextSize(DeviceUtil.sp2px(12, context));
        priceTextPaint.setColor(topBottomColor);
        // The stroke width matters because onDraw also draws the current-price line with this text
        // paint.
        priceTextPaint.setStrokeWidth(2);
        priceTextPaint.setTextAlign(Paint.Align.RIGHT);

        linePaint.setTextSize(DeviceUtil.sp2px(12, context));
        linePaint.setColor(centerLineColor);
        linePaint.setStrokeWidth(2);
    }

    /**
     * 在一定的矩形高度里展示两个文字
     */
    private void fitTextSize(int height) {
        // Lowers axisTextPaint's size one unit per pass until two lines plus lineSpacing fit in
        // height, and gives up once the size goes below 6. The size is never raised again, so a
        // later setData starts from the reduced size. Example: 16 px lines need 16*2+2 = 34 px,
        // which is more than a height of 29, so shrinking starts.
        int textHeight = (int) (axisTextPaint.descent() - axisTextPaint.ascent());
        float textSize = axisTextPaint.getTextSize();
        while (textHeight * 2 + lineSpacing > height) {
            axisTextPaint.setTextSize(textSize--);
            if (textSize < 6) {
                break;
            }
            textHeight = (int) (axisTextPaint.descent() - axisTextPaint.ascent());
        }
    }

    /**
     * 在某个点上展示文字，对齐方式为align
     *
     * @param canvas  画布
     * @param content 文字内容
     * @param x       对其点x轴位置
     * @param y       对其点y轴位置
     * @param paint   画笔
     */
    private void drawAlignedText(Canvas canvas, String content, int x, int y, Paint paint, Paint.Align align) {
        // The baseline is shifted by half of the measured top+bottom so the visible text box is
        // centred on y. For example, bounds with top -12 and bottom 3 put the baseline at y + 4.5.
        // The paint keeps the given alignment afterwards.
        Rect bound = new Rect();
        paint.setTextAlign(align);
        paint.getTextBounds(content, 0, content.length(), bound);
        canvas.drawText(content, x, y - (bound.top + bound.bottom) / 2f, paint);
    }

    /**
     * 在某个点上展示多行文字
     *
     * @param canvas  画布
     * @param content 文字内容
     * @param x       对其点x轴位置
     * @param y       对其点y轴位置
     * @param paint   画笔
     */
    private void drawMultilineText(Canvas canvas, String content, int x, int y, Paint paint) {
        // Content that StringUtil.isEmpty rejects draws nothing. Otherwise each newline-separated
        // line is centred on x, with the first baseline at y and each following one a full font
        // height (descent − ascent) lower.
        if (!StringUtil.isEmpty(content)) {
            int startY = y;
            paint.setTextAlign(Paint.Align.CENTER);
            String texts[] = content.split("\n");
            for (String text : texts) {
                canvas.drawText(text, x, startY, paint);
                startY += (paint.descent() - paint.ascent());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // setData sets this when no scale can be computed, and the view then stays blank.
        if (isInvalid) {
            return;
        }
        // Without a break-even, only the full-height region and its top label are drawn: no price
        // lines, markers or bottom label.
        if (hasNoBreakEven) {
            drawLossBar(canvas);
        } else {

            if (isProfitAbove) { // 盈利背景和最大盈利的值在上面
                drawProfitBar(canvas);
                drawProfitGradient(canvas);
                drawLossBar(canvas);
                drawLossGradient(canvas);
            } else {
                drawLossBar(canvas);
                drawLossGradient(canvas);
                drawProfitBar(canvas);
                drawProfitGradient(canvas);
            }

            // 绘制当前价格
            drawAlignedText(canvas, currentPriceLabel, 0, topMargin + underlyingY, priceTextPaint, Paint.Align.LEFT);
            drawAlignedText(canvas, BigDecimalUtility.toSplitString(underlyingPrice), viewWidth, topMargin + underlyingY, priceTextPaint, Paint.Align.RIGHT);
            // The line is inset by horizontalPadding on each side, leaving room for the left label
            // and the right-aligned value.
            canvas.drawLine(horizontalPadding, topMargin + underlyingY, viewWidth - horizontalPadding, topMargin + underlyingY, priceTextPaint);

            // 绘制盈亏平衡
            drawAlignedText(canvas, breakEvenLabel, 0, topMargin + chartHeight / 2, priceTextPaint, Paint.Align.LEFT);
            // Break-even is always drawn at the band's middle, since setData measures every y from
            // it.
            drawAlignedText(canvas, BigDecimalUtility.toSplitString(breakEvenPrice), viewWidth, topMargin + chartHeight / 2, priceTextPaint, Paint.Align.RIGHT);
            canvas.drawLine(horizontalPadding, topMargin + chartHeight / 2f, viewWidth - horizontalPadding, topMargin + chartHeight / 2f, dashPaint);

            // 绘制最大盈利的值
            if (Math.abs(profitY - underlyingY) < 45) {
                // The text would sit within 45 px of the current-price label (raw pixels, not dp).
                // It is pushed 45 px past that label on the side where the line lies, while the
                // line itself stays at profitY.
                drawPriceMarker(canvas, topMargin + profitY, topMargin + underlyingY + (profitY > underlyingY ? 45 : -45), BigDecimalUtility.toSplitString(profitPrice));
            } else if (Math.abs(profitY - chartHeight / 2) < 45) {
                // Same shift, used when the text would sit within 45 px of the break-even label.
                drawPriceMarker(canvas, topMargin + profitY, topMargin + chartHeight / 2 + (profitY > chartHeight / 2 ? 45 : -45), BigDecimalUtility.toSplitString(profitPrice));
            } else {
                // No clash, so the text is centred on its line. Example: profitY 29 with
                // underlyingY 86 and a middle of 100 lands here, since both gaps are at least 45.
                drawPriceMarker(canvas, topMargin + profitY, topMargin + profitY, BigDecimalUtility.toSplitString(profitPrice));
            }

            // 绘制最大亏损的值
            if (Math.abs(lossY - underlyingY) < 45) {
                // Example: lossY 136 and underlyingY 86 are 50 apart, so this branch is not taken.
                drawPriceMarker(canvas, topMargin + lossY, topMargin + underlyingY + (lossY > underlyingY ? 45 : -45), BigDecimalUtility.toSplitString(lossPrice));
            } else if (Math.abs(lossY - chartHeight / 2) < 45) {
                // Example: lossY 136 against a middle of 100 gives 36 < 45, so the text moves to
                // 100 + 45 = 145 below topMargin.
                drawPriceMarker(canvas, topMargin + lossY, topMargin + chartHeight / 2 + (lossY > chartHeight / 2 ? 45 : -45), BigDecimalUtility.toSplitString(lossPrice));
            } else {
                drawPriceMarker(canvas, topMargin + lossY, topMargin + lossY, BigDecimalUtility.toSplitString(lossPrice));
            }

            // 绘制文字
            drawMultilineText(canvas, bottomLabel, viewWidth / 2, topMargin + (chartHeight + lossY) / 2, axisTextPaint);
        }
        // Drawn in both cases at half of profitY, which is the band's middle when there is no
        // break-even. bottomLabel, above, is centred between lossY and the band's bottom.
        drawMultilineText(canvas, topLabel, viewWidth / 2, topMargin + profitY / 2, axisTextPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec size is taken whatever the measure mode, so the view uses the width it is
        // offered. Example: 400 px wide gives a 200 px bar starting at x 100.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        barWidth = viewWidth / 2;
        // 展示区域的左边界
        leftX = (viewWidth - barWidth) / 2;
        // Height ignores heightMeasureSpec: it is the band plus topMargin above and below.
        setMeasuredDimension(viewWidth, topMargin * 2 + chartHeight);
    }

    public void setData(SpreadRatioRspModel model) {
        // A null break-even hides the view, but the fields below are still filled in.
        if (model.breakEven == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
        breakEvenPrice = model.breakEven;
        BigDecimal maxGain = model.maxGain;
        BigDecimal maxLoss = model.maxLoss;
        underlyingPrice = model.underlyingPrice;

        hasNoBreakEven = breakEvenPrice == null;
        // Each label is a title line, then "$" and the amount from BBEnvHelper's formatter with
        // half-up rounding. The newline makes drawMultilineText draw them as two rows.
        String incomeText = getContext().getString(R.string.spread_max_income) + "\n$" + BBEnvHelper.decimalFormatter(maxGain).roundingMode(RoundingMode.HALF_UP).split().getResult();
        String lossText = getContext().getString(R.string.spread_max_loss) + "\n$" + BBEnvHelper.decimalFormatter(maxLoss).roundingMode(RoundingMode.HALF_UP).split().getResult();

        if (hasNoBreakEven) { // 如果模型里没有盈亏平衡价，则只画一个占满整个高度的区域
            // Here only whether maxGain is present decides the colour and which label fills the
            // band.
            isProfitAbove = maxGain != null ? true : false;
            profitY = chartHeight;
            if (!isProfitAbove) {
                topLabel = lossText;
            } else {
                topLabel = incomeText;
            }
        } else {
            // Null extreme prices are replaced by zero and written back into the caller's model.
            if (model.maxGainPrice == null) {
                model.maxGainPrice = BigDecimal.ZERO;
            }
            if (model.maxLossPrice == null) {
                model.maxLossPrice = BigDecimal.ZERO;
            }

            // A max-gain price at or above break-even puts profit on top. Otherwise the two prices
            // swap roles in profitPrice and lossPrice below.
            isProfitAbove = model.maxGainPrice.compareTo(breakEvenPrice) >= 0 ? true : false;

            if (isProfitAbove) {
                profitPrice = model.maxGainPrice;
                lossPrice = model.maxLossPrice;
            } else {
                profitPrice = model.maxLossPrice;
                lossPrice = model.maxGainPrice;
            }

            BigDecimal gainDif = profitPrice.subtract(breakEvenPrice).abs();
            BigDecimal lossDif = lossPrice.subtract(breakEvenPrice).abs();
            BigDecimal underlyingDif = underlyingPrice.subtract(breakEvenPrice).abs();

            // The largest distance from break-even among the three prices sets the scale.
            BigDecimal maxDif = BigDecimalUtility.max(gainDif, lossDif);
            maxDif = BigDecimalUtility.max(maxDif, underlyingDif);

            // Half the band height in pixels. It is zero only when chartHeight is below 2 px,
            // which marks the data invalid.
            BigDecimal half = new BigDecimal(chartHeight / 2);
            if (BigDecimal.ZERO.compareTo(half) == 0) {
                isInvalid = true;
                invalidate();
                return;
            }

            // Price units per pixel, with a factor of 1.4 so the farthest price lands about 1/1.4
            // (roughly 71%) of the half-height from the middle. The division keeps 6 decimals with
            // rounding mode 4 (HALF_UP). Example: maxDif 10 and half 100 give 0.14.
            BigDecimal pixelPerUnit = maxDif.multiply(new BigDecimal("1.4")).divide(half, 6, 4);
            // Zero when every price equals break-even, or when the value rounds away at 6
            // decimals; the divisions below would then fail.
            if (BigDecimal.ZERO.compareTo(pixelPerUnit) == 0) {
                isInvalid = true;
                invalidate();
                return;
            }
            isInvalid = false;
            // Each y is the middle minus the difference divided by pixelPerUnit, rounded half-up
            // at the difference's scale, so higher prices sit higher. Example: break-even 50,
            // profit 60, loss 45 and underlying 52 with 0.14 give profitY 100 − 71 = 29, lossY 100
            // + 36 = 136 and underlyingY 100 − 14 = 86.
            profitY = chartHeight / 2 - profitPrice.subtract(breakEvenPrice).divide(pixelPerUnit, 4).intValue();
            lossY = chartHeight / 2 - lossPrice.subtract(breakEvenPrice).divide(pixelPerUnit, 4).intValue();
            underlyingY = chartHeight / 2 - underlyingPrice.subtract(breakEvenPrice).divide(pixelPerUnit, 4).intValue();

            // 盈利区域上面设置最大盈利值的文字说明，亏损区域上面设置最大亏损值的文字说明
            topLabel = isProfitAbove ? incomeText : lossText;
            bottomLabel = isProfitAbove ? lossText : incomeText;

            // Shrinks the axis text so a two-line label fits in the smaller of the top region
            // (profitY) and the bottom region (chartHeight − lossY).
            fitTextSize(Math.min(profitY, chartHeight - lossY));
        }
        // Requests a redraw for both branches; the early returns above call invalidate themselves.
        invalidate();
    }
}
