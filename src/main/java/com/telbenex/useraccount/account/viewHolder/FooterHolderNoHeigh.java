/*
 * Keeps the footer's hide-and-show behavior but also collapses the row's size to zero when hidden,
 * so a hidden footer takes no space in the list.
 */
package com.telbenex.useraccount.account.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evtedex.liberation.adapter.RecyclerBaseViewHolder;

public class FooterHolderNoHeigh extends  FooterHolder {

    public FooterHolderNoHeigh(RecyclerBaseViewHolder holder, Context context) {
        super(holder, context);
    }

    @Override
    public void setContentViewVisiable(int visable) {
        // The cast expects rel to be laid out directly by a RecyclerView, and other layout params
        // throw ClassCastException. The params object is edited in place.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rel.getLayoutParams();
        if (visable != View.GONE) {
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            rel.setVisibility(visable);
        } else {
            rel.setVisibility(visable);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
    }
}
