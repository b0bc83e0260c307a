/*
 * Circle percent view that adds an optional text label drawn in the middle of the circle. Style
 * attributes are read in the constructor and again by setAppearance, both through
 * readStyleAttributes. calcCircleRect derives d from c. onDraw wraps the label to d's width and
 * centres it on d's centre.
 */
package com.evtedex.chart.percent;

import a.bbae.weight.util.BBAETextPaint;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.evtedex.chart.R;
import com.evtedex.commonlib.compat.StaticLayoutCompat;

public class LabelCirclePercentView extends CirclePercentView {
    /**
     * One paint is reused across draws. Colour and size are reapplied from the fields on every
     * onDraw, while the typeface stays until a style supplies a new one.
     */
    final TextPaint textPaint = new BBAETextPaint(Paint.ANTI_ALIAS_FLAG);

    CharSequence text;
    int textColor;
    float textSize;


    public LabelCirclePercentView(Context context) {
        this(context, null);
    }

    public LabelCirclePercentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelCirclePercentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelCirclePercentView);
        readStyleAttributes(a);
        a.recycle();
    }

    private void readStyleAttributes(TypedArray a) {
        // Missing attributes fall back to 12sp converted to pixels with the display metrics, a
        // null text and light grey. The typeface is replaced only when its attribute is present.
        textSize = a.getDimension(R.styleable.LabelCirclePercentView_circlePercentTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        text = a.getString(R.styleable.LabelCirclePercentView_circlePercentText);
        textColor = a.getColor(R.styleable.LabelCirclePercentView_circlePercentTextColor, Color.LTGRAY);

        if (a.hasValue(R.styleable.LabelCirclePercentView_circlePercentTypeface)) {
            int resourceId = a.getResourceId(R.styleable.LabelCirclePercentView_circlePercentTypeface, -1);
            Typeface typeface = ResourcesCompat.getFont(context, resourceId);
            textPaint.setTypeface(typeface);
        }
    }

    /**
     * circle to a square with the same center, width equal height
     */
    @Override
    protected void calcCircleRect() {
        super.calcCircleRect();
        // halfWidth is c's width divided by 2 times the square root of 2. For width 100,
        // sqrt(10000 / 2) is about 70.71, which halves to about 35.36. The square is pulled in on
        // every side by half of e.
        double halfWidth = Math.sqrt(Math.pow(c.width(), 2) / 2D) / 2D;
        float adjust = e / 2F;
        d.set((float) (c.centerX() - halfWidth + adjust),
              (float) (c.centerY() - halfWidth + adjust),
              (float) (c.centerX() + halfWidth - adjust),
              (float) (c.centerY() + halfWidth - adjust));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A null or empty text skips the label and leaves only the base drawing.
        if (!TextUtils.isEmpty(text)) {
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);

            // The layout wraps at d's width truncated to int, so long labels break onto more
            // lines.
            final Layout layout = StaticLayoutCompat.newStaticLayout(text, textPaint, (int) d.width());
            // save and restore keep the centring translation from affecting later drawing. The
            // unary minus binds before the shift, so a layout of 80 x 30 centred at (50, 50) moves
            // the origin to (10, 35).
            canvas.save();

            //center align
            canvas.translate((-layout.getWidth() >> 1) + d.centerX(),
                             (-layout.getHeight() >> 1) + d.centerY());
            //draw layout
            layout.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void setAppearance(int resid) {
        super.setAppearance(resid);
        // Attributes absent from this style fall back to the defaults in readStyleAttributes, so a
        // style without text clears the label. invalidate then redraws with the new values.
        TypedArray a = context.obtainStyledAttributes(resid, R.styleable.LabelCirclePercentView);
        readStyleAttributes(a);
        a.recycle();

        invalidate();
    }

    /**
     * Ring percent of the label
     *
     * @param text text
     */
    public void setText(CharSequence text) {
        // These setters only store values without invalidating, so the caller must trigger a
        // redraw for the change to show.
        this.text = text;
    }

    /**
     * Ring percent of the label color
     *
     * @param color color
     */
    public void setTextColor(int color) {
        this.textColor = color;
    }

    /**
     * Label text size of the ring Percentage
     *
     * @param size size, in pixels
     */
    public void setTextSize(float size) {
        this.textSize = size;
    }

    /**
     * Set the label text、Label text color、Label text size of the ring Percentage
     *
     * @param text      text
     * @param textColor textColor
     * @param textSize  textSize
     */
    public void setText(CharSequence text, int textColor, float textSize) {
        // Goes through the three single setters, so it also leaves the redraw to the caller.
        this.setText(text);
        this.setTextColor(textColor);
        this.setTextSize(textSize);
    }
}
