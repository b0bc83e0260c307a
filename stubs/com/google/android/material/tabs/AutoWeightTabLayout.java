// Stand-in for AutoWeightTabLayout (com.google.android.material.tabs), a custom view not in any material release: only the members this app calls.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A TabLayout used from layouts; it behaves as the TabLayout it extends.
 */
public class AutoWeightTabLayout extends TabLayout {

    public AutoWeightTabLayout(Context context) {
        super(context);
    }

    public AutoWeightTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoWeightTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
