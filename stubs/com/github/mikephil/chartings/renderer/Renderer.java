// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.renderer;

import com.github.mikephil.chartings.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.chartings.utils.ViewPortHandler;

/**
 * Base of the renderers. mMinX and mMaxX hold the x index range to draw, set by calcXBounds
 * before each frame.
 */
public abstract class Renderer {

    protected ViewPortHandler mViewPortHandler;

    protected int mMinX = 0;
    protected int mMaxX = 0;

    public Renderer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    /**
     * From the lowest visible x index, rounded down to a multiple of xAxisModulus, to the highest
     * visible one. Example: visible 23 to 60 with modulus 5 gives 20 to 60.
     */
    public void calcXBounds(BarLineScatterCandleBubbleDataProvider dataProvider, int xAxisModulus) {
        int modulus = Math.max(1, xAxisModulus);
        int low = dataProvider.getLowestVisibleXIndex();
        int high = dataProvider.getHighestVisibleXIndex();
        mMinX = Math.max(0, (low / modulus) * modulus);
        mMaxX = Math.min(high, dataProvider.getXValCount() - 1);
    }

    public int getMinX() {
        return mMinX;
    }

    public int getMaxX() {
        return mMaxX;
    }
}
