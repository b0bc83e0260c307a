/*
 * A GridView that measures its height from all of its rows, so it shows every row at full height
 * inside a scrolling parent instead of scrolling on its own.
 */
package a.bbae.weight.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 重写了gridview测量方式
 */
public class BbAllGridView extends GridView {

    public BbAllGridView(Context context) {
        super(context);
    }

    public BbAllGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BbAllGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in its top two bits, so MAX_VALUE >> 2 is a size that still
        // fits; AT_MOST lets the grid grow to its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
