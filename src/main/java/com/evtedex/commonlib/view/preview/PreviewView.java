/*
 * Frame that hosts the view of one preview engine at a time, with a padded, outline-clipped
 * background. setEngine swaps in the engine's view but does not call display, so callers set the
 * source and call display themselves.
 */
package com.evtedex.commonlib.view.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.evtedex.commonlib.R;

public class PreviewView extends FrameLayout {
    private AbsPreviewEngine engine;

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyStyle();
    }

    private void applyStyle() {

        // Converts 3dp to pixels and truncates the result with the cast: at density 2.75, 8.25
        // becomes 8 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                3, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        // Children are clipped to the outline, which by default comes from the background drawable
        // set below.
        setClipToOutline(true);

        setBackgroundResource(R.drawable.shape_preview_view);
    }

    public void removeEngine() {
        removeAllViews();
    }

    public void setEngine(AbsPreviewEngine<?> engine) {
        this.engine = engine;

        removeAllViews();

        addView(engine.getView(getContext()),
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }


}
