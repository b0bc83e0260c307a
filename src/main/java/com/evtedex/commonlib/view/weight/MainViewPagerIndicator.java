/*
 * Same indicator as its parent with 16 sp tab titles instead of 14 sp.
 */
package com.evtedex.commonlib.view.weight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab indicator of the main pages, with larger titles.
 */
public class MainViewPagerIndicator extends BbaestockViewPagerIndicator {

    /**
     * Adds nothing to the parent listener, so it can be passed to setOnPageChangeListener as is.
     */
    public interface PageChangeListener extends BbaestockViewPagerIndicator.PageChangeListener {
    }

    public MainViewPagerIndicator(Context context) {
        super(context);
    }

    public MainViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float tabTextSize() {
        return 16;
    }
}
