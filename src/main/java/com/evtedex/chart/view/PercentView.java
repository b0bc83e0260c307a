/*
 * A frame holding title, value and sub-value text views inflated from a layout. The title can come
 * from the percent_title XML attribute. The value and sub-value views are exposed for callers to
 * fill, and the value can be hidden.
 */
package com.evtedex.chart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.chart.R;

public class PercentView extends FrameLayout {

    private final TextView titleView;
    private final TextView valueView;
    private final TextView subValueView;

    public PercentView(@NonNull Context context) {
        this(context, null);
    }

    public TextView getSubValueView() {
        return subValueView;
    }

    public TextView getValueView() {
        return valueView;
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden value takes no layout space.
     */
    public void hideValue(boolean hide) {
        if (hide) {
            valueView.setVisibility(GONE);
        } else {
            valueView.setVisibility(VISIBLE);
        }
    }

    public PercentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_percent, this);
        titleView = findViewById(R.id.txt_title);
        valueView = findViewById(R.id.txt_value);
        subValueView = findViewById(R.id.txt_sub_value);

        // The attributes are read after inflation so that the title view already exists. A missing
        // percent_title keeps the layout's own title text, and the array is recycled once it has
        // been read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PercentView, defStyleAttr, 0);
        var title = array.getString(R.styleable.PercentView_percent_title);
        if (title != null) {
            titleView.setText(title);
        }
        array.recycle();
    }
}
