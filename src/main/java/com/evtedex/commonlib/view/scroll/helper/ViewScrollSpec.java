/*
 * Scrolls the nearest matching ancestor container vertically so that a descendant sits a chosen
 * distance from the viewport edge, centred by default. scrollToDescendant first caches the
 * container through locateScrollable. doScroll then measures the descendant in container
 * coordinates and calls smoothScrollTo. Subclasses decide which ancestors qualify and how the
 * scroll is animated.
 */
package com.evtedex.commonlib.view.scroll.helper;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.CallSuper;

public abstract class ViewScrollSpec implements IScrollSpec {

    ViewGroup scrollable;

    /**
     * The search runs once per instance, and later descendants reuse the cached container. The
     * walk stops after ten ancestors or at the first parent that is not a View.
     */
    void locateScrollable(final View descendant) {
        if (scrollable != null) {
            return;
        }
        int loop = 0;
        ViewParent parent = descendant.getParent();
        while (parent instanceof View && loop++ < 10) {
            scrollable = findScrollable(parent);
            if (scrollable != null) {
                return;
            }
            parent = parent.getParent();
        }
    }

    protected void doScroll(View descendant, int... offset) {
        Rect rect = new Rect();
        descendant.getDrawingRect(rect);

        // The default offset centres the descendant. With a 1000 px container and a 200 px
        // descendant it is 400, so a descendant top of 1500 scrolls to 1100. The offset is
        // negative when the descendant is taller than the container.
        int offsetVert = (scrollable.getHeight() - rect.height()) >> 1;
        if (offset.length > 0) {
            offsetVert = offset[0];
        }
        scrollable.offsetDescendantRectToMyCoords(descendant, rect);
        // Scrolls only when the target band starts above the viewport top or ends below its
        // bottom, and both cases aim at the same position.
        if (scrollable.getScrollY() > (rect.top - offsetVert)) {
            smoothScrollTo(0, rect.top - offsetVert);
        } else if (scrollable.getScrollY() + scrollable.getHeight() < rect.bottom + offsetVert) {
            smoothScrollTo(0, rect.top - offsetVert);
        }
    }

    @Override
    @CallSuper
    public void scrollToDescendant(View descendant, int... descendantOffset) {
        locateScrollable(descendant);
        if (scrollable != null) {
            doScroll(descendant, descendantOffset);
        }
    }

    protected void smoothScrollTo(int x, int y) {
        scrollable.scrollTo(x, y);
    }

    protected abstract ViewGroup findScrollable(ViewParent parent);
}
