/*
 * Horizontal row with a colored dot (PointView) followed by a label, configured from PointTextView
 * XML attributes. The constructor builds both children from the same attrs and reads the dot
 * color, gap, dot size, text, text size and text color from the styled array. It then adds the dot
 * with a right margin and the text after it. Setters forward to the dot or to the text view.
 */
package com.evtedex.chart;

import a.bbae.weight.custom.BBAETextView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

public class PointTextView extends LinearLayout {
    private final PointView pointView;
    private final TextView textView;
    /**
     * Gap after the dot, from pointPadding with a 3dp default. The constructor uses it as the
     * dot's right margin, while setPointPadding applies a new value as padding on the dot and
     * leaves that margin unchanged.
     */
    int pointPadding;


    public PointTextView(Context context) {
        this(context, null);
    }

    public PointTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Both children get the same attrs, so each also reads any of its own attributes present
        // in that set.
        pointView = new PointView(context, attrs, defStyleAttr);
        textView = new BBAETextView(context, attrs, defStyleAttr);
        textView.setGravity(Gravity.CENTER_VERTICAL);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PointTextView);
        // Dot color defaults to mainTextColor and also serves as the default text color below.
        int pointColor = array.getColor(R.styleable.PointTextView_pointColor, ContextCompat.getColor(context, R.color.mainTextColor));
        pointView.setPointColor(array.getColor(R.styleable.PointTextView_pointColor, ContextCompat.getColor(context, R.color.mainTextColor)));
        pointPadding = (int) array.getDimension(R.styleable.PointTextView_pointPadding, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        // -1 marks an absent size and keeps the PointView's own size (its size attribute or 3dp).
        float pointSize = array.getDimension(R.styleable.PointTextView_pointSize, -1);
        if (pointSize > 0) {
            pointView.setSize(pointSize);
        }
        textView.setText(array.getText(R.styleable.PointTextView_pointText));
        // The 12 default is in pixels here, because the size is applied as COMPLEX_UNIT_PX.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimension(R.styleable.PointTextView_pointTextSize, 12));
        textView.setTextColor(array.getColor(R.styleable.PointTextView_pointTextColor, pointColor));
        // The array is recycled only after every attribute has been read from it.
        array.recycle();
        LayoutParams pp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A margin, not padding, separates the dot from the text, and the dot is centered
        // vertically in the row.
        pp.rightMargin = pointPadding;
        pp.gravity = Gravity.CENTER_VERTICAL;
        addView(pointView, pp);

        // The text view is added after the dot with default layout params.
        addView(textView);
    }


    public void append(CharSequence text) {
        textView.append(text);
    }

    public void enableAutoTextSize() {
        textView.setMaxLines(1);
        // Single line, uniformly auto-sized from 1px up to the current text size in 1px steps, so
        // the text can only shrink to fit.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 1, (int) textView.getTextSize(), 1, TypedValue.COMPLEX_UNIT_PX);
    }

    public TextView getTextView() {
        return textView;
    }

    public void setColor(@ColorInt int pointColor) {
        // Writes the field directly and redraws, with the same effect as PointView.setPointColor.
        pointView.color = pointColor;
        pointView.invalidate();
    }

    public void setPointPadding(int pointPadding) {
        this.pointPadding = pointPadding;
        pointView.setPadding(pointPadding, pointPadding, pointPadding, pointPadding);
    }

    public void setText(@StringRes int stringRes) {
        textView.setText(stringRes);
    }

    public void setText(CharSequence stringRes) {
        textView.setText(stringRes);
    }

    public void setTextColor(@ColorInt int pointColor) {
        textView.setTextColor(pointColor);
    }

    public void setTextSize(@ColorInt int pointColor) {
        // Forwards to TextView.setTextSize, which treats the value as sp, unlike the pixel size
        // set in the constructor.
        textView.setTextSize(pointColor);
    }

}
