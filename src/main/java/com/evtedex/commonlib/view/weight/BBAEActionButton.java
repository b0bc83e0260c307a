/*
 * A FrameLayout button that inflates a layout with a single TextView and sets its text, color and
 * size from the ActionButton XML attributes. setText is public and chainable. The color and size
 * setters are private, so outside the class those values can only come from XML.
 */
package com.evtedex.commonlib.view.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.R;

public class BBAEActionButton extends FrameLayout{

    private TextView textView;

    public BBAEActionButton(@NonNull Context context) {
        super(context);
        initView(context,null);
    }

    public BBAEActionButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public BBAEActionButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        // Inflated into this view, so the findViewById that follows finds the child.
        LayoutInflater.from(getContext()).inflate(R.layout.action_button_layout,this,true);
        textView = findViewById(R.id.tv_button_text);

        // Without attrs (the one-argument constructor), the text view keeps its layout defaults.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ActionButton);
            setText(typedArray.getString(R.styleable.ActionButton_button_text));
            // When the color attribute is missing, the text color falls back to NC11.
            setButtonTextColor(typedArray.getColor(R.styleable.ActionButton_button_text_color,getResources().getColor(R.color.NC11)));
            // Defaults to 16sp when the attribute is missing. The size is applied in pixels.
            setButtonTextSize(typedArray.getDimension(R.styleable.ActionButton_button_text_size,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics())));
            typedArray.recycle();
        }
    }



    /**
     * Returns this so calls can be chained.
     */
    public BBAEActionButton setText(CharSequence text){
        textView.setText(text);
        return this;
    }

    private BBAEActionButton setButtonTextColor(@ColorInt int color){
        textView.setTextColor(color);
        return this;
    }

    private BBAEActionButton setButtonTextSize(float size){
        // Pixel units, because getDimension has already converted the value to pixels. Using SP
        // here would scale it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }
}
