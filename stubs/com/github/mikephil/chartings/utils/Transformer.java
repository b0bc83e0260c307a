// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.utils;

import android.graphics.Matrix;

/**
 * Maps chart values (x index, y value) to pixels and back. A value goes through three matrices:
 * the value matrix (x - xChartMin and y - yChartMin scaled to the content size, y pointing up),
 * the touch matrix of the ViewPortHandler (zoom and scroll) and the offset matrix (moves the
 * origin to the bottom left corner of the content rectangle).
 */
public class Transformer {

    protected final Matrix mMatrixValueToPx = new Matrix();
    protected final Matrix mMatrixOffset = new Matrix();
    protected ViewPortHandler mViewPortHandler;

    private final Matrix mInvertBuffer = new Matrix();

    public Transformer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    /**
     * With content width 300, xChartMin 0 and deltaX 30, x value 10 lands 100 px right of the
     * content's left edge; y works the same way upwards from the bottom edge.
     */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        float scaleX = mViewPortHandler.contentWidth() / deltaX;
        float scaleY = mViewPortHandler.contentHeight() / deltaY;
        if (Float.isInfinite(scaleX) || Float.isNaN(scaleX)) {
            scaleX = 0f;
        }
        if (Float.isInfinite(scaleY) || Float.isNaN(scaleY)) {
            scaleY = 0f;
        }
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(-xChartMin, -yChartMin);
        mMatrixValueToPx.postScale(scaleX, -scaleY);
    }

    public void prepareMatrixOffset() {
        mMatrixOffset.reset();
        mMatrixOffset.postTranslate(mViewPortHandler.offsetLeft(),
                mViewPortHandler.getChartHeight() - mViewPortHandler.offsetBottom());
    }

    /**
     * Converts the pairs of (x value, y value) in pts to pixels, in place.
     */
    public void pointValuesToPixel(float[] pts) {
        mMatrixValueToPx.mapPoints(pts);
        mViewPortHandler.getMatrixTouch().mapPoints(pts);
        mMatrixOffset.mapPoints(pts);
    }

    /**
     * Converts the pairs of pixel positions in pixels back to (x value, y value), in place.
     */
    public void pixelsToValue(float[] pixels) {
        Matrix tmp = mInvertBuffer;
        tmp.reset();
        mMatrixOffset.invert(tmp);
        tmp.mapPoints(pixels);

        tmp.reset();
        mViewPortHandler.getMatrixTouch().invert(tmp);
        tmp.mapPoints(pixels);

        tmp.reset();
        mMatrixValueToPx.invert(tmp);
        tmp.mapPoints(pixels);
    }

    public PointD getValuesByTouchPoint(float x, float y) {
        float[] pts = new float[]{x, y};
        pixelsToValue(pts);
        return new PointD(pts[0], pts[1]);
    }
}
