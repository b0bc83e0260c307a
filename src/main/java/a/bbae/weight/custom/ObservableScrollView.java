/*
 * A ScrollView that forwards every scroll-position change to one optional listener. It passes the
 * new and previous horizontal and vertical offsets in the order onScrollChanged receives them.
 */
package a.bbae.weight.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    private OnObservableScrollViewScrollChanged scrollListener;

    public interface OnObservableScrollViewScrollChanged {
        void onObservableScrollViewScrollChanged(int left, int top, int oldl, int oldt);
    }

    public ObservableScrollView(Context context) {
        this(context, null);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, changes are handled only by ScrollView itself.
        if (scrollListener != null) {
            scrollListener.onObservableScrollViewScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Replaces any earlier listener, and null stops notifications.
     */
    public void setOnObservableScrollViewScrollChanged(OnObservableScrollViewScrollChanged scrollListener) {
        this.scrollListener = scrollListener;
    }
}
