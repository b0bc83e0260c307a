/*
 * Abstract LinearLayout base for views that display the values of a single chart Entry. Subclasses
 * supply setData, and the constructors only forward to LinearLayout.
 */
package com.evtedex.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.github.mikephil.chartings.data.Entry;

public abstract class IMaView extends LinearLayout {
    public IMaView(Context context) {
        super(context);
    }

    public IMaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IMaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setData(Entry entry);
}
