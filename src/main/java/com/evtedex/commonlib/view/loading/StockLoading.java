/*
 * Draws a small line-chart loading indicator: a fixed seven-point zigzag across the view, with the
 * part already traversed painted in the active color and the rest in the inactive color, and a dot
 * at each vertex. The first onDraw only builds the points, paints and a looping AnimatorSet from
 * the current width and height. After that, the animators' update listeners store the moving point
 * in currentPoint and invalidate, so later draws render the wave split at that point. Colors,
 * duration and stroke width are read only when the animation is built, so they apply only if set
 * before the first draw or a reattach.
 */
package com.evtedex.commonlib.view.loading;

import a.bbae.weight.util.BBAEPaint;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.R;

import java.util.ArrayList;

/**
 * This is a loading animation like stock
 * 1. Customize this loading radius, color and duration
 */
public class StockLoading extends View {


    /**
     * Field initializers run after the View constructor, so getContext() is available here. 0.5dp
     * rounds to 1px at densities 1 and 2 and to 2px at density 3.
     */
    private float radius = dip2px(0.5f, getContext());

    /**
     * Overwritten by the SC10 resource color in setupAnimation unless setColor has set
     * activeColorSet.
     */
    private int activeColor = Color.parseColor("#0084eb");

    private boolean activeColorSet;

    private int inactiveColor = Color.parseColor("#c6c6c6");

    private Point2 pointA, pointB, pointC, pointD, pointE, pointF, pointG;

    /**
     * Written only by the segment animators' update listeners and read by drawWave.
     */
    private Point2 currentPoint;

    private Paint activePaint; //路径已经形成的画笔

    private Paint inactivePaint; //路径未完成的部分画笔

    private AnimatorSet animatorSet;

    /**
     * Cleared on detach, so the next onDraw rebuilds points and animation from the size at that
     * time.
     */
    private boolean initialized;

    /**
     * Milliseconds per segment; the six segments play one after another, so with the default a
     * full sweep takes 1200 ms.
     */
    private long duration = 200;

    public StockLoading(Context context) {
        super(context);
    }

    public StockLoading(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StockLoading(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    /**
     * Draw waves
     * @param canvas current canvas
     */
    private void drawWave(Canvas canvas){
        // Vertex x values rise from A to G, so at most one segment contains currentPoint, and
        // everything to its left is active and everything to its right is inactive.
        drawSegment(pointA, pointB, currentPoint, canvas);
        drawSegment(pointB, pointC, currentPoint, canvas);
        drawSegment(pointC, pointD, currentPoint, canvas);
        drawSegment(pointD, pointE, currentPoint, canvas);
        drawSegment(pointE, pointF, currentPoint, canvas);
        drawSegment(pointF, pointG, currentPoint, canvas);
    }

    /**
     * Draw every segment
     * @param start head crd
     * @param end  tail crd even next segment head crd
     * @param current current animated crd
     * @param canvas current canvas
     */
    private void drawSegment(Point2 start, Point2 end, Point2 current, Canvas canvas){

        // Example with width 100: B is at x 22 and C at x 34, so a current x of 28 draws A–B fully
        // active, B–C active up to 28 and inactive after it, and every segment right of C
        // inactive. On the last frame current x equals G's x, which takes the third branch for
        // every segment, so the whole wave is active.
        if (current.coordX >= start.coordX && current.coordX < end.coordX){
            canvas.drawLine(start.coordX, start.coordY, current.coordX, current.coordY, activePaint);
            canvas.drawLine(current.coordX, current.coordY, end.coordX, end.coordY, inactivePaint);
            canvas.drawCircle(start.coordX, start.coordY, radius, activePaint);
            canvas.drawCircle(end.coordX, end.coordY, radius, inactivePaint);
        }else if (current.coordX < start.coordX){
            canvas.drawLine(start.coordX, start.coordY, end.coordX, end.coordY, inactivePaint);
            canvas.drawCircle(start.coordX, start.coordY, radius, inactivePaint);
            canvas.drawCircle(end.coordX, end.coordY, radius, inactivePaint);
        } else if (current.coordX >= end.coordX){
            canvas.drawLine(start.coordX, start.coordY, end.coordX, end.coordY, activePaint);
            canvas.drawCircle(start.coordX, start.coordY, radius, activePaint);
            canvas.drawCircle(end.coordX, end.coordY, radius, activePaint);
        }
    }

    /**
     * Set up animation
     * @param w width from onDraw
     * @param h height from onDraw
     */
    private void setupAnimation(int w, int h){

        // The x fractions rise strictly from 0 to the full width, which the branch order in
        // drawSegment depends on; the baseline sits at 51% of the height, C touches the top edge
        // and D the bottom.
        pointA = new Point2(0, h * .51f);
        pointB = new Point2(w * .22f, h * .51f);
        pointC = new Point2(w * .34f, 0);
        pointD = new Point2(w * .51f, h);
        pointE = new Point2(w * .7f, h * .22f);
        pointF = new Point2(w * .78f, h * .51f);
        pointG = new Point2(w, h * .51f);

        if (!activeColorSet) activeColor = getResources().getColor(R.color.SC10);
        activePaint = new BBAEPaint();
        activePaint.setColor(activeColor);
        activePaint.setAntiAlias(true);
        // The stroke is twice the radius so each vertex dot's diameter equals the line thickness;
        // a later setRadius changes the dots, which read radius on every draw, but not these
        // strokes.
        activePaint.setStrokeWidth(radius*2);

        inactivePaint = new BBAEPaint();
        inactivePaint.setColor(inactiveColor);
        inactivePaint.setAntiAlias(true);
        inactivePaint.setStrokeWidth(radius * 2);

        ValueAnimator animatorAB = ValueAnimator.ofObject(new PointEvaluator(), pointA, pointB);
        ValueAnimator animatorBC = ValueAnimator.ofObject(new PointEvaluator(), pointB, pointC);
        ValueAnimator animatorCD = ValueAnimator.ofObject(new PointEvaluator(), pointC, pointD);
        ValueAnimator animatorDE = ValueAnimator.ofObject(new PointEvaluator(), pointD, pointE);
        ValueAnimator animatorEF = ValueAnimator.ofObject(new PointEvaluator(), pointE, pointF);
        ValueAnimator animatorFG = ValueAnimator.ofObject(new PointEvaluator(), pointF, pointG);

        ArrayList<Animator> animatorList = new ArrayList<Animator>();
        animatorList.add(animatorAB);
        animatorList.add(animatorBC);
        animatorList.add(animatorCD);
        animatorList.add(animatorDE);
        animatorList.add(animatorEF);
        animatorList.add(animatorFG);
        // Every segment gets the same duration and linear timing, so longer segments are crossed
        // faster.
        for (Animator animator : animatorList){
            ValueAnimator valueAnimator = (ValueAnimator) animator;
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.setDuration(duration);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentPoint = (Point2)animation.getAnimatedValue();
                    // Each frame forces a redraw, which takes the drawWave branch of onDraw once
                    // setup has run.
                    invalidate();
                }
            });
        }

        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animatorList);

        //loop the animation
        animatorSet.addListener(new AnimatorListenerAdapter(){

            // Reset on every start, so a set that is started again after a cancel goes back to
            // looping.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                this.cancelled = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                this.cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!this.cancelled){
                    // Restarting from the end callback repeats the sequence until a cancel sets
                    // the flag.
                    animation.start();
                }
            }
        });
        animatorSet.start();
    }


    /**
     * Convert dp to px
     * @param dipValue dp need to be converted
     * @param context local context
     * @return px
     */
    public static int dip2px(float dipValue, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel, e.g. 38dp at
        // density 2.625 gives 99.75 + 0.5, which becomes 100.
        return (int)(dipValue * scale + 0.5f);
    }

    /**
     * Auto measure the view dimension
     * @param defaultSize if not measured by this parent the size would be default
     * @param measureSpec view spec
     * @return view dimension
     */
    private int measureDimension(int defaultSize, int measureSpec){

        // UNSPECIFIED keeps the default, EXACTLY takes the parent's size, and AT_MOST caps the
        // default, e.g. a default of 80px with an AT_MOST of 60 yields 60.
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY){

            result = specSize;
        }else if (specMode == MeasureSpec.AT_MOST){

            result = Math.min(result, specSize);
        }

        return result;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null){
            // Cancel first so the end callback sees the cancelled flag, then drop the listeners.
            // initialized is reset, so the next draw after a reattach rebuilds the animation.
            animatorSet.cancel();
            animatorSet.removeAllListeners();
            initialized = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!initialized){

            // This first draw renders nothing; starting the set triggers the invalidations that
            // reach the else branch.
            setupAnimation(getWidth(), getHeight());
            initialized = true;
        }else {
            drawWave(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Defaults to 40dp by 38dp when the parent does not dictate the size; the dimensions set
        // by the super call are replaced.
        setMeasuredDimension(measureDimension(dip2px(40, getContext()), widthMeasureSpec),
                measureDimension(dip2px(38, getContext()), heightMeasureSpec));
    }


    /**
     * Customize waves color
     * @param activeColor the waves colors that left of current point
     * @param inactiveColor the waves colors that right to current point
     */
    public void setColor(int activeColor, int inactiveColor){
        // The paints copy these colors only in setupAnimation, so a change made after the first
        // draw shows only after a reattach.
        this.activeColor = activeColor;
        this.activeColorSet = true;
        this.inactiveColor = inactiveColor;
    }

    /**
     * Customize animation duration
     * @param duration animation duration
     */
    public void setDuration(long duration){
        // Read only when the animators are built.
        this.duration = duration;
    }


    public void setRadius(float radius) {
        this.radius = radius;
    }

    private class Point2 {

        private float coordX;
        private float coordY;

        public Point2(float x, float y){
            coordX = x;
            coordY = y;
        }
    }

    /**
     * Interpolates both axes linearly: fraction 0.5 from (22, 51) to (34, 0) gives (28, 25.5),
     * returned as a new Point2.
     */
    private class PointEvaluator implements TypeEvaluator {

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {

            Point2 point2Start = (Point2) startValue;
            Point2 point2End = (Point2) endValue;

            float x = point2Start.coordX + (point2End.coordX-point2Start.coordX) *
                    fraction;
            float y = point2Start.coordY + fraction * (point2End.coordY-point2Start.coordY);

            return new Point2(x, y);
        }
    }

}
