/*
 * Finds the nearest ScrollView or NestedScrollView above a view and scrolls it smoothly.
 * ViewScrollSpec handles the ancestor walk, the caching and the target math.
 */
package com.evtedex.commonlib.view.scroll.helper;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

public class ScrollSpec extends ViewScrollSpec {

    /**
     * Returns null for any other parent, which makes the base class keep climbing to the next
     * ancestor.
     */
    @Override
    protected ViewGroup findScrollable(ViewParent parent) {
        if (parent instanceof ScrollView) {
            return (ScrollView) parent;
        } else if (parent instanceof NestedScrollView) {
            return (NestedScrollView) parent;
        }
        return null;
    }

    /**
     * Both container classes have their own smoothScrollTo, but View does not declare one, so each
     * type is cast separately.
     */
    @Override
    protected void smoothScrollTo(int x, int y) {
        if (scrollable instanceof ScrollView) {
            ((ScrollView) scrollable).smoothScrollTo(x, y);
        } else if (scrollable instanceof NestedScrollView) {
            ((NestedScrollView) scrollable).smoothScrollTo(x, y);
        } else {
            super.smoothScrollTo(x, y);
        }
    }
}
