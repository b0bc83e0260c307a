/*
 * Contract for scrolling an enclosing container so that a given descendant view comes into view.
 */
package com.evtedex.commonlib.view.scroll.helper;

import android.view.View;

public interface IScrollSpec {

    void scrollToDescendant(View descendant, int... descendantOffset);

}
