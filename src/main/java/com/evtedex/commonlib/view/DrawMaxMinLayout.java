/*
 * A chart overlay that paints price labels for extreme points and a set of tappable event markers
 * that grow or shrink with an animation. drawHighLow stores the label points, with an optional
 * left clamp, and drawBigCase stores the markers and enables them; each call invalidates the view.
 * onDraw paints the labels first, then each marker through its own drawCircleAndLine, using the
 * bottomY and rightX set beforehand. A down touch toggles the topmost marker that was hit, closes
 * the other open ones, and moves the hit one to the end of the list. Detaching cancels running
 * animators and empties the marker list.
 */
package com.evtedex.commonlib.view;

import a.bbae.weight.util.BBAEPaint;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.model.MaxMinPoint;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.DensityUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.github.mikephil.chartings.data.BigCasePoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DrawMaxMinLayout extends RelativeLayout {
    /**
     * Raw lists; the code casts their items to MaxMinPoint and BigCasePoint when it reads them.
     */
    private ArrayList maxMinPoints;
    private Paint mainPaint; //绘制内容，线条，矩形
    private Paint textPaint; //绘制文字

    private boolean bigCaseEnabled = false; //是否显示大事记
    private float labelOffset; //数值绘制margin
    private float labelPadding; //数值绘制padding
    /**
     * Lower bound on label X; only the two-argument drawHighLow sets it, otherwise it stays 0.
     */
    private int leftX = 0; /*增量极值起始点X坐标*/

    private float bottomY = 0f; /*折线图底部Y坐标*/
    private float rightX = 0f; /*折线图右侧X坐标*/

    private List bigCasePoints = null; //数据
    private int cornerRadius; //数值绘制标签圆角半径
    private Paint dashPaint; //画虚线

    public DrawMaxMinLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public DrawMaxMinLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DrawMaxMinLayout(Context context) {
        super(context);
        init(null);
    }

    /**
     * Each point animates pointCurrentWidth from its present value toward its max width if the
     * marker is open, or its min width if closed, so a tap during an animation reverses it
     * smoothly. The previous animator is cancelled first so that two animators never write the
     * same width.
     */
    private void animateBigCase(final BigCasePoint bigCasePoint) {
        for (final BigCasePoint.Point point : bigCasePoint.mPointList) {
            if (point.valueAnimator != null) {
                point.valueAnimator.cancel();
            }
            ValueAnimator valueAnimator;
            if (bigCasePoint.isOpen) {
                valueAnimator = ValueAnimator.ofFloat(point.pointCurrentWidth, point.pointMaxWidth);
            } else {
                valueAnimator = ValueAnimator.ofFloat(point.pointCurrentWidth, point.pointMinWidth);
            }
            valueAnimator.setDuration(500);
            valueAnimator.setInterpolator(new Interpolator() {

                float tension = 2.0f;

                @Override
                public float getInterpolation(float input) {
                    if (bigCasePoint.isOpen) {
                        input -= 1.0f;
                        return input * input * ((tension + 1) * input + tension) + 1.0f;
                    } else {
                        return input * input * ((tension + 1) * input - tension);
                    }
                }
            });
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Each frame writes the width back into the shared point and redraws the whole
                    // layout.
                    point.pointCurrentWidth = (Float) valueAnimator.getAnimatedValue();
                    invalidate();
                }
            });
            valueAnimator.start();
            point.valueAnimator = valueAnimator;
        }
    }

    /**
     * Returns the near edge of the label box (where the leader line ends), the text's left X, and
     * the far edge. Example with labelOffset 5, labelPadding 1 and 40-wide text at oriX 100: if
     * 147 does not pass getRight(), the label goes right as {105, 106, 147}; otherwise it flips
     * left as {95, 54, 53}, so the left-aligned text spans 54 to 94 inside a box from 53 to 95.
     */
    protected float[] allXPositions(float oriX, String text) {//根据初始X值，文本计算三个节点X坐标
        //labelOffset标签距离原始点水平距离
        float[] list = new float[3];
        float textWidth = StringUtil.getTextWidth(mainPaint, text);
        float chartRight = getRight();
        float labelFullWidth = textWidth + labelOffset + labelPadding;
        if (oriX + labelFullWidth + labelPadding > chartRight) {//往左移
            list[0] = oriX - labelOffset;  //实际X点坐标
            list[2] = oriX - labelFullWidth - labelPadding;
            list[1] = oriX - labelFullWidth;
        } else {//往右移
            list[0] = oriX + labelOffset;  //实际X点坐标
            list[2] = list[0] + labelPadding + textWidth + labelPadding;
            list[1] = oriX + labelOffset + labelPadding;
        }
        return list;
    }

    /**
     * Index 0 is the point's Y, used for the leader line; index 1 is half a text height lower and
     * is used as the bottom of the text, which centers the label on the point.
     */
    protected float[] allYPositions(float originalY) {//根据初始Y值，文本计算两个节点Y坐标
        float[] list = new float[2];
        list[0] = originalY;
        list[1] = list[0] + StringUtil.getTextHeight(mainPaint) / 2;
        return list;
    }

    /**
     * Stores the caller's list itself and enables markers; nothing in this class sets
     * bigCaseEnabled back to false.
     */
    public void drawBigCase(ArrayList<BigCasePoint> pointList) {
        this.bigCasePoints = pointList;
        this.bigCaseEnabled = true;
        invalidate();
    }

    public void drawHighLow(ArrayList<MaxMinPoint> maxMinPoints) {
        this.maxMinPoints = maxMinPoints;
        invalidate();
    }

    /**
     * 判断touch的点是否在小圆圈的矩形范围内
     *
     * @param motionEvent
     * @param realChartTop 折线图顶部偏移
     * @return true即在小圆圈的矩形范围内 ，false不在
     */
    public boolean inTouchArea(MotionEvent motionEvent, float realChartTop) {
        boolean isInTouchArea = false;
        // Returns false when markers are off, null or empty.
        if (!bigCaseEnabled || bigCasePoints == null || bigCasePoints.size() < 1) {
            return isInTouchArea;
        }

        //注意大事记的绘制现在区域需要加上paddingTop，而touch的点是和折线图的边界比较
        MotionEvent newEvent = MotionEvent.obtain(motionEvent);
        // Shifting a copy leaves the caller's event with its original coordinates for any later
        // handling.
        newEvent.setLocation(newEvent.getX(), newEvent.getY() - realChartTop);

        int clickedIndex = -1;
        for (int index = bigCasePoints.size() - 1; index >= 0; index--) {
            BigCasePoint item = (BigCasePoint) bigCasePoints.get(index);

            if (CollectionUtils.isEmpty(item.mPointList)) {
                continue;
            }

            // For each item, the first point that has a rectangle decides: a hit on it, or any
            // touch while the item is open, makes the result true. A point without a rectangle
            // closes its item, so this check can change marker state.
            for (BigCasePoint.Point point : item.mPointList) {
                if (point.rectF == null) {
                    item.isOpen = false;
                    continue;
                }

                if (point.rectF.contains(newEvent.getX(), newEvent.getY()) && clickedIndex == -1) {
                    clickedIndex = index;
                } else if (!item.isOpen) {
                    continue;
                }
                isInTouchArea = true;
                break;
            }

        }
        return isInTouchArea;
    }

    /**
     * Builds three paints that share a 10sp text size. mainPaint draws label lines, boxes and text
     * in a color chosen by the stored white-style flag. textPaint is center-aligned and used for
     * marker text. dashPaint draws dashes 4px on and 4px off. The offset, padding and corner
     * radius are converted from dp to pixels.
     */
    public void init(AttributeSet attrs) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // A ViewGroup skips onDraw by default; clearing this flag lets the labels and markers
        // paint.
        setWillNotDraw(false);
        int lineColor = SPUtility.getBoolean2SP("isWhiteStyle") ? getResources().getColor(R.color.SC4) : getResources().getColor(R.color.SC1);
        int textSize = DensityUtil.sp2px(BbEnv.getApplication(), 10f); //文本尺寸
        mainPaint = new BBAEPaint();
        mainPaint.setAntiAlias(true);
        mainPaint.setColor(lineColor);
        mainPaint.setStrokeWidth(2f);
        mainPaint.setTextSize(textSize);

        textPaint = new BBAEPaint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(2f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        textPaint.setFakeBoldText(false);
        textPaint.setStyle(Paint.Style.FILL);

        dashPaint = new BBAEPaint();
        dashPaint.setAntiAlias(true);
        dashPaint.setStrokeWidth(2f);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{4f, 4f}, 0f));
        dashPaint.setTextSize(textSize);

        labelOffset = DensityUtil.dip2px(BbEnv.getApplication(), 5f);//标签距离原始点水平距离
        labelPadding = DensityUtil.dip2px(BbEnv.getApplication(), 1f);
        cornerRadius = DensityUtil.dip2px(BbEnv.getApplication(), 2f);
    }

    /**
     * True when at least one stored marker is currently open.
     */
    public boolean isShowBigCase() {
        if (bigCasePoints == null || bigCasePoints.size() < 1) {
            return false;
        }
        for (BigCasePoint bigCasePoint : (List<BigCasePoint>) bigCasePoints) {
            if (bigCasePoint.isOpen) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (CollectionUtils.isNotEmpty(bigCasePoints)) {
            for (BigCasePoint bigCasePoint : (List<BigCasePoint>) bigCasePoints) {
                if (CollectionUtils.isNotEmpty(bigCasePoint.mPointList)) {
                    for (BigCasePoint.Point point : bigCasePoint.mPointList) {
                        if (point.valueAnimator != null) {
                            point.valueAnimator.cancel();
                            point.valueAnimator = null;
                        }
                    }
                }
            }
            // Empties the very list passed to drawBigCase, because the field holds that same
            // reference.
            bigCasePoints.clear();
        }

        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (CollectionUtils.isNotEmpty(maxMinPoints)) {
            for (MaxMinPoint item : (ArrayList<MaxMinPoint>) maxMinPoints) {
                // Box placement uses X clamped to leftX, but the leader line still starts at the
                // point's own X, so a clamped label draws a line back to its point.
                float xPos = item.xPos > leftX ? item.xPos : leftX;
                // Uses the item's own text when it has one; otherwise formats its decimal value as
                // a stock price.
                String text = item.getText() != null ? item.getText() : BBEnvHelper.decimalStrategy().displayStockPrice(item.getDecimalValue()).getResult();
                toDraw(item.xPos, canvas, allXPositions(xPos, text), allYPositions(item.yPos), text);
            }
        }

        if (CollectionUtils.isNotEmpty(bigCasePoints)) {
            for (BigCasePoint bigCasePoint : (List<BigCasePoint>) bigCasePoints) {
                bigCasePoint.drawCircleAndLine(canvas, bottomY, rightX, textPaint, dashPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = false;
        // Only a down event, with markers enabled and present, is examined; every other event goes
        // straight to the default handling.
        if (bigCaseEnabled && event.getAction() == MotionEvent.ACTION_DOWN && CollectionUtils.isNotEmpty(bigCasePoints)) {
            int clickedIndex = -1;
            int lastIndex = bigCasePoints.size() - 1;
            for (int index = lastIndex; index >= 0; index--) {
                BigCasePoint item = (BigCasePoint) bigCasePoints.get(index);
                if (CollectionUtils.isEmpty(item.mPointList)) {
                    continue;
                }

                for (BigCasePoint.Point point : item.mPointList) {
                    if (point.rectF == null) {
                        item.isOpen = false;
                        continue;
                    }

                    // Only the first hit, scanning from the end of the list, toggles its marker;
                    // once clickedIndex is set, lower items cannot toggle.
                    if (point.rectF.contains(event.getX(), event.getY()) && clickedIndex == -1) {
                        clickedIndex = index;
                        item.isOpen = !item.isOpen;
                        animateBigCase(item);
                        consumed = true;
                        break;
                    }

                    // An open marker that the touch missed is closed, so a tap anywhere folds open
                    // markers and the event still counts as consumed.
                    if (item.isOpen) {
                        item.isOpen = false;
                        animateBigCase(item);
                        consumed = true;
                        break;
                    }
                }
            }

            // Moving the toggled marker to the end draws it over the others and makes it the first
            // one tested on the next touch; a hit at index 0 of three swaps items 0 and 2.
            if (clickedIndex != -1 && clickedIndex != lastIndex) {
                Collections.swap(bigCasePoints, clickedIndex, lastIndex);
            }
            invalidate();
        }

        return consumed || super.onTouchEvent(event);
    }


    public void setBottomY(float bottomY) {
        this.bottomY = bottomY;
    }

    public void setRightX(float rightX) {
        this.rightX = rightX;
    }

    /**
     * Strokes the leader line and the rounded box, then switches the same paint to fill for the
     * text, lifting the baseline by the descent so that descenders stay inside the box. The stroke
     * style is set again at the start of each call.
     */
    protected void toDraw(float initialPointX, Canvas canvas, float[] xposList, float[] yposList, String text) {//初始点X坐标，画布，三个节点X坐标，两个节点Y坐标，文本
        mainPaint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(initialPointX, yposList[0], xposList[0], yposList[0], mainPaint);
        RectF rect = new RectF(Math.min(xposList[0], xposList[2]), yposList[1] - StringUtil.getTextHeight(mainPaint) - labelPadding
                , Math.max(xposList[0], xposList[2]), yposList[1] + labelPadding);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, mainPaint);
        mainPaint.setStyle(Paint.Style.FILL);
        canvas.drawText(text, xposList[1], yposList[1] - mainPaint.descent(), mainPaint);
    }

    /**
     * Like the one-argument drawHighLow, but also sets the left clamp used for label placement.
     */
    public void drawHighLow(ArrayList<MaxMinPoint> maxMinPoints, int leftX) {
        this.maxMinPoints = maxMinPoints;
        this.leftX = leftX;
        invalidate();
    }
}
