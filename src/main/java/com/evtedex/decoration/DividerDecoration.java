/*
 * Draws a solid colored divider below each attached RecyclerView child except the last one. Each
 * item also gets a bottom offset, so the divider sits in reserved space rather than over content.
 */
package com.evtedex.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int dividerHeight;

    public DividerDecoration(int color, int height) {
        this.paint.setColor(color);
        dividerHeight = height;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every item gets the offset, the last one included, so a gap of dividerHeight stays below
        // the last item even though no divider is drawn there.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // Loops over attached children, not adapter positions. childCount - 1 skips the last
        // attached child, and with 0 or 1 children nothing is drawn.
        for (int i = 0; i < childCount - 1; i += 1) {
            View view = parent.getChildAt(i);
            int left = view.getLeft();
            int right = view.getRight();
            int bottom = view.getBottom();
            // The rectangle spans the child's width from its bottom edge: for example, bottom 200
            // and height 2 fill 200 to 202. onDrawOver paints it above the item content.
            c.drawRect(left, bottom, right, bottom + dividerHeight, paint);
        }
    }
}
