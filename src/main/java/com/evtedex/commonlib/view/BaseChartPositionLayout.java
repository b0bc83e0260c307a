/*
 * Draws a chart crosshair over a RelativeLayout: a vertical line, a horizontal line extended by
 * linePadding at both ends, and a filled dot with a translucent halo where the two cross. drawLine
 * stores the coordinates and sets initOver, clearLine unsets it, and onDraw draws only while it is
 * set. setPosition supplies the point index, point count, top offset and line extension that
 * updatePoitionLay and updatePrice use to place child views. Subclasses fill in initView and the
 * empty setPosition hooks.
 */
package com.evtedex.commonlib.view;

import a.bbae.weight.util.BBAEPaint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.model.GlobalQuote;
import com.evtedex.commonlib.model.TimeTrendInfo;
import com.evtedex.commonlib.utils.DensityUtil;
import com.evtedex.commonlib.utils.SPUtility;

import java.math.BigDecimal;

public abstract class BaseChartPositionLayout extends RelativeLayout {
    /**
     * mPaint draws both lines, radioPaint the small dot and radioPaint2 the larger halo around it.
     */
    protected Paint mPaint, radioPaint, radioPaint2;
    /**
     * v values are the ends of the vertical line and h values the ends of the horizontal line;
     * they are meaningful only while initOver is true.
     */
    protected float vx1, vy1, vx2, vy2,
            hx1, hy1, hx2, hy2;
    /**
     * position is the touched point's index and max the point count; position at or below max / 2
     * counts as the left half.
     */
    protected int max, position;
    protected int paddingTop, linePadding;
    /**
     * Circle radii in pixels: radio from 3dp, radio2 from 8dp.
     */
    protected int radio, radio2;
    // 是否已设置画线坐标
    protected boolean initOver = false;

    public BaseChartPositionLayout(Context context) {
        super(context);
        initDraw();
    }

    public BaseChartPositionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDraw();
    }

    public BaseChartPositionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDraw();
    }

    /**
     * 清除画线
     */
    protected void clearLine() {
        // With the flag off, the next onDraw skips the crosshair entirely.
        initOver = false;
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL) {
            event.getAction();
        }
        return super.dispatchTouchEvent(event);
    }

    public void drawLine(float vx1, float vy1, float vx2, float vy2, float hx1,
                         float hy1, float hx2, float hy2) {
        this.vx1 = vx1;
        this.vy1 = vy1;
        this.vx2 = vx2;
        this.vy2 = vy2;

        this.hx1 = hx1;
        this.hy1 = hy1;
        this.hx2 = hx2;
        this.hy2 = hy2;
        // Set only after all eight coordinates are stored, then a redraw is requested.
        this.initOver = true;
        invalidate();
    }

    protected Paint getRadioPaint(int alpha, int color) {
        Paint paint = new BBAEPaint(0);
        paint.setColor(color);         //画笔颜色
        paint.setAntiAlias(true);      //抗锯齿
        paint.setStyle(Paint.Style.FILL);  //填充
        // Alpha is applied after setColor because setColor also sets the paint's alpha from the
        // color.
        paint.setAlpha(alpha);
        return paint;
    }

    protected void initDraw() {
        // If this view doesn't do any drawing on its own, set this flag to allow further optimizations.
        // By default, this flag is not set on View, but could be set on some View subclasses such as ViewGroup.
        // Typically, if you override onDraw(android.graphics.Canvas) you should clear this flag.
        setWillNotDraw(false);
        // Runs from the base constructor, so a subclass's initView override runs before that
        // subclass's own field initializers.
        initView();
        initPaint();
    }

    public void initPaint() {
        int mainColor;
        // The line color is chosen from a stored style flag; since initPaint is public, calling it
        // again picks up a changed style.
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            mainColor = getResources().getColor(R.color.SC4);
        } else {
            mainColor =  getResources().getColor(R.color.SC1);
        }
        mPaint = new BBAEPaint(0);
        mPaint.setColor(mainColor);

        mPaint.setStrokeWidth(1.5f);
        // Applied after setColor, which would otherwise reset it; 125 of 255 makes the lines about
        // half transparent.
        mPaint.setAlpha(125);
        // 线上的小圆点
        radioPaint = getRadioPaint(255, mainColor);
        // 大的圈圈
        radioPaint2 = getRadioPaint(100, mainColor);

        radio = DensityUtil.dip2px(BbEnv.getApplication(), 3f);
        radio2 = DensityUtil.dip2px(BbEnv.getApplication(), 8f);

    }

    protected void initView() {

    }


    public boolean isInitOver() {
        return initOver;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (initOver) {
            BLog.i("BaseChartPositionLayout", String.format("%s %s %s %s", vx1, vy1, vx2, vy2));
            canvas.drawLine(vx1, vy1, vx2, vy2, mPaint);
            // The horizontal line reaches linePadding past each end; for example, hx1 20, hx2 300
            // and linePadding 10 draw from 10 to 310.
            canvas.drawLine(hx1 - linePadding, hy1, hx2 + linePadding, hy2, mPaint);
            // The halo is drawn first and the dot over it, both centered at the vertical line's x
            // and the horizontal line's y.
            canvas.drawCircle(vx1, hy1, radio2, radioPaint2);
            canvas.drawCircle(vx1, hy1, radio, radioPaint);
        }

    }

    /**
     * Inset from the left and right edges used by the placement methods; it stays 0 unless a
     * subclass sets it.
     */
    protected int padding;

    /**
     * 设置位置
     *
     * @param position    位置 从哪个点开始
     * @param max         总点位
     * @param paddingTop  组件的paddingtop
     * @param linePadding 横线两端延长的距离
     */
    public void setPosition(int position, int max, int paddingTop, int linePadding) {
        // Only stores the values; nothing moves or redraws until a subclass calls updatePoitionLay
        // or updatePrice.
        this.position = position;
        this.max = max;
        this.paddingTop = paddingTop;
        this.linePadding = linePadding;
    }

    protected void updatePoitionLay(View mainLayout) {
        // 在左
        Log.i("BaseChartPositionLayout", "updatePoitionLay: position: " + position + ". max: " + max);
        // Integer division: with max 9, positions 0 to 4 count as left, and the view goes to the
        // opposite edge. With width 1000, padding 20 and a view 200 wide, x becomes 780.
        if (position <= max / 2) {
            mainLayout.setX(getWidth() - padding - mainLayout.getWidth());
            mainLayout.setY(paddingTop);
        } else {
            mainLayout.setX(padding);
            mainLayout.setY(paddingTop);
        }
    }

    protected void updatePrice(View mainLayout) {
        // 价格
        float vs = getWidth() * 1f / 2;
        float height = mainLayout.getHeight() * 1f / 2;
        float width = mainLayout.getWidth() * 1f / 2;
        // The label is vertically centered on hy1 and starts at the inset on the point's side. If
        // the vertical line falls within the label's span it moves to the center: with width 1000,
        // padding 0, linePadding 10 and a label 200 wide, vx1 150 is at most 210, so x becomes
        // 400.
        if (position <= max / 2) {
            // 在左 靠左
            mainLayout.setX(padding + linePadding);
            mainLayout.setY(hy1 - height);
            if (vx1 <= padding + linePadding + mainLayout.getWidth()) {
                mainLayout.setX(vs - width);
            } else if (mainLayout.getX() == vs && vx1 >= vs - mainLayout.getWidth()) {
                mainLayout.setX(padding + linePadding);
            }
        } else {
            // 在右 靠右
            mainLayout.setX(getWidth() - padding - linePadding - mainLayout.getWidth());
            mainLayout.setY(hy1 - height);

            if (vx1 >= mainLayout.getX() - linePadding) {
                mainLayout.setX(vs - width);
            } else if (mainLayout.getX() == vs && vx1 <= vs + mainLayout.getWidth()) {
                mainLayout.setX(getWidth() - padding - linePadding - mainLayout.getWidth());
            }
        }
    }


    /**
     * Empty by default; subclasses override the hooks they use.
     */
    protected void setPositionView(GlobalQuote mSpreadInfo, int storequantity, float mUnitMarketValue) {
    }

    protected void setPositionView(TimeTrendInfo result, boolean isSS, BigDecimal dayChangePrecent, int position) {
    }

    /**
     * 设置文字颜色
     *
     * @param color        文字颜色
     * @param storeBgColor 满仓背景
     * @param ownBgColor   持仓背景
     */
    protected void setPositionColor(int color, int storeBgColor, int ownBgColor) {
    }

    /**
     * 设置满仓和持仓是否显示
     *
     * @param storeText 满仓view
     * @param ownText   持仓view
     * @param visible   可见性
     */
    protected void setPositionVisable(View storeText, View ownText, int visible) {
        // Both views always get the same visibility.
        storeText.setVisibility(visible);
        ownText.setVisibility(visible);
    }

    /**
     * 设置view是否显示
     *
     * @param mainView view
     * @param visible  可见性
     */
    protected void setPositionVisable(View mainView, int visible) {
        mainView.setVisibility(visible);
    }
}
