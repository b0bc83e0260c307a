/*
 * ScrollView with a check for whether its content sits at the very top.
 */
package a.bbae.weight.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SmartScrollView extends ScrollView {

    public SmartScrollView(Context context) {
        super(context);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True only at a scroll offset of 0; a downward scroll of even 1 px gives false.
     */
    public boolean isScrolledToTop() {
        return getScrollY() == 0;
    }
}
