/*
 * Draws a primary and a secondary text side by side on one baseline and shrinks both font sizes
 * together until their combined width fits the view. Text or size-range changes reset both sizes
 * to their maximums and run the sizing pass, which waits for a non-zero width by reposting itself,
 * then steps the sizes down and requests a layout. onMeasure and onDraw read the chosen sizes:
 * height follows the larger size, and the secondary text starts where the primary ends.
 */
package com.evtedex.widget;

import a.bbae.weight.R;
import a.bbae.weight.util.BBAETextPaint;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AutoSizeLabel extends View {
    private final TextPaint textPaint;
    private CharSequence primaryText;
    private CharSequence secondaryText;
    private float primaryMaxTextSize = 11.f;
    private float primaryMinTextSize = 1.f;
    private float secondaryMaxTextSize = 11.f;
    private float secondaryMinTextSize = 1.f;
    private float primaryTextSize;
    private float secondaryTextSize;
    private int textColor;
    /**
     * Pixels taken off the primary size per shrink step; the secondary size drops by this times
     * the ratio of the two size ranges.
     */
    private float autoSizeStep = 1.f;
    /**
     * Counts reposts while the view has no width yet; reset to 0 once sizing runs or gives up.
     */
    private int layoutAttempts = 0;

    public AutoSizeLabel(Context context) {
        this(context, null);
    }

    public AutoSizeLabel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSizeLabel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new BBAETextPaint(Paint.ANTI_ALIAS_FLAG);
        TypedArray res = context.obtainStyledAttributes(attrs, R.styleable.AutoSizeLabel, defStyleAttr, 0);
        // Defaults are 11sp for both maximums and 6sp for both minimums, converted to pixels for
        // this display.
        float defaultValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11.f, getResources().getDisplayMetrics());
        float primaryMaxTextSize = res.getDimension(R.styleable.AutoSizeLabel_label_primaryMaxTextSize, defaultValue);
        defaultValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6.f, getResources().getDisplayMetrics());
        float primaryMinTextSize = res.getDimension(R.styleable.AutoSizeLabel_label_primaryMinTextSize, defaultValue);
        defaultValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11.f, getResources().getDisplayMetrics());
        float secondaryMaxTextSize = res.getDimension(R.styleable.AutoSizeLabel_label_secondaryMaxTextSize, defaultValue);
        defaultValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6.f, getResources().getDisplayMetrics());
        float secondaryMinTextSize = res.getDimension(R.styleable.AutoSizeLabel_label_secondaryMinTextSize, defaultValue);
        // Attribute dimensions are already in pixels
        applyTextSize(TypedValue.COMPLEX_UNIT_PX, primaryMaxTextSize, primaryMinTextSize, secondaryMaxTextSize, secondaryMinTextSize);
        CharSequence text = res.getText(R.styleable.AutoSizeLabel_label_primaryText);
        CharSequence text2 = res.getText(R.styleable.AutoSizeLabel_label_secondaryText);
        // The step attribute is applied after this, so the sizing passes run in the constructor
        // use the step already in the field.
        setText(text, text2);
        int color = res.getColor(R.styleable.AutoSizeLabel_label_textColor, Color.GRAY);
        setTextColor(color);
        float autoSizeStep = res.getFloat(R.styleable.AutoSizeLabel_label_autoSizeStep, 1.f);
        setAutoSizeStep(autoSizeStep);
        res.recycle();
    }

    /**
     * Only shrinks from the current sizes, so callers reset to maximums first; nothing in this
     * class reruns it when the width changes.
     */
    private void autoSizeText() {
        int viewWidth = getWidth();
        if (viewWidth == 0) {
            // Up to 10 reposts wait for a width; the eleventh call with width 0 resets the counter
            // and just redraws at the current sizes.
            if (layoutAttempts++ < 10) {
                post(this::autoSizeText);
                return;
            } else {
                layoutAttempts = 0;
                invalidate();
                return;
            }
        }
        layoutAttempts = 0;
        // Scales the secondary step so both sizes reach their minimums together; ranges 14 to 6
        // and 11 to 6 px give 8/5, so each step takes 1 px from the primary and 1.6 px from the
        // secondary.
        float ratio = (secondaryMaxTextSize - secondaryMinTextSize) / (primaryMaxTextSize - primaryMinTextSize);
        float maxWidth;
        float primaryTextWidth = 0.f;
        float secondaryTextWidth = 0.f;
        do {
            if (!TextUtils.isEmpty(primaryText)) {
                textPaint.setTextSize(primaryTextSize);
                primaryTextWidth = textPaint.measureText(primaryText, 0, primaryText.length());
            }
            if (!TextUtils.isEmpty(secondaryText)) {
                textPaint.setTextSize(secondaryTextSize);
                secondaryTextWidth = textPaint.measureText(secondaryText, 0, secondaryText.length());
            }
            maxWidth = primaryTextWidth + secondaryTextWidth;
            if (maxWidth > viewWidth) {
                primaryTextSize -= autoSizeStep;
                secondaryTextSize -= autoSizeStep * ratio;
            }
            // This test follows the decrement, so when the text still does not fit the final sizes
            // can sit up to one step below their minimums.
            if (primaryTextSize < primaryMinTextSize || secondaryTextSize < secondaryMinTextSize) {
                break;
            }
        } while (maxWidth > viewWidth);
        // New sizes can change the measured height and width, hence a layout as well as a redraw.
        requestLayout();
        invalidate();
    }

    private float measureTextWidth(float primaryTextSize, float secondaryTextSize) {
        float primaryTextWidth = 0.f;
        float secondaryTextWidth = 0.f;
        if (!TextUtils.isEmpty(primaryText)) {
            textPaint.setTextSize(primaryTextSize);
            primaryTextWidth = textPaint.measureText(primaryText, 0, primaryText.length());
        }
        if (!TextUtils.isEmpty(secondaryText)) {
            textPaint.setTextSize(secondaryTextSize);
            secondaryTextWidth = textPaint.measureText(secondaryText, 0, secondaryText.length());
        }
        return primaryTextWidth + secondaryTextWidth;
    }

    public void setText(CharSequence text) {
        setText(text, null);
    }

    public void setText(CharSequence primaryText, CharSequence secondaryText) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.primaryTextSize = this.primaryMaxTextSize;
        this.secondaryTextSize = this.secondaryMaxTextSize;
        autoSizeText();
    }

    public void setTextSize(float max, float min) {
        setTextSize(max, min, max, min);
    }

    /**
     * Values here are taken as sp, while the constructor passes pixel values.
     */
    public void setTextSize(float primaryMaxTextSize, float primaryMinTextSize, float secondaryMaxTextSize, float secondaryMinTextSize) {
        applyTextSize(TypedValue.COMPLEX_UNIT_SP, primaryMaxTextSize, primaryMinTextSize, secondaryMaxTextSize, secondaryMinTextSize);
    }

    private void applyTextSize(int unit, float primaryMaxTextSize, float primaryMinTextSize, float secondaryMaxTextSize, float secondaryMinTextSize) {
        this.primaryMaxTextSize = TypedValue.applyDimension(unit, primaryMaxTextSize, getResources().getDisplayMetrics());
        this.primaryMinTextSize = TypedValue.applyDimension(unit, primaryMinTextSize, getResources().getDisplayMetrics());
        this.secondaryMaxTextSize = TypedValue.applyDimension(unit, secondaryMaxTextSize, getResources().getDisplayMetrics());
        this.secondaryMinTextSize = TypedValue.applyDimension(unit, secondaryMinTextSize, getResources().getDisplayMetrics());
        this.primaryTextSize = this.primaryMaxTextSize;
        this.secondaryTextSize = this.secondaryMaxTextSize;
        autoSizeText();
    }

    public void setTextColor(int textColor) {
        // Takes effect on the next draw; this setter does not request one.
        this.textColor = textColor;
    }

    public void setAutoSizeStep(float autoSizeStep) {
        this.autoSizeStep = autoSizeStep;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits the larger of the two sizes plus vertical padding; width is the text width
        // capped by the parent under AT_MOST, otherwise the given size.
        textPaint.setTextSize(Math.max(primaryTextSize, secondaryTextSize));
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        int textHeight = (int) (metrics.bottom - metrics.top + getPaddingTop() + getPaddingBottom());
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int width = widthMode == MeasureSpec.AT_MOST
                ? Math.min((int) measureTextWidth(primaryTextSize, secondaryTextSize), widthSize)
                : widthSize;
        setMeasuredDimension(width, textHeight);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() >> 1;
        textPaint.setTextSize(Math.max(primaryTextSize, secondaryTextSize));
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Centers the font box vertically: top -12, bottom 4 and a view 40 px tall give a baseline
        // of 8 - 4 + 20 = 24.
        float baseLine = (metrics.bottom - metrics.top) / 2.f - metrics.bottom + height;
        textPaint.setColor(textColor);
        if (!TextUtils.isEmpty(primaryText)) {
            textPaint.setTextSize(primaryTextSize);
            canvas.drawText(primaryText, 0, primaryText.length(), 0.f, baseLine, textPaint);
        }
        if (!TextUtils.isEmpty(secondaryText)) {
            // The paint still holds the primary size here, so the offset is the primary text's
            // width as drawn.
            float offset = TextUtils.isEmpty(primaryText) ? 0.f : textPaint.measureText(primaryText, 0, primaryText.length());
            textPaint.setTextSize(secondaryTextSize);
            canvas.drawText(secondaryText, 0, secondaryText.length(), offset, baseLine, textPaint);
        }
    }
}
