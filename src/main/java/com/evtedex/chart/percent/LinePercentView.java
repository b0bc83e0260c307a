/*
 * Draws a rounded bar from the left padding followed by its text. The bar's length is the clamped
 * percent, times the animation phase, of the width left after the text and a gap. The text starts
 * right after the bar's end, so it moves with the bar as getAnimator drives phase from 0 to 1. The
 * text is "--" when details are hidden, otherwise the percent times 100 passed to the shared
 * decimal formatter. The height is measured from the taller of the bar and the text line.
 */
package com.evtedex.chart.percent;

import a.bbae.weight.util.BBAEPaint;
import a.bbae.weight.util.BBAETextPaint;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtedex.chart.IAnimatorChart;
import com.evtedex.chart.R;
import com.evtedex.commonlib.BBEnvHelper;

/**
 * Horizontal bar as long as the percent (0 to 1) of the space left of its text, followed by the
 * percent. With details hidden the bar is empty and the text is "--".
 */
public class LinePercentView extends View implements IAnimatorChart {
    private final Paint barPaint = new BBAEPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new BBAETextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float barHeight;
    private final float textGap;
    private float percent;
    private int color;
    private boolean hideDetail;
    /**
     * 0 to 1, the share of the bar drawn.
     */
    private float phase = 1f;

    public LinePercentView(Context context) {
        this(context, null);
    }

    public LinePercentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePercentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Bar height and gap are fixed in dp and the text size in sp at construction; no styled
        // attributes change them.
        barHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        textGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setColor(ContextCompat.getColor(context, R.color.chart_legend_text_color));
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setHideDetail(boolean hideDetail) {
        this.hideDetail = hideDetail;
    }

    @Override
    public Animator getAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DEFAULT_ANIMATION);
        animator.addUpdateListener(animation -> {
            // Each frame stores the animated fraction and redraws; onDraw multiplies it into the
            // bar length.
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        return animator;
    }

    private String getText() {
        return hideDetail ? "--" : BBEnvHelper.decimalFormatter(percent * 100f).simplePercent();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // The view is as tall as the bar or the font's top-to-bottom extent, whichever is larger,
        // plus vertical padding; width takes what the parent spec gives.
        int height = (int) Math.ceil(Math.max(barHeight, metrics.bottom - metrics.top))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = getText();
        float textWidth = textPaint.measureText(text);
        // The text width and gap are reserved first, so the bar never pushes the text past the
        // right padding. Example: 200 px of content, 40 px of text and a 6 px gap leave 154 px, so
        // percent 0.5 at full phase gives a 77 px bar and text starting 83 px after the left
        // padding.
        float available = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - textGap;
        float ratio = hideDetail ? 0f : Math.max(0f, Math.min(1f, percent)) * phase;
        // When the text alone overflows the view, the negative space gives no bar rather than a
        // reversed one.
        float barWidth = Math.max(0, available) * ratio;
        float centerY = getHeight() / 2f;
        float left = getPaddingLeft();
        // A zero-length bar is skipped, so nothing is drawn for 0 percent, hidden details or phase
        // 0.
        if (barWidth > 0) {
            rect.set(left, centerY - barHeight / 2f, left + barWidth, centerY + barHeight / 2f);
            barPaint.setColor(color);
            canvas.drawRoundRect(rect, barHeight / 2f, barHeight / 2f, barPaint);
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Offsetting the baseline by the mean of ascent and descent centers the glyphs on the
        // bar's center line.
        canvas.drawText(text, left + barWidth + textGap, centerY - (metrics.ascent + metrics.descent) / 2f, textPaint);
    }
}
