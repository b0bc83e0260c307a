/*
 * Draws a draggable round holder and, beside it, a rounded strip that shows queued barrage text
 * one item at a time. The strip slides out of and back into the holder, and each new item scrolls
 * up over the last one. Items enter through addBarrages or setBarrageQueue and are shown only
 * while state is STATE_ACTIVE. scheduleAnimatorBarrages polls one item every 10 seconds on a
 * main-looper Handler; when the queue runs dry it closes the strip and hides the view 4 seconds
 * later. Touch input arrives through onStartDrag, onMoveEvent and onRelease, which clamp the
 * holder inside limitRect and snap it to the nearer side on release. ObjectAnimators drive
 * holderX, barrageAnimOffsetX and textOffsetY through their public setters, and each of those
 * setters redraws.
 */
package com.evtedex.commonlib.barrage;

import a.bbae.weight.font.FontInjector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.MutableContextWrapper;
import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.utils.ViewUtil;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

public class BarrageView extends View implements IBarrageAbility {
    private static final String TAG = "BarrageView";

    /**
     * Starts idle. addBarrages refuses input and scheduleAnimatorBarrages shows nothing until
     * setState moves the view to STATE_ACTIVE.
     */
    int state = STATE_IDLE;

    /**
     * Set once setLimit has placed the holder at its default spot; shouldRestore reports it.
     */
    public boolean hasDefaultPosition;
    String holderIcon = "A";
    private static final boolean DEBUG_MEASURE = false;

    /**
     * Holder circle centre in view coordinates. The setters and drag handlers write it through the
     * clamping helpers, so the whole circle stays inside limitRect.
     */
    float holderX;
    float holderY;

    /** 松手后悬浮球吸附到左/右边缘 */
    @NonNull
    private final Runnable holderSnapRunnable = () -> {
        // The animation targets the limit edge itself, but the "holderX" property goes through
        // setHolderX, which clamps to the edge plus or minus holderRadius. With limitRect 0..1080
        // and a 60 px radius, a right snap ends at 1020.
        if (isHolderOnLeft()) {
            ObjectAnimator
                .ofFloat(BarrageView.this, "holderX", BarrageView.this.holderX, BarrageView.this.limitRect.left)
                .start();
        } else {
            ObjectAnimator
                .ofFloat(BarrageView.this, "holderX", BarrageView.this.holderX, BarrageView.this.limitRect.right)
                .start();
        }
    };

    /**
     * Raw queue of IBarrageModel items. scheduleAnimatorBarrages casts each polled element, and
     * setBarrageQueue can swap in a queue the caller owns.
     */
    Queue barrageQueue;
    /**
     * Bound to the main looper, so every delayed show, hide and snap runnable runs on the UI
     * thread.
     */
    private final Handler handler;
    /** 悬浮球拖动中 */
    boolean inMoving;
    IBarrageModel currentBarrage;

    /**
     * Null when no barrage is shown. Several methods use null to choose between showing at once
     * and waiting a 10-second slot.
     */
    CharSequence currentText;
    /**
     * The item shown before currentText, drawn faded above it while textOffsetY scrolls it out of
     * the strip.
     */
    CharSequence previousText;

    /**
     * How far the strip is pulled back into the holder: 0 means fully open and the measured strip
     * width means fully closed. -1 marks that no slide has run yet, so animateBarrageOffset picks
     * its own start value.
     */
    float barrageAnimOffsetX = -1;
    ObjectAnimator offsetAnimator;
    /** 弹幕区域宽度 */
    float barrageWidth;

    /**
     * One paint is shared by every draw step, so each step sets colour, alpha, size and alignment
     * again before use.
     */
    TextPaint textPaint;
    int mainColor;
    int textColor;
    int textBackgroundColor;

    /**
     * Rebuilt during drawing; the hit tests read these rects, so they reflect the last frame
     * drawn.
     */
    RectF barrageRect;
    RectF holderRect;
    /**
     * 拖动范围限制
     */
    Rect limitRect;
    float holderRadius;
    RectF spareRect;
    /**
     * Blurs the inner edge of the strip background.
     */
    final BlurMaskFilter blurFilter;
    /**
     * Vertical scroll applied to both text lines; animated from 0 to one strip height when a new
     * item replaces an old one.
     */
    float textOffsetY;

    @NonNull
    private final Runnable showBarragesRunnable = this::scheduleAnimatorBarrages;

    @NonNull
    private final Runnable hideRunnable = this::hideIfIdle;

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        handler = new Handler(Looper.getMainLooper());
        barrageQueue = new LinkedList();
        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        // Mask filters such as the blur are not drawn under hardware acceleration, hence the
        // software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, textPaint);

        mainColor = Color.parseColor("#9775E4");
        textColor = Color.WHITE;
        textBackgroundColor = Color.argb(255, 41, 42, 49);

        barrageRect = new RectF();
        holderRect = new RectF();
        spareRect = new RectF();
        limitRect = new Rect();

        holderRadius = dpToPx(20);
        setBarrageWidth(dpToPx(125));

        blurFilter = new BlurMaskFilter(15, BlurMaskFilter.Blur.INNER);

        // Stays hidden until scheduleAnimatorBarrages polls its first item.
        setVisibility(GONE);
    }

    /**
     * DEBUG_MEASURE is false, so this returns the fixed barrageWidth and every strip and text
     * layout gets the same width whatever the content.
     */
    private float measureTextWidth(@Nullable CharSequence content) {
        if (DEBUG_MEASURE && content != null) {
            return textPaint.measureText(content, 0, content.length());
        } else {
            return barrageWidth;
        }
    }

    private float getIconSize() {
        return ViewUtil.dp(13F);
    }

    private float getTextPadding() {
        return ViewUtil.dp(8F);
    }

    private float getHolderBottom() {
        return holderY + holderRadius;
    }

    private float getHolderLeft() {
        return holderX - holderRadius;
    }

    private float getHolderRight() {
        return holderX + holderRadius;
    }

    private float getHolderTop() {
        return holderY - holderRadius;
    }

    /**
     * Strip length beyond the holder: padding plus icon slot plus text width.
     */
    private float measureBarrageWidth(CharSequence content) {
        return getTextPadding() + getIconSize() + measureTextWidth(content);
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Strip and text are drawn only when there is text; the holder is always drawn.
        if (!TextUtils.isEmpty(currentText)) {
            drawBarrage(canvas);
        }

        drawHolder(canvas);
    }

    /**
     * Lays the strip from the holder's far side toward the open side, shortened by
     * barrageAnimOffsetX. With the holder on the left at x 100, a radius of 60 and a width of 438,
     * offset 0 gives a strip from 40 to 598, and offset 438 shrinks it to the holder's own
     * 40..160.
     */
    private void drawBarrage(Canvas canvas) {
        FontInjector.attachPaint(textPaint);
        textPaint.setTextAlign(isHolderOnLeft() ? Paint.Align.LEFT : Paint.Align.RIGHT);
        textPaint.setTextSize(spToPx(12));

        float barrageWidth = measureBarrageWidth(currentText);
        if (isHolderOnLeft()) {
            barrageRect.set(getHolderLeft(), getHolderTop(), getHolderRight() + barrageWidth - barrageAnimOffsetX, getHolderBottom());
        } else {
            barrageRect.set(getHolderLeft() - barrageWidth + barrageAnimOffsetX, getHolderTop(), getHolderRight(), getHolderBottom());
        }

        textPaint.setAlpha(255);
        textPaint.setColor(textBackgroundColor);
        // The blur applies only to the background and is removed before any text is drawn.
        textPaint.setMaskFilter(blurFilter);

        canvas.drawRoundRect(barrageRect, holderRadius, holderRadius, textPaint);
        textPaint.setMaskFilter(null);

        canvas.save();
        // Clipping 2 dp inside the strip's top and bottom hides text that scrolls past the edges.
        float clipTopBottomPadding = dpToPx(2);
        canvas.clipRect(barrageRect.left, barrageRect.top + clipTopBottomPadding, barrageRect.right, barrageRect.bottom - clipTopBottomPadding);

        textPaint.setColor(textColor);

        float previousTextOffsetY = 0f;
        if (!TextUtils.isEmpty(previousText)) {
            // Previous text is drawn at about 20% opacity.
            textPaint.setAlpha(255 / 5);
            // The current text is placed one strip height below the previous one. Raising
            // textOffsetY from 0 to that height moves the old line out of the clip and centres the
            // new one.
            previousTextOffsetY = barrageRect.height();
            // Up to two lines at the fixed text width, cut with an ellipsis at the end.
            StaticLayout previousTextLayout = StaticLayout.Builder.obtain(previousText, 0, previousText.length(), textPaint, (int) measureTextWidth(previousText))
                .setEllipsize(TextUtils.TruncateAt.END)
                .setMaxLines(2)
                .build();
            // Centres the layout vertically in the strip before the scroll offset is applied.
            float yOffset = (barrageRect.height() - previousTextLayout.getHeight()) / 2;
            canvas.save();
            if (isHolderOnLeft()) {
                // Text starts one padding beyond the holder's edge, on the strip's side.
                canvas.translate(getHolderRight() + getTextPadding(), getHolderTop() + yOffset - textOffsetY);
            } else {
                canvas.translate(getHolderLeft() - getTextPadding(), getHolderTop() + yOffset - textOffsetY);
            }
            previousTextLayout.draw(canvas);
            canvas.restore();
        }

        textPaint.setAlpha(255);
        StaticLayout textLayout = StaticLayout.Builder.obtain(currentText, 0, currentText.length(), textPaint, (int) measureTextWidth(currentText))
            .setEllipsize(TextUtils.TruncateAt.END)
            .setMaxLines(2)
            .build();
        float currentYOffset = (barrageRect.height() - textLayout.getHeight()) / 2;
        canvas.save();
        if (isHolderOnLeft()) {
            canvas.translate(getHolderRight() + getTextPadding(), getHolderTop() + previousTextOffsetY + currentYOffset - textOffsetY);
        } else {
            canvas.translate(getHolderLeft() - getTextPadding(), getHolderTop() + previousTextOffsetY + currentYOffset - textOffsetY);
        }
        textLayout.draw(canvas);
        canvas.restore();

        // Undoes the clip save taken before the text was drawn.
        canvas.restore();
    }

    private boolean isHolderOnLeft() {
        // The side is judged against limitRect's centre rather than the view's, so it follows the
        // drag range.
        return holderX < limitRect.centerX();
    }

    /**
     * Three concentric circles in mainColor: holderRadius at 20% alpha, 17 dp at 50% and 13 dp
     * opaque. The icon string is drawn centred on top in the icon font.
     */
    private void drawHolder(Canvas canvas) {
        textPaint.setColor(mainColor);
        textPaint.setAlpha(255 / 5);
        canvas.drawCircle(holderX, holderY, holderRadius, textPaint);

        textPaint.setColor(mainColor);
        textPaint.setAlpha(255 / 2);
        canvas.drawCircle(holderX, holderY, dpToPx(17), textPaint);

        textPaint.setColor(mainColor);
        textPaint.setAlpha(255);
        canvas.drawCircle(holderX, holderY, dpToPx(13), textPaint);

        // holderRect is refreshed here for isTouchHolder.
        holderRect.set(getHolderLeft(), getHolderTop(), getHolderRight(), getHolderBottom());

        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(spToPx(16));
        textPaint.setTextAlign(Paint.Align.CENTER);
        float textCenterY = ViewUtil.textCenterY(holderRect, textPaint);
        textPaint.setTypeface(ResourcesCompat.getCachedFont(getContext(), R.font.icomoon));
        canvas.drawText(holderIcon, holderRect.centerX(), textCenterY, textPaint);
    }

    private float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /**
     * Keeps the whole circle inside limitRect. With left 0 and a radius of 60, any x below 60
     * becomes 60; the lower bound is checked first.
     */
    private void setHolderXSafety(float x) {
        if (x < limitRect.left + holderRadius) {
            x = limitRect.left + holderRadius;
        } else if (x > limitRect.right - holderRadius) {
            x = limitRect.right - holderRadius;
        }
        holderX = x;
    }

    private void setHolderYSafety(float y) {
        if (y < limitRect.top + holderRadius) {
            y = limitRect.top + holderRadius;
        } else if (y > limitRect.bottom - holderRadius) {
            y = limitRect.bottom - holderRadius;
        }
        holderY = y;
    }

    @Override
    public boolean addBarrages(@NonNull List<? extends IBarrageModel> barrageList) {
        L.ti(TAG, "addBarrages");
        // While idle the items are not queued and false is returned.
        if (state == STATE_IDLE) {
            L.ti(TAG, "addBarrages in STATE_IDLE", "clear Queue");
            return false;
        }
        for (IBarrageModel barrage : barrageList) {
            barrageQueue.offer(barrage);
        }
        // Shows at once when nothing is on screen; otherwise waits one 10-second display slot.
        handler.postDelayed(showBarragesRunnable, currentText == null ? 0 : 10_000);
        return true;
    }

    Set stateListeners;

    public void addOnStateChangeListener(BI.ICallback<Integer> onStateChangeCallback) {
        if (stateListeners == null) {
            stateListeners = new HashSet();
        }
        // The new listener is told the current state at once, before it is added. The HashSet
        // keeps a callback only once even if it is added again.
        onStateChangeCallback.call(state);
        stateListeners.add(onStateChangeCallback);
    }

    /**
     * rightIn true closes the strip, moving the offset toward full width; false opens it, moving
     * toward 0. Any running slide is cancelled and the new one starts from the current offset. If
     * the -1 marker shows no slide has run, it starts from the opposite end instead. The listener,
     * if given, is attached to this animator only.
     */
    void animateBarrageOffset(boolean rightIn, Animator.AnimatorListener onAnimateEnd) {
        L.ti(TAG, "setBarrageAnimOffsetX", rightIn, measureBarrageWidth(currentText), barrageAnimOffsetX);

        if (offsetAnimator != null && offsetAnimator.isRunning()) {
            L.ti(TAG, "setBarrageAnimOffsetX", "cancel prev");
            offsetAnimator.cancel();
        }

        if (rightIn) {
            float barrageViewWidth = measureBarrageWidth(currentText);
            // The property name resolves to setBarrageAnimOffsetX, which redraws on each frame.
            offsetAnimator = ObjectAnimator.ofFloat(this, "barrageAnimOffsetX",
                barrageAnimOffsetX == -1 ? 0 : barrageAnimOffsetX,
                barrageViewWidth
            );
        } else {
            offsetAnimator = ObjectAnimator.ofFloat(this, "barrageAnimOffsetX",
                barrageAnimOffsetX == -1 ? measureBarrageWidth(currentText) : barrageAnimOffsetX,
                0f
            );
        }

        if (onAnimateEnd != null) {
            offsetAnimator.addListener(onAnimateEnd);
        }

        offsetAnimator.start();
    }

    @Override
    public IBarrageModel getCurrentBarrage() {
        return currentBarrage;
    }

    public float getHolderX() {
        return holderX;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isActive() {
        return state == STATE_ACTIVE;
    }

    @Override
    public boolean isTouchBarrage(float x, float y) {
        // False while GONE; otherwise tests against the strip rect from the last draw.
        if (getVisibility() == GONE) {
            return false;
        }
        return barrageRect.contains(x, y);
    }

    @Override
    public boolean isTouchHolder(float x, float y) {
        if (getVisibility() == GONE) {
            return false;
        }
        return holderRect.contains(x, y);
    }

    /**
     * Hides the view unless the context is gone or the holder is being dragged. During a drag it
     * retries every 4 seconds.
     */
    void hideIfIdle() {
        if (getContext() == null) {
            return;
        }
        // A MutableContextWrapper with no base context means no host is attached, so nothing is
        // done.
        if (getContext() instanceof MutableContextWrapper) {
            MutableContextWrapper contextWrapper = (MutableContextWrapper) getContext();
            if (contextWrapper.getBaseContext() == null) {
                return;
            }
        }

        if (inMoving) {
            handler.postDelayed(hideRunnable, 4000);
            L.ti(TAG, "scheduleHideBarrageViewAction", "inMoving", "postDelayed", 4000);
            return;
        }

        if (getVisibility() != GONE) {
            L.ti(TAG, "to GONE");
            setVisibility(GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the strip slide and drops every pending show, hide and snap runnable, since the
        // handler belongs to this view.
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onMoveEvent(@NonNull MotionEvent event) {
        // Marks a drag so that scheduled shows and hides are postponed; the coordinates are
        // clamped into limitRect.
        inMoving = true;
        setHolderXSafety(event.getX());
        setHolderYSafety(event.getY());
        invalidate();
    }

    @Override
    public void onRelease(MotionEvent event) {
        // Reopens the strip that onStartDrag closed, then snaps the holder to an edge 100 ms
        // later. Removing the pending snap first keeps only one queued.
        if (currentText != null) {
            animateBarrageOffset(false, null);
        }
        inMoving = false;
        handler.removeCallbacks(holderSnapRunnable);
        handler.postDelayed(holderSnapRunnable, 100);
    }

    @Override
    public void onStartDrag(MotionEvent event) {
        // Closes the strip into the holder while it is dragged.
        boolean showBarrage = currentText != null;
        if (showBarrage) {
            animateBarrageOffset(true, null);
        }
    }

    /**
     * Last screen position of this view, recorded by setLimit and restorePosition; restorePosition
     * uses it as the baseline for how far the view has moved.
     */
    int[] location = new int[2];

    @Override
    public void restorePosition(int left, int top, int right, int bottom) {
        // Moves the holder against the view's screen shift so it keeps its spot on screen. If the
        // view moved down 50 px since the last reading, holderY drops by 50, and then clamping
        // applies.
        int firstLeft = location[0], firstTop = location[1];
        getLocationOnScreen(location);
        setHolderXSafety(holderX - (location[0] - firstLeft));
        setHolderYSafety(holderY - (location[1] - firstTop));
        invalidate();
    }

    public void scheduleAnimatorBarrages() {
        // The pending call is removed first, so only one show step is scheduled at a time.
        handler.removeCallbacks(showBarragesRunnable);
        // During a drag the step is retried after 10 seconds.
        if (inMoving) {
            L.ti(TAG, "scheduleAnimatorBarrages", "inMoving", "postDelayed", 10_000);
            handler.postDelayed(showBarragesRunnable, 10_000);
            return;
        }
        if (state == STATE_IDLE) {
            L.ti(TAG, "scheduleShowBarrages", "view in state [" + IBarrageAbility.stateToString(state) + "]");
            return;
        } else {
            L.ti(TAG, "scheduleShowBarrages", "view in state [STATE_CATCH] OK");
        }
        currentBarrage = (IBarrageModel) barrageQueue.poll();
        if (currentBarrage != null) {
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
                L.ti(TAG, "to VISIBLE");
            }
            handler.removeCallbacks(hideRunnable);
            // The strip height from the last draw, two holder radii, is kept before the text
            // changes and used as the scroll distance.
            float previousTextHeight = barrageRect.height();
            previousText = currentText;
            currentText = currentBarrage.toBarrageText();
            // With no earlier text the strip slides open from closed. Otherwise the open strip
            // stays and the texts scroll up by one strip height.
            if (TextUtils.isEmpty(previousText)) {
                textOffsetY = 0;
                invalidate();
                animateBarrageOffset(false, null);
            } else {
                ObjectAnimator.ofFloat(this, "textOffsetY", 0, previousTextHeight).start();
            }
            // Each item stays for 10 seconds before the next poll.
            handler.postDelayed(showBarragesRunnable, 10_000);
        } else {
            // Empty queue and nothing shown: there is no strip to close.
            if (currentText == null) {
                L.ti(TAG, "???barrage queue empty[currentText == null]");
                return;
            }

            L.ti(TAG, "barrage queue empty");
            // Closes the strip. Once it is closed, the text is cleared and the offset marker is
            // reset to -1 so the next opening starts from closed. Hiding is then scheduled in 4
            // seconds, and a newly polled item cancels it.
            animateBarrageOffset(true, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    L.ti(TAG, "animatorOpenBarrage", "onAnimationEnd");
                    currentText = null;
                    barrageAnimOffsetX = -1;
                    invalidate();
                    handler.postDelayed(hideRunnable, 4000);
                }
            });
        }
    }

    /**
     * Called by offsetAnimator on each frame through the property name.
     */
    public void setBarrageAnimOffsetX(float barrageAnimOffsetX) {
        this.barrageAnimOffsetX = barrageAnimOffsetX;
        invalidate();
    }

    /**
     * Replaces the queue and schedules a show like addBarrages but without the idle check, which
     * scheduleAnimatorBarrages applies itself.
     */
    public void setBarrageQueue(@NonNull Queue<IBarrageModel> barrageQueue) {
        this.barrageQueue = barrageQueue;
        handler.postDelayed(showBarragesRunnable, currentText == null ? 0 : 10_000);
    }

    /**
     * Takes effect on the next draw, since no invalidate is issued here.
     */
    public void setBarrageWidth(float barrageWidth) {
        this.barrageWidth = barrageWidth;
    }

    public void setHolderIcon(String icon) {
        holderIcon = icon;
    }

    /**
     * Also the target of the "holderX" snap animation.
     */
    public void setHolderX(float holderX) {
        setHolderXSafety(holderX);
        invalidate();
    }

    public void setHolderY(float holderY) {
        setHolderYSafety(holderY);
        invalidate();
    }

    @Override
    public void setLimit(int left, int top, int right, int bottom) {
        limitRect.set(left, top, right, bottom);

        // Walks the context wrapper chain and returns if any base context is null, so the limit is
        // kept but the holder is not placed.
        if (getContext() == null) {
            return;
        }

        Context context = getContext();
        while (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
            if (context == null) {
                return;
            }
        }

        Resources resources = getContext().getResources();
        if (resources == null) {
            return;
        }
        int pageHeight = resources.getDisplayMetrics().heightPixels;
        // The screen location read here becomes restorePosition's baseline.
        getLocationOnScreen(location);
        int offsetY = location[1];

        // Default spot: x is the limit's left edge plus the view's screen x, then clamped; y is
        // 38.2% of the screen height converted to view coordinates. With a 2400 px screen and the
        // view's top at 100, holderY is 916.8 - 100 = 816.8.
        setHolderXSafety(left + location[0]);
        setHolderYSafety(pageHeight * 0.382F - offsetY);
        invalidate();
        hasDefaultPosition = true;
    }

    public void setMainColor(int mainColor) {
        this.mainColor = mainColor;
        invalidate();
    }

    @Override
    public void setState(int state) {
        // Listeners are told of every call, even when the state does not change.
        this.state = state;
        if (stateListeners != null) {
            for (Object listener : stateListeners) {
                ((BI.ICallback) listener).call(state);
            }
        }

        // Becoming active starts showing any queued items.
        if (state == STATE_ACTIVE) {
            handler.postDelayed(showBarragesRunnable, currentText == null ? 0 : 10_000);
        }
    }

    public void setTextBackgroundColor(int textBackgroundColor) {
        this.textBackgroundColor = textBackgroundColor;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    /**
     * Target of the text scroll animation.
     */
    public void setTextOffsetY(float textOffsetY) {
        this.textOffsetY = textOffsetY;
        invalidate();
    }

    @Override
    public boolean shouldRestore() {
        return hasDefaultPosition;
    }
}
