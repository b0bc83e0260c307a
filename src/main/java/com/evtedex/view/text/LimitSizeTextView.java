/*
 * Text view whose text ignores the user's system font scale: getResources hands the view a private
 * Resources copy with fontScale forced to 1 and scaledDensity equal to density, so sp sizes
 * convert like dp. The copy is built on the first call and kept for the life of the view.
 */
package com.evtedex.view.text;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class LimitSizeTextView extends AppCompatTextView {
    public LimitSizeTextView(@NonNull Context context) {
        super(context);
        initialize();
    }

    private void initialize() {
    }

    @Override
    public void setTextSize(float size) {
    }

    @Override
    public void setTextSize(int unit, float size) {
    }

    private Resources mLimitedResources;

    @Override
    public Resources getResources() {
        if (mLimitedResources != null) {
            return mLimitedResources;
        }
        // Example: with density 2.0 and a user font scale of 1.3, scaledDensity would normally be
        // 2.6. Here it is 2.0, so 14sp becomes 28px instead of 36.4px.
        Resources resources = super.getResources();
        DisplayMetrics dm = new DisplayMetrics();
        dm.setTo(resources.getDisplayMetrics());
        dm.scaledDensity = dm.density;
        Configuration config = new Configuration(resources.getConfiguration());
        config.fontScale = 1f;
        mLimitedResources = new Resources(resources.getAssets(), dm, config);
        return mLimitedResources;
    }

    public LimitSizeTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public LimitSizeTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }
}
