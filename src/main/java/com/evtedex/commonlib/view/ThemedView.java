/*
 * Base View that reads the light/dark preference once, at construction, and offers helpers that
 * choose between light and dark arguments by that snapshot. An existing instance never sees a
 * later theme change, so a view must be recreated to switch colors.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.SPUtility;

public class ThemedView extends View {
    protected int mAccountBackground;
    protected boolean isWhite;

    public ThemedView(Context context) {
        this(context, null);
    }

    public ThemedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTheme();
    }

    private void initTheme() {
        // Read directly from preferences, not through ThemeCompat's cache. The background color is
        // chosen from it immediately after.
        isWhite = SPUtility.getBoolean2SP("isWhiteStyle");
        mAccountBackground = colorId(R.color.SC18, R.color.SC17);
    }

    protected int attrResource(Resources.Theme theme, int resId) {
        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(resId, typedValue, true);
        return typedValue.data;
    }

    protected int color(int light, int black) {
        // Returns one of the given ints as is, so pass color values here, not resource ids.
        return isWhite ? light : black;
    }

    protected Drawable drawableId(int lightId, int blackId) {
        return getResources().getDrawable(isWhite ? lightId : blackId);
    }

    protected int colorString(String light, String black) {
        return Color.parseColor(isWhite ? light : black);
    }

    protected int colorId(int lightId, int blackId) {
        return getResources().getColor(isWhite ? lightId : blackId);
    }

}
