package com.evtedex.liberation.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Every item gets spacing below it, and only the item at adapter position 0 also gets spacing
 * above. This gives equal gaps between items and at the top edge.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    //设置间隔
    private int spacing;

    public SpacesItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    /**
     * @param outRect 边界
     * @param view    recyclerView ItemView
     * @param parent  recyclerView
     * @param state   recycler 内部数据管理
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //每个格子都设置下间距
        outRect.bottom = spacing;
        //第一个格子额外设置上间距
        if (parent.getChildPosition(view) == 0) {
            outRect.top = spacing;
        }
    }


}
