/*
 * Draws a touch-driven marker over the layout's children: a connecting line and two ringed dots.
 * drawLine stores the coordinates, sets initOver and requests a redraw, and onDraw draws only
 * while that flag is set. Lifting a finger or a cancelled gesture clears the flag, so the marker
 * disappears as soon as the touch ends. Paints and dot radii are built once during construction.
 * Subclasses can move a companion view to whichever side the highlighted position leaves free,
 * using the index and count given to setPosition.
 */
package com.evtedex.commonlib.view.chart;

import a.bbae.weight.util.BBAEPaint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.DensityUtil;
import com.evtedex.commonlib.utils.SPUtility;

public abstract class ChartPositionLayout extends RelativeLayout {

    protected boolean initOver = false;

    protected int paddingTop;
    protected int linePadding;

    protected int position;

    protected int max;

    protected float x1, y1, x2, y2;

    protected int padding;

    protected float x2_1, y2_1, x2_2, y2_2;

    protected Paint mLinePaint;

    protected Paint radioPaint, radioMainPaint;
    protected Paint radioPaint2, radioMainPaint2;

    protected int radio, radio2;

    protected float mainX1, mainY1;

    public ChartPositionLayout(Context context) {
        super(context);
        initDraw();
    }

    public ChartPositionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDraw();
    }

    public ChartPositionLayout(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        initDraw();
    }

    protected void clearLine() {
        initOver = false;
        postInvalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any finger lifting, including a secondary pointer, hides the marker. The event is still
        // passed on to the children.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            clearLine();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 画线
     */
    public void drawLine(float x1, float y1, float x2, float y2, float x2_1, float y2_1, float x2_2, float y2_2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;

        this.x2_1 = x2_1;
        this.y2_1 = y2_1;
        this.x2_2 = x2_2;
        this.y2_2 = y2_2;

        initOver = true;
        postInvalidate();
        // The coordinates set here are read by onDraw, which runs on the UI thread.
        invalidate();
    }

    /**
     * 拐点设置
     */
    protected Paint getRadioPaint(int alpha, int color) {
        Paint paint = new BBAEPaint(0);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(alpha);
        return paint;
    }

    protected void initDraw() {
        // ViewGroups skip onDraw by default. Without this call the marker would never be painted.
        this.setWillNotDraw(false);
        initView();
        initPaint();
    }

    protected void initView() {

    }

    public void initPaint() {
        int color;
        // The line and the secondary dot take their color from a stored style flag. The main dot
        // uses a fixed color in both styles.
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            color = getResources().getColor(R.color.SC4);
        } else {
            color = getResources().getColor(R.color.SC1);
        }
        int colorMain = getResources().getColor(R.color.SC10);

        mLinePaint = new BBAEPaint(0);
        mLinePaint.setColor(color);
        mLinePaint.setStrokeWidth(1.5f);
        mLinePaint.setAlpha(125);

        radioPaint = getRadioPaint(255, color);
        radioPaint2 = getRadioPaint(100, color);
        radioMainPaint = getRadioPaint(255, colorMain);
        radioMainPaint2 = getRadioPaint(100, colorMain);

        // The inner dot is 3dp and the halo is 8dp. For example, at a density of 3 these become
        // 9px and 24px.
        radio = DensityUtil.dip2px(BbEnv.getApplication(), 3);
        radio2 = DensityUtil.dip2px(BbEnv.getApplication(), 8);
    }


    public boolean isInitOver() {
        return initOver;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each dot is drawn as a wide translucent halo (alpha 100) with a solid inner circle on
        // top. Both dots use x1 as their horizontal center. One sits at y2_1 in the main color and
        // the other at mainY1.
        if (initOver) {
            canvas.drawLine(x1, y1, x2, y2, mLinePaint);
            canvas.drawCircle(x1, y2_1, radio2, radioMainPaint2);
            canvas.drawCircle(x1, y2_1, radio, radioMainPaint);
            canvas.drawCircle(x1, mainY1, radio2, radioPaint2);
            canvas.drawCircle(x1, mainY1, radio, radioPaint);
        }
    }

    public void setMainPosition(float x1, float y1) {
        this.mainX1 = x1;
        this.mainY1 = y1;
    }

    /**
     * 设置额外参数
     */
    public void setPosition(int position, int max, int paddingTop, int linePadding) {
        this.position = position;
        this.max = max;
        this.paddingTop = paddingTop;
        this.linePadding = linePadding;
    }

    protected void updatePoitionLay(View positionLayout) {
        // The integer half of max decides the side. With max 10, position 3 places the view
        // against the right edge and position 5 places it at the left padding. With max 9 the half
        // is 4, so position 4 already goes to the left.
        if (position < max / 2) {
            positionLayout.setX(getWidth() - padding - positionLayout.getWidth());
            positionLayout.setY(paddingTop);
        } else {
            positionLayout.setX(padding);
            positionLayout.setY(paddingTop);
        }
    }

    protected void setPositionColor(int color1, int color2, int color3) {

    }

    protected void setPositionVisable(View positionLayout, int s) {
        positionLayout.setVisibility(s);
    }

}
