/*
 * Lifts the height limit in onMeasure, so the list measures every row and takes their total
 * height.
 */
package a.bbae.weight.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView measured at its full content height, for use inside a scrolling parent.
 */
public class BbAllListView extends ListView {

    public BbAllListView(Context context) {
        super(context);
    }

    public BbAllListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BbAllListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a measure spec hold the mode, so the size is shifted down to fit the
        // remaining bits; AT_MOST with that bound lets ListView sum all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
