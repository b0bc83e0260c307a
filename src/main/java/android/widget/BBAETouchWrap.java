/*
 * Enlarges a view's touch area by moving it into a RelativeLayout that takes its index, layout
 * params and id in the parent, with margins around the target inside. expand converts the margins
 * from dp and posts wrapView; a later expand on a view that is already wrapped only updates those
 * margins. Clicks anywhere on the wrapper go to the target's performClick and are reported to
 * analytics. The wrapper copies the target's visibility on each layout and global layout pass.
 */
package android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 用法如同BBAELoading
 * 可以设置间距和原View一样用来添加事件
 * 适用于TextView上的文字过少想扩大点击范围的场景
 */
public class BBAETouchWrap extends RelativeLayout {

    private View wrappedView;
    /**
     * The target's original params, reused so the wrapper fills the target's old slot.
     */
    ViewGroup.LayoutParams wrappedLayoutParams;

    private int leftMargin;
    private int rightMargin;
    private int topMargin;
    private int bottomMargin;

    private final ViewTreeObserver.OnGlobalLayoutListener visibilitySync =
            () -> setVisibility(wrappedView.getVisibility());

    private BBAETouchWrap(Context context) {
        this(context, null);
    }

    private BBAETouchWrap(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private BBAETouchWrap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BBAETouchWrap(View target) {
        this(target.getContext());
        this.wrappedView = target;
    }

    /**
     * The order matters: the first argument sets top and bottom, the second sets left and right.
     */
    public void expand(float verticalMargin, float horizontalMargin) {
        expand(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
    }

    public void expand(float left, float top, float right, float bottom) {
        // Each dp value becomes whole pixels by truncation: 8 dp at density 2.625 is 21 px.
        leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, left, getResources().getDisplayMetrics());
        rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, right, getResources().getDisplayMetrics());
        topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, top, getResources().getDisplayMetrics());
        bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom, getResources().getDisplayMetrics());
        // Posted so the wrap runs once the target is attached and laid out, when its size is
        // known; the constructor alone changes nothing.
        wrappedView.post(this::wrapView);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        setVisibility(wrappedView.getVisibility());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(visibilitySync);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(visibilitySync);
        super.onDetachedFromWindow();
    }

    private void wrapView() {
        ViewParent parent = wrappedView.getParent();
        if (parent == this) {
            // Already wrapped: the params are RelativeLayout ones from the earlier addView, so the
            // cast holds, and the margins change only when the target has a size.
            if (wrappedView.getHeight() > 0 && wrappedView.getWidth() > 0) {
                LayoutParams lp = (LayoutParams) wrappedView.getLayoutParams();
                lp.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                wrappedView.setLayoutParams(lp);
            }
            return;
        }
        if (!(parent instanceof ViewGroup)) return;

        ViewGroup parentGroup = (ViewGroup) parent;
        int index = findIndexOfChild(parentGroup, wrappedView);
        if (index == -1) {
            return;
        }
        wrappedLayoutParams = wrappedView.getLayoutParams();
        if (null == wrappedLayoutParams) {
            return;
        }
        //先记录原图的宽高
        int h = wrappedView.getHeight();
        int w = wrappedView.getWidth();
        //然后把原图从父view上拿掉
        parentGroup.removeViewAt(index);
        //用原图的LP来创建新LP给BBAETouchWrap view使用
        LayoutParams lp = new LayoutParams(wrappedLayoutParams);
        // The ViewGroup.LayoutParams overload copies only width and height; a size of 0 falls back
        // to the measured one.
        if (lp.width == 0) {
            lp.width = wrappedView.getWidth();
        }
        if (lp.height == 0) {
            lp.height = wrappedView.getHeight();
        }

        // A target not yet measured is wrapped without margins; calling expand again later applies
        // them through the first branch.
        if (h > 0 && w > 0) {
            lp.leftMargin = leftMargin;
            lp.rightMargin = rightMargin;
            lp.topMargin = topMargin;
            lp.bottomMargin = bottomMargin;
        }

        //把原图加入到自己
        addView(wrappedView, lp);

        //把自己加入到父view中来
        parentGroup.addView(this, index, wrappedLayoutParams);

        setId(wrappedView.getId());
        //将原view的id转移到自己身上，这个时候父view中的id是自己
        wrappedView.setId(NO_ID);
        // The wrapper's whole area, margins included, clicks the target, and analytics records the
        // wrapper as the clicked view.
        setOnClickListener(v -> {
            wrappedView.performClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    private int findIndexOfChild(ViewGroup parent, View view) {
        // Scans by identity from the last child and returns -1 when the view is absent.
        for (int i = parent.getChildCount() - 1; i >= 0; --i) {
            if (view == parent.getChildAt(i)) {
                return i;
            }
        }
        return -1;
    }


}
