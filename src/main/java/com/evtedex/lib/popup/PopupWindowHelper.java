/*
 * Shows a PopupWindow just below an anchor view, or above it when its content would run past the
 * bottom of the screen, and flips an optional ArrowPopupLayout to match. Set the arrow layout
 * before calling showAsDropDown, because its direction is chosen at show time.
 */
package com.evtedex.lib.popup;

import android.view.View;
import android.widget.PopupWindow;

import com.evtedex.layout.ArrowPopupLayout;

public class PopupWindowHelper {
    private final PopupWindow popupWindow;
    private ArrowPopupLayout dropPopupLayout;
    public PopupWindowHelper(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    /**
     * Both specs are UNSPECIFIED, so the content reports its full natural height, free of any
     * parent limit, for the overflow test.
     */
    private static int measureContentHeight(View v) {
        int mw = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int mh = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(mw, mh);

        return v.getMeasuredHeight();
    }

    public void setDropPopupLayout(ArrowPopupLayout dropPopupLayout) {
        this.dropPopupLayout = dropPopupLayout;
    }

    public void showAsDropDown(View topView, int xoff, int yoff) {
        int measuredContentHeight = measureContentHeight(popupWindow.getContentView());
        //自动适配anchor下方
        int[] viewLoc = new int[2];
        topView.getLocationOnScreen(viewLoc);
        int height = topView.getContext().getResources().getDisplayMetrics().heightPixels;                                   //获取屏幕高度 px
        // Example: anchor top at 1500, anchor height 100, content 400 and screen 1920 give 2000 >
        // 1920, so the popup is placed above.
        if (viewLoc[1] + topView.getHeight() + measuredContentHeight > height) {//当出现超出屏幕而popup被覆盖情况
            if(dropPopupLayout != null){
                dropPopupLayout.upsideDown(true);
            }
            // Moving up by the content height plus the anchor height puts the popup above the
            // anchor, and yoff is negated so the gap also runs upward.
            popupWindow.showAsDropDown(topView,xoff,-yoff - measuredContentHeight - topView.getHeight());
        }
        else{
            if(dropPopupLayout != null){
                dropPopupLayout.upsideDown(false);
            }
            popupWindow.showAsDropDown(topView,xoff,yoff);
        }
    }
}
