// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.utils;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

/**
 * Holds the chart size, the content rectangle inside the offsets, and the touch matrix that
 * carries the user's zoom (scale) and scroll (translation). Translation is kept so the content
 * never leaves the content rectangle: x translation lies between -width * (scaleX - 1) and 0, y
 * translation between 0 and height * (scaleY - 1).
 */
public class ViewPortHandler {

    protected final Matrix mMatrixTouch = new Matrix();
    protected final RectF mContentRect = new RectF();

    protected float mChartWidth = 0f;
    protected float mChartHeight = 0f;

    private float mMinScaleY = 1f;
    private float mMaxScaleY = Float.MAX_VALUE;
    private float mMinScaleX = 1f;
    private float mMaxScaleX = Float.MAX_VALUE;

    private float mScaleX = 1f;
    private float mScaleY = 1f;
    private float mTransX = 0f;
    private float mTransY = 0f;

    private final float[] mMatrixBuffer = new float[9];

    /**
     * Sets the chart size and keeps the current offsets, so the content rectangle follows the new
     * size.
     */
    public void setChartDimens(float width, float height) {
        float left = offsetLeft();
        float top = offsetTop();
        float right = offsetRight();
        float bottom = offsetBottom();
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(left, top, right, bottom);
    }

    public boolean hasChartDimens() {
        return mChartHeight > 0 && mChartWidth > 0;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
    }

    public float offsetLeft() {
        return mContentRect.left;
    }

    public float offsetRight() {
        return mChartWidth - mContentRect.right;
    }

    public float offsetTop() {
        return mContentRect.top;
    }

    public float offsetBottom() {
        return mChartHeight - mContentRect.bottom;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public PointF getContentCenter() {
        return new PointF(mContentRect.centerX(), mContentRect.centerY());
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    /**
     * Takes newMatrix as the touch matrix, limits its scale and translation, writes the limited
     * values back into newMatrix and returns it.
     */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        limitTransAndScale(mMatrixTouch, mContentRect);
        if (invalidate) {
            chart.invalidate();
        }
        newMatrix.set(mMatrixTouch);
        return newMatrix;
    }

    /**
     * Moves the view so that the given pixel position lands on the top left corner of the content
     * rectangle, within the translation limits.
     */
    public void moveViewPort(float[] transformedPts, View view) {
        Matrix save = new Matrix();
        save.set(mMatrixTouch);
        save.postTranslate(-(transformedPts[0] - offsetLeft()), -(transformedPts[1] - offsetTop()));
        refresh(save, view, true);
    }

    public void limitTransAndScale(Matrix matrix, RectF content) {
        matrix.getValues(mMatrixBuffer);

        float curTransX = mMatrixBuffer[Matrix.MTRANS_X];
        float curScaleX = mMatrixBuffer[Matrix.MSCALE_X];
        float curTransY = mMatrixBuffer[Matrix.MTRANS_Y];
        float curScaleY = mMatrixBuffer[Matrix.MSCALE_Y];

        mScaleX = Math.min(Math.max(mMinScaleX, curScaleX), mMaxScaleX);
        mScaleY = Math.min(Math.max(mMinScaleY, curScaleY), mMaxScaleY);

        float width = content != null ? content.width() : 0f;
        float height = content != null ? content.height() : 0f;

        float minTransX = -width * (mScaleX - 1f);
        mTransX = Math.min(Math.max(curTransX, minTransX), 0f);

        float maxTransY = height * (mScaleY - 1f);
        mTransY = Math.max(Math.min(curTransY, maxTransY), 0f);

        mMatrixBuffer[Matrix.MTRANS_X] = mTransX;
        mMatrixBuffer[Matrix.MSCALE_X] = mScaleX;
        mMatrixBuffer[Matrix.MTRANS_Y] = mTransY;
        mMatrixBuffer[Matrix.MSCALE_Y] = mScaleY;
        matrix.setValues(mMatrixBuffer);
    }

    /**
     * Sets the allowed x zoom range; a minimum below 1 is raised to 1. The touch matrix is limited
     * to the new range at once.
     */
    public void setMinMaxScaleX(float minScaleX, float maxScaleX) {
        if (minScaleX < 1f) {
            minScaleX = 1f;
        }
        if (maxScaleX == 0f) {
            maxScaleX = Float.MAX_VALUE;
        }
        mMinScaleX = minScaleX;
        mMaxScaleX = maxScaleX;
        limitTransAndScale(mMatrixTouch, mContentRect);
    }

    public void setMaximumScaleX(float xScale) {
        if (xScale == 0f) {
            xScale = Float.MAX_VALUE;
        }
        mMaxScaleX = xScale;
        limitTransAndScale(mMatrixTouch, mContentRect);
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }

    public float getTransX() {
        return mTransX;
    }

    public float getTransY() {
        return mTransY;
    }

    public float getMaxScaleX() {
        return mMaxScaleX;
    }

    public float getMinScaleX() {
        return mMinScaleX;
    }

    public boolean isFullyZoomedOut() {
        return mScaleX <= mMinScaleX && mScaleX <= 1f && mScaleY <= mMinScaleY && mScaleY <= 1f;
    }

    public boolean isInBoundsX(float x) {
        return isInBoundsLeft(x) && isInBoundsRight(x);
    }

    public boolean isInBoundsY(float y) {
        return isInBoundsTop(y) && isInBoundsBottom(y);
    }

    public boolean isInBounds(float x, float y) {
        return isInBoundsX(x) && isInBoundsY(y);
    }

    public boolean isInBoundsLeft(float x) {
        return mContentRect.left <= x + 1f;
    }

    public boolean isInBoundsRight(float x) {
        return mContentRect.right >= x - 1f;
    }

    public boolean isInBoundsTop(float y) {
        return mContentRect.top <= y + 1f;
    }

    public boolean isInBoundsBottom(float y) {
        return mContentRect.bottom >= y - 1f;
    }
}
