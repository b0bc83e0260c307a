package com.evtedex.newstyle.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class FixedTextView extends AppCompatTextView {
    public FixedTextView(@NonNull Context context) {
        super(context);
    }

    public FixedTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Resources getResources() {
        Resources result = super.getResources();
        DisplayMetrics displayMetrics = result.getDisplayMetrics();

        // Making scaledDensity equal density converts sp like dp, so text size ignores the system
        // font scale. updateConfiguration writes the changed metrics back with a font scale of 1,
        // from which it derives scaledDensity again, and this runs on every getResources() call.
        displayMetrics.scaledDensity = displayMetrics.density;
        Configuration configuration = new Configuration(result.getConfiguration());
        configuration.fontScale = 1;
        result.updateConfiguration(configuration, displayMetrics);

        return result;
    }
}
