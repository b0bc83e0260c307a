/*
 * A PopupWindow base that records the screen size when it is built, can refuse to show while
 * disabled, and can dim the host activity's window behind it. backgroundAlpha writes the given
 * alpha into the activity window's attributes and sets or clears FLAG_DIM_BEHIND to match. The
 * inner dismiss listener calls backgroundAlpha(1f), so a dim applied while the popup was open is
 * removed when it closes. Dimming only acts once the activity field has been set, because
 * backgroundAlpha returns early while it is null.
 */
package com.evtedex.commonlib.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {
    protected Activity activity;

    private boolean enabled = true;

    protected Context mContext;

    /**
     * Read once in the constructor from the default display, in pixels.
     */
    protected int SCREEN_WIDTH;
    protected int SCREEN_HEIGHT;

    public BasePopupWindow(Context context) {
        super(context);
        this.mContext = context;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        SCREEN_WIDTH = wm.getDefaultDisplay().getWidth();
        SCREEN_HEIGHT = wm.getDefaultDisplay().getHeight();
    }

    public void backgroundAlpha(float bgAlpha) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
        // Any value below 1, such as 0.5, dims behind the window; exactly 1f clears the flag and
        // restores the normal look.
        if (bgAlpha < 1f) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // When disabled, the request is dropped without showing anything.
        if (isEnabled()) {
            super.showAtLocation(parent, gravity, x, y);
        }
    }

    /**
     * Inner, non-static listener bound to this popup; resetting alpha to 1 undoes any dim left by
     * an earlier backgroundAlpha call below 1.
     */
    public class poponDismissListener implements OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);//0.0-1.0
        }

    }
}
