/*
 * Wraps the item_welfare_view layout in a RelativeLayout and hands its data and corner radius to a
 * WelfareDefaultHolder built over the inflated views. Every constructor chains to the
 * three-argument one, so the holder always exists once the view is created.
 */
package com.telbenex.useraccount.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.model.WelfareItem;
import com.telbenex.useraccount.account.viewHolder.WelfareDefaultHolder;

/**
 * @description 福利：保额等
 */
public class WelfareItemView extends RelativeLayout {

    private final WelfareDefaultHolder holder;

    public WelfareItemView(Context context) {
        this(context, null);
    }

    public WelfareItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelfareItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children straight to this view, and
        // the returned view is this same layout.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_welfare_view, this);
        holder = new WelfareDefaultHolder(inflate, context);
    }

    public void setBottomRightRadius(int radius) {
        holder.setBottomRightRadius(radius);
    }

    public void setData(WelfareItem data) {
        if (holder == null) {
            return;
        }
        holder.setData(data);
    }
}
