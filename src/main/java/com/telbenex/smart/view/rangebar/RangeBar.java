/*
 * Draws a horizontal bar with two draggable thumbs that split it into low, middle and high parts,
 * and converts between thumb pixels and percentages. leftPos and rightPos hold thumb positions
 * relative to a bar of fixed width centred in the view. Touch events move them, and onDraw clamps
 * them, paints the three segments and both ThumbDrawables, then reports the drawn thumb positions
 * to RangeChangeLiseter. getHundredPrecntTextNum reads those drawn positions back into three parts
 * summing to maxPercent, setHundredPercent goes the other way, and getPos and getTextNum map
 * values on a nonlinear nine-cell scale.
 */
package com.telbenex.smart.view.rangebar;

import a.bbae.weight.util.BBAEPaint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.telbenex.smart.R;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.SPUtility;

/**
 * Two-thumb range bar that splits 100% into low, middle and high parts
 */
@SuppressLint("DrawAllocation")
public class RangeBar extends View {

    public static final String TAG = "RangeBar";

    private Paint paint;

    private int textSize;

    private int thumbWidth;
    private int thumbHeight;

    private ThumbDrawable leftThumb;
    private ThumbDrawable rightThumb;

    /**
     * Values that getPos places at the centres of the nine cells: with barWidth 900, 5 lands at
     * 50, 25 at 450 and 100 at 850.
     */
    private String[] percentLabels = new String[]{
            "5", "10", "15", "20", "25", "30", "40", "60", "100",
    };

    private int touchSize;

    /**
     * Thumb positions in pixels from the bar's left edge, not the view's; rightPos is reset to
     * barWidth in initDimens.
     */
    private int leftPos = 5;

    private int rightPos = 18;

    /**
     * Smallest allowed distance between leftPos and rightPos; set to the thumb width.
     */
    private int minThumbGap;

    private int strokeInset;

    /**
     * Receives the scale values under both thumbs, from getTextNum, when a gesture ends.
     */
    private OnRangeBarChangeListener changeListener;

    /**
     * Told of the drawn thumb positions after every draw and of each ended gesture.
     */
    private RangeChangeLiseter rangeChangeListener;

    private Bitmap middleBitmap;

    private Bitmap leftBitmap;

    /**
     * barWidth comes from the screen width, not the view width, so drawing offsets everything by
     * (view width − barWidth) / 2.
     */
    private int barWidth;
    private int barHeight;

    private int sidePadding;
    private int levelWidth;

    private float strokeWidth;

    /**
     * Extra leftward shift applied to both thumbs when drawn, and also subtracted in the right-end
     * threshold of getHundredPrecntTextNum.
     */
    private int thumbGap;

    private int maxPercent = 100;


    /**
     * Callback with the values under the left and right thumbs
     */
    public interface OnRangeBarChangeListener {
        void onIndexChangeListener(RangeBar rangeBar, int leftThumbRate, int rightThumbRate);
    }

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimens();
    }

    /**
     * Keeps the thumbs ordered and apart. When they are too close, the thumb not being dragged
     * (isRunning) is pushed away; if that push passes an end, both stop there. With barWidth 1000
     * and 40-pixel thumbs, dragging the left thumb to 990 pushes the right to 1030, which is
     * capped at 1020 with the left at 980. With no thumb pressed only the later range checks
     * apply.
     */
    private void clampThumbs() {
        if (rightPos < leftPos || rightPos - leftPos < minThumbGap) {
            if (leftThumb.isRunning()) { //左侧选取点在运动
                rightPos = leftPos + minThumbGap;
                if (rightPos > barWidth + thumbWidth / 2 || leftPos > barWidth) {
                    rightPos = barWidth + thumbWidth / 2;
                    leftPos = rightPos - minThumbGap;
                }
            } else if (rightThumb.isRunning()) {  //右侧选取点在运动
                leftPos = rightPos - minThumbGap;
                if (leftPos < 0) {
                    leftPos = 0;
                    rightPos = minThumbGap;
                }
            }
        }

        // These checks run in every case: right at most half a thumb past the bar end, left at
        // least a thumb before right, and left not below 0.
        if (rightPos > barWidth + thumbWidth / 2) {
            rightPos = barWidth + thumbWidth / 2;
        }

        if (leftPos > rightPos - thumbWidth) {
            leftPos = rightPos - thumbWidth;
        }

        if (leftPos < 0) {
            leftPos = 0;
            if (rightPos < minThumbGap) {
                rightPos = minThumbGap;
            }
        }
    }


    /**
     * Renders the drawable into a new w by h bitmap, using RGB_565 only when the drawable reports
     * itself opaque.
     */
    public static Bitmap convertDrawable2Bitmap(Drawable drawable, int w, int h) {

        Bitmap bitmap = null;
        bitmap = Bitmap.createBitmap(
                w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888 : Config.RGB_565);//创建一个相同大小的图片对象，不过颜色模型有区别
        Canvas canvas = new Canvas(bitmap);//将图像画入到Canvas中
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    private void initDimens() {
        DeviceUtil.SCREEN_WIDTH = ((WindowManager) getContext().getSystemService(getContext().WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        DeviceUtil.SCREEN_HEIGHT = ((WindowManager) getContext().getSystemService(getContext().WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        // The bar width follows the screen less 20dp, so resizing the view does not resize the
        // bar.
        barWidth = DeviceUtil.SCREEN_WIDTH - getContext().getResources().getDimensionPixelSize(R.dimen.dimens_20dp);

        // Thumb images follow the stored isWhiteStyle flag, read once here.
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            leftThumb = new ThumbDrawable(getContext(), R.drawable.car_select_point_withte);
            rightThumb = new ThumbDrawable(getContext(), R.drawable.car_select_point_withte);
        } else {
            leftThumb = new ThumbDrawable(getContext(), R.drawable.car_select_point_black);
            rightThumb = new ThumbDrawable(getContext(), R.drawable.car_select_point_black);
        }

        barHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dimens_8dp);
        GradientDrawable bitDrawable = (GradientDrawable) getContext().getResources().getDrawable(R.drawable.rangebar_middle);
        middleBitmap = convertDrawable2Bitmap(bitDrawable, barWidth + thumbWidth, barHeight);

        GradientDrawable leftBitDrawable = (GradientDrawable) getContext().getResources().getDrawable(R.drawable.rangebar_left);
        leftBitmap = convertDrawable2Bitmap(leftBitDrawable, barWidth + thumbWidth, barHeight);

        paint = new BBAEPaint();
        paint.setAntiAlias(true);

        thumbGap = getContext().getResources().getDimensionPixelSize(R.dimen.dimens_9dp);
        sidePadding = getContext().getResources().getDimensionPixelSize(R.dimen.dimens_20dp);
        touchSize = getContext().getResources().getDimensionPixelSize(R.dimen.dimens_40dp);
        textSize = getContext().getResources().getDimensionPixelSize(R.dimen.dimens_13sp);

        strokeWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dimens_2dp);

        strokeInset = getContext().getResources().getDimensionPixelSize(R.dimen.dimens_2dp);
        levelWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dimens_118dp);
        rightPos = barWidth;
        // Thumb size can only be read after the thumbs exist; the thumb width also becomes the
        // minimum gap.
        thumbWidth = leftThumb.getIntrinsicWidth();
        thumbHeight = leftThumb.getIntrinsicHeight();
        minThumbGap = thumbWidth;
    }


    /**
     * Uses the x where each thumb was last drawn, so the result reflects the latest onDraw. Each
     * branch returns three parts with the middle one taken as maxPercent minus the others.
     */
    public int[] getHundredPrecntTextNum() {
        int leftP = leftThumb.getLeft();  //获取leftThumb 位置信息
        int rightP = rightThumb.getLeft(); //获取rightThumb 信息
        int[] arrays = new int[3];
        /**
         * 根据leftThumb/rightThumb 来获取具体信息
         *
         */
        if (leftP <= (getWidth() - barWidth) / 2 - thumbWidth / 3) {
            arrays[0] = 0;
            if (rightP - leftP <= thumbWidth) { // leftThumb与 rightThumb 相重叠或者距离过小
                arrays[1] = 0;
                arrays[2] = maxPercent;
                return arrays;
            }
            if (rightP >= (getWidth() - barWidth) / 2 + barWidth - thumbWidth / 3 - thumbGap) {
                arrays[2] = 0;
                arrays[1] = maxPercent;
                return arrays;
            }

            // Adding half a thumb width partly undoes the draw offset and the result is rounded
            // up: with barWidth 1000, 40-pixel thumbs and rightP 680 past the margin, high is
            // ceil(300 / 1000 × 100) = 30.
            arrays[2] = (int) (Math.ceil((barWidth - (rightP - (getWidth() - barWidth) / 2 + thumbWidth / 2)) *
                    1.0 / barWidth * maxPercent));
            if (arrays[2] < 0) {
                arrays[2] = 0;
            }
            arrays[1] = maxPercent - arrays[0] - arrays[2];

            return arrays;
        }
        // Right thumb at the end: high is 0 and the left thumb alone splits low from middle.
        if (rightP >= (getWidth() - barWidth) / 2 + barWidth - thumbWidth / 3 - thumbGap) {
            arrays[2] = 0;
            if (rightP - leftP <= thumbWidth) { // leftThumb与 rightThumb 相重叠
                arrays[1] = 0;
                arrays[0] = maxPercent;
                return arrays;
            }
            arrays[0] = (int) (Math.ceil(((leftP - (getWidth() - barWidth) / 2 + thumbWidth / 2) * 1.0 / barWidth * maxPercent)));
            arrays[1] = maxPercent - arrays[0];
            return arrays;
        }
        // Thumbs touching: middle is 0 and the right thumb alone splits low from high.
        if (rightP - leftP <= thumbWidth) { // leftThumb与 rightThumb 相重叠或者距离过小
            arrays[1] = 0;
            arrays[0] = (int) (Math.ceil((rightP - (getWidth() - barWidth) / 2) * 1.0 / barWidth * maxPercent));
            arrays[2] = maxPercent - arrays[0];
            return arrays;
        }
        // General case: with leftP 230 and rightP 680 past the margin and 40-pixel thumbs, low is
        // ceil(250 / 10) = 25, high 30 and middle 45.
        arrays[0] = (int) (Math.ceil((leftP - (getWidth() - barWidth) / 2 + thumbWidth / 2) * 1.0 / barWidth * maxPercent));
        arrays[2] = (int) (Math.ceil((barWidth - (rightP - (getWidth() - barWidth) / 2 + thumbWidth / 2)) *
                1.0 / barWidth * maxPercent));
        arrays[1] = maxPercent - arrays[0] - arrays[2];
        return arrays;
    }

    /**
     * Offset that centres the bar in the view; drawing adds it and position conversions subtract
     * it.
     */
    public int getLeftMargin() {
        return (getWidth() - barWidth) / 2;
    }


    /**
     * @param n： 需要转换的数字
     */
    public String getNumStr(int n) {
        // Values above maxPercent show as maxPercent, so the 110 that getTextNum returns past the
        // end reads 100%.
        String str = String.valueOf(n) + "%";
        if (n > maxPercent) {
            return maxPercent + "%";
        }
        return str;
    }

    /**
     * Maps a value to an x in view coordinates on nine cells of barWidth / 9, starting half a cell
     * in: 5 to 29 take five cells, 30 to 39, 40 to 59 and 60 to 100 one cell each. With barWidth
     * 900, 5 maps to 50, 30 to 550, 60 to 750 and 100 to 850, plus the left margin. Values under 5
     * use a straight proportion instead.
     */
    public int getPos(int n) {
        float result;
        float left = (getWidth() - barWidth) / 2;
        float width = barWidth / 9.f;
        float base = width / 2.0f;
        if (n >= 60) {
            result = (n - 60) * width / 40f + base + width * 7;
        } else if (n < 40) {
            if (n >= 30) {
                result = (n - 30) * width / 10f + base + width * 5;
            } else if (n >= 5) { //5 - 29
                result = (n - 5) * (width * 5.f) / 25f + base;
            } else {
                result = n * (barWidth - base) / 100f;
            }
        } else {
            result = (n - 40) * width / 20f + base + width * 6;
        }
        return (int) (result + left);
    }
    
    /**
     * Inverse of getPos for a thumb's drawn left edge, shifted by half a thumb width. Below the
     * first half cell it returns 0 and past the last half cell 110. With barWidth 900, an x of 450
     * is 400 into the scale, cell 4, giving 400 × 25 / 500 + 5 = 25.
     */
    public int getTextNum(int pos) {
        int result = 0;
        float left = (getWidth() - barWidth) / 2;
        float xPos = pos - left;
        xPos += thumbWidth / 2;
        float width = barWidth / 9.f;
        float base = width / 2.f;
        if (xPos < base) {
            return result;
        }

        if (xPos > barWidth - base) {
            return 110;
        }
        float index = xPos - base;
        switch ((int) (index / width)) {
            case 5:
                result = (int) ((index - width * 5f) * 10f / width) + 30;
                break;
            case 6:
                result = (int) ((index - width * 6f) * 20f / width) + 40;
                break;
            case 7:
                result = (int) ((index - width * 7f) * 40f / width) + 60;
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                result = (int) (index * 25f / (width * 5f)) + 5;
                break;
            // Index 8 is reached only on the last half-cell boundary, where a straight proportion
            // of the bar is used.
            default:
                result = (int) (xPos * 100f / (barWidth - base));
                break;
        }
        return result;
    }


    public int getmPointW() {
        return thumbWidth;
    }

    public int getmBgW() {
        return barWidth;
    }

    public int getmPointH() {
        return thumbHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int height = getHeight();
        final int width = getWidth();
        // Nothing is drawn or reported before the view has a size.
        if (height > 0 && width > 0) {
            final int leftMargin = (width - barWidth) / 2;
            final int firstH = (height) / 3;
            final float y = firstH;
            // Clamping before painting keeps both the drawn thumbs and the reported positions
            // within the rules of clampThumbs.
            clampThumbs();
            canvas.drawBitmap(leftBitmap, leftMargin, y, paint);

            // The middle segment is cut from middleBitmap at leftPos, trimmed to the bitmap width
            // and kept at least 1 pixel wide, because Bitmap.createBitmap rejects a width of 0 or
            // less.
            int middleW = (rightPos - leftPos);
            if ((leftPos + middleW) > leftBitmap.getWidth()) {
                middleW = leftBitmap.getWidth() - leftPos;
            }
            if (middleW <= 0) {
                middleW = 1;
            }
            Bitmap bit = Bitmap.createBitmap(middleBitmap, leftPos, 0, middleW, barHeight);
            canvas.drawBitmap(bit, leftPos + leftMargin, y, paint);

            // The right segment is rendered anew on each draw from rightPos to the bar end, also
            // at least 1 pixel wide.
            int rightW = (barWidth - rightPos);
            if (rightW <= 0) {
                rightW = 1;
            }
            GradientDrawable rightDrawable = (GradientDrawable) getContext().getResources().getDrawable(R.drawable.rangebar_right);
            Bitmap rightBit = convertDrawable2Bitmap(rightDrawable, rightW, barHeight);
            canvas.drawBitmap(rightBit, rightPos + leftMargin, y, paint);


            // Thumbs are drawn half a thumb plus thumbGap left of their positions; the left one
            // stops at leftMargin − thumbWidth / 3, the same mark getHundredPrecntTextNum treats
            // as the start.
            int left = leftPos + leftMargin - thumbWidth / 2 - thumbGap;
            int right = rightPos + leftMargin - thumbWidth / 2 - thumbGap;
            int top = firstH - thumbHeight / 2 - barHeight / 2;

            if (left < leftMargin - thumbWidth / 3) { //当拇指左点小于区间的左点，重置拇指的左点位置
                left = leftMargin - thumbWidth / 3;
            }
            leftThumb.doDraw(left, top, canvas);
            rightThumb.doDraw(right, top, canvas);

            // Reports the drawn left edges and the thumb bottom, which CombRangeBar uses to place
            // its labels; this runs on every redraw, so on every move too.
            if (rangeChangeListener != null) {
                rangeChangeListener.rangeLocationChanged(leftThumb.getLeft(), rightThumb.getLeft(), firstH + thumbHeight);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size the parent offers, without measuring any content.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    /**
     * Posted so it runs after layout, when getWidth gives the margin; getPos returns view
     * coordinates, so the margin is subtracted to get bar positions.
     */
    public void setStartPrice(final int startPrice, final int endPrice) {
        post(new Runnable() {
            @Override
            public void run() {
                leftPos = getPos(startPrice) - getLeftMargin();
                rightPos = getPos(endPrice) - getLeftMargin();
                invalidate();
            }
        });
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        final int leftMargin = (getWidth() - leftBitmap.getWidth()) / 2;
        switch (event.getAction()) {
            // The left thumb is checked first, so it wins where both hit areas overlap. The chosen
            // thumb is marked pressed, which isRunning reports, and the parent may no longer
            // intercept, so a scrolling container does not take the drag.
            case MotionEvent.ACTION_DOWN:
                if (leftThumb.isInTargetZone((int) event.getX(), (int) event.getY())) {
                    leftThumb.animateToPressed();
                    rightThumb.animateToNormal();
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (rightThumb.isInTargetZone((int) event.getX(), (int) event.getY())) {
                    rightThumb.animateToPressed();
                    leftThumb.animateToNormal();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:

                // Only the pressed thumb follows the finger; order and bounds are applied by
                // clampThumbs in the following onDraw.
                if (leftThumb.isRunning()) {
                    leftPos = (int) (event.getX() - leftMargin);
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (rightThumb.isRunning()) {
                    rightPos = (int) (event.getX() - leftMargin);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                break;
            // Cancel releases both thumbs and, if the last point lies in a thumb's hit area, moves
            // that thumb there before reporting.
            case MotionEvent.ACTION_CANCEL:
                leftThumb.animateToNormal();
                rightThumb.animateToNormal();
                if (leftThumb.isInTargetZone((int) event.getX(), (int) event.getY())) {
                    leftPos = (int) (event.getX() - leftMargin);
                } else if (rightThumb.isInTargetZone((int) event.getX(), (int) event.getY())) {
                    rightPos = (int) (event.getX() - leftMargin);
                }

                invalidate();

                // Values come from getTextNum on the last drawn thumbs, so they reflect the
                // previous draw, not the redraw just requested.
                OnRangeBarChangeListener listener = changeListener;
                if (listener != null) {
                    listener.onIndexChangeListener(RangeBar.this, getTextNum(leftThumb.getLeft()), getTextNum(rightThumb.getLeft()));
                }

                getParent().requestDisallowInterceptTouchEvent(false);
                if (rangeChangeListener != null) {
                    rangeChangeListener.submit();
                }
                break;
            // Up reports like cancel but moves no thumb and leaves the parent's intercept setting
            // as it is.
            case MotionEvent.ACTION_UP:
                leftThumb.animateToNormal();
                rightThumb.animateToNormal();

                if (changeListener != null) {
                    changeListener.onIndexChangeListener(RangeBar.this, getTextNum(leftThumb.getLeft()), getTextNum(rightThumb.getLeft()));
                }

                if (rangeChangeListener != null) {
                    rangeChangeListener.submit();
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the following moves and the up coming to this view.
        return true;
    }


    /**
     * 设置起点，跟拇指的位置信息
     */
    public void setHundredPercent(int slowRate, int middleRate, int highRate) {
        // Any negative part leaves the thumbs unchanged.
        if (slowRate < 0 || middleRate < 0 || highRate < 0) {
            return;
        }
        int sum = maxPercent;
        // maxPercent / total is computed in int arithmetic, so a total of 100 gives 1. With parts
        // 20, 50 and 30, barWidth 1000 and 40-pixel thumbs, leftPos is 200 + 13 = 213 and rightPos
        // floor(700 + 20) = 720.
        float prectage = maxPercent / (slowRate + middleRate + highRate);
        leftPos = (int) ((slowRate * prectage / sum * barWidth) + thumbWidth / 3);
        // Zero and full parts override the proportional result: no low part puts the left thumb at
        // 0, no middle part butts the thumbs together, a full high part puts both at the start and
        // a full low part both at the end.
        if (slowRate == 0) {
            leftPos = 0;
        }
        if (middleRate == 0) {
            rightPos = leftPos + thumbWidth;
        } else {
            rightPos = (int) (Math.floor(((slowRate + middleRate) * prectage / sum * barWidth) + thumbWidth / 2));
        }

        if (highRate >= sum) {
            leftPos = 0;
            rightPos = thumbWidth;
        }
        if (slowRate >= sum) {
            rightPos = barWidth;
            leftPos = rightPos - thumbWidth;
        }

        clampThumbs();

        invalidate();
    }


    public void setOnRangeBarChangeListener(OnRangeBarChangeListener onRangeBarChangeListener) {
        this.changeListener = onRangeBarChangeListener;
    }


    public void setRangeChangeLiseter(RangeChangeLiseter rangeChangeLiseter) {
        this.rangeChangeListener = rangeChangeLiseter;
    }
}
