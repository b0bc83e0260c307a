/*
 * Base popup that keeps its context and content view, so subclasses can inflate a layout by
 * resource id and then look up its children. The constructor sets a transparent background and
 * makes the popup outside-touchable. findViewById works only after a content view has been set.
 */
package com.evtedex.commonlib.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

public class SimplePopupWindow extends PopupWindow {
    final Context context;
    View contentView;

    public SimplePopupWindow(Context context) {
        super(context);
        this.context = context;
        // A color value of 0 is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public <T extends View> T findViewById(@IdRes int id) {
        return contentView.findViewById(id);
    }

    public void setContentView(@LayoutRes int layoutResId) {
        // Inflates with no parent and passes the result through the override below, so the view is
        // also recorded.
        setContentView(LayoutInflater.from(context).inflate(layoutResId, null));
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        // Stored so that findViewById can search inside it.
        this.contentView = contentView;
    }
}
