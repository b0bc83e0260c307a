/*
 * A FrameLayout that wraps one text view and either centres its text or, when the text is wider
 * than the frame, shows the text twice joined by a separator and pans it left in a repeating
 * two-stage cycle. onSizeChanged compares the frame width with the width of one copy of the text
 * and decides between plain text with no animation and doubled text with scrolling. setText
 * re-runs that decision at the current size, and onLayout places the child to match. restartScroll
 * builds two TranslateAnimations whose listeners chain each stage to the next through a shared
 * main-looper Handler. stopScroll detaches those listeners and clears every pending post on that
 * Handler.
 */
package com.evtedex.commonlib.view.weight;

import a.bbae.weight.custom.BBAETextView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class ScrollTextView extends FrameLayout {
    // ===========================================================
    // Inner Interface/class
    // ===========================================================
    abstract static class DelayedAnimationListener implements Animation.AnimationListener {

        private Handler handler;
        private long delayMillis;

        public DelayedAnimationListener(Handler handler, long delayMillis) {
            this.handler = handler;
            this.delayMillis = delayMillis;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    onDelayElapsed();
                }
            }, delayMillis);
        }

        /**
         * Called on the handler's thread once the delay after onAnimationEnd has passed.
         */
        abstract void onDelayElapsed();

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private TextView textView;

    /**
     * Milliseconds to wait before each first-stage pass, both at the start and after every loop
     * pass. It is read when restartScroll builds the animations, so a change takes effect on the
     * next restart.
     */
    private long startDelay = 3000;
    /**
     * Milliseconds to pause between the end of the first pass and the start of the loop pass.
     */
    private long endDelay = 3000;
    /**
     * Multiplied by a distance in pixels to give a duration in milliseconds; for example, 200 px
     * at 8 gives 1600 ms.
     */
    private long pixelPerMs = 8;
    /**
     * Pixel width of the separator, set by measureGap using the paint as it is at construction.
     */
    private int gapWidth = 0;
    private String separator = "        ";
    private boolean needsScroll = false;
    private CharSequence text;
    private Handler handler = new Handler(Looper.getMainLooper());

    TranslateAnimation firstScrollAnimation;
    TranslateAnimation loopScrollAnimation;
    /**
     * True once restartScroll has built both animations, so stopScroll only dereferences them
     * after that.
     */
    private boolean started;
    /**
     * Set by setText so that the next onLayout repositions the child even when the frame's bounds
     * are unchanged.
     */
    private boolean textChanged;

    // ===========================================================
    // Constructors
    // ===========================================================

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView = new BBAETextView(context, attrs, defStyleAttr);
        textView.setVisibility(VISIBLE);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        addView(textView);
        measureGap();
    }

    // ===========================================================
    // Layout
    // ===========================================================

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Nothing is repositioned unless the frame's bounds or the text changed.
        if (!changed && !textChanged) {
            return;
        }
        textChanged = false;

        int textWidth = getTextWidth();
        final View childView = getChildAt(0);
        // When scrolling, the child starts at the left edge and is wide enough for both copies
        // plus the gap. Otherwise it is centred; for example, a 300 px frame and 100 px of text
        // give left 100 and right 200.
        if (needsScroll) {
            childView.layout(0, 0, textWidth * 2 + gapWidth, childView.getMeasuredHeight());
        } else {
            final int startX = getWidth() / 2 - textWidth / 2;
            childView.layout(startX, 0, getWidth() / 2 + textWidth / 2, childView.getMeasuredHeight());
        }
    }

    // ===========================================================
    // Methods
    // ===========================================================
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Scrolling is used only when the frame has been sized (w > 0) and is narrower than one
        // copy of the text.
        if (w > 0 && w < getTextWidth()) {
            needsScroll = true;
            textView.setText(buildScrollText(text));
            startScroll();
        } else {
            needsScroll = false;
            stopScroll();
            textView.setText(text);
        }
    }

    private void restartScroll() {

        // Tears down the previous cycle first, so that its listeners and pending posts cannot fire
        // alongside the new one.
        if (started) {
            stopScroll();
            firstScrollAnimation = null;
            loopScrollAnimation = null;
        }

        started = true;

        // 计算滚动动画
        final float distance = getTextWidth() - getWidth();
        firstScrollAnimation = createScrollAnimation(distance, (long) (pixelPerMs * distance));
        // The loop pass continues by the frame width plus the gap, so the total shift is textWidth
        // + gapWidth and the second copy lands where the first began. For example, with 500 px of
        // text, a 300 px frame and a 40 px gap, the first pass is 200 px, the loop pass is 340 px
        // and the total is 540 px.
        final float distance2 = getWidth() + gapWidth;
        loopScrollAnimation = createScrollAnimation(distance2, (long) (pixelPerMs * distance2));

        // Starting the loop animation replaces the first one's filled-after offset, so
        // translationX is set to -distance to hold the text where the first pass left it.
        firstScrollAnimation.setAnimationListener(new DelayedAnimationListener(handler, endDelay) {
            @Override
            void onDelayElapsed() {
                startTextAnimation(loopScrollAnimation);
                setTransX(distance);
            }
        });

        // After the loop pass and startDelay, translation resets to 0 and the first pass replays.
        // This looks continuous because the second copy was sitting exactly where the text starts.
        loopScrollAnimation.setAnimationListener(new DelayedAnimationListener(handler, startDelay) {
            @Override
            void onDelayElapsed() {
                startTextAnimation(firstScrollAnimation);
                setTransX(0);
            }
        });

        // The very first pass also waits startDelay before it runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startTextAnimation(firstScrollAnimation);
            }
        }, startDelay);
    }

    /**
     * Joins two copies of the text with the separator so that the loop pass can wrap around
     * seamlessly.
     */
    private String buildScrollText(CharSequence text) {
        return String.format("%s%s%s", text, separator, text);
    }

    private TranslateAnimation createScrollAnimation(float distance, long duration) {
        final TranslateAnimation animation = new TranslateAnimation(0, -distance, 0, 0);
        animation.setDuration(duration);
        // fillAfter keeps the final offset on screen during the delay before the next step.
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    private void measureGap() {
        if (textView != null && textView.getPaint() != null) {
            gapWidth = (int) textView.getPaint().measureText(separator);
        }
    }

    private void startScroll() {
        restartScroll();
    }

    private void stopScroll() {
        // The listeners are dropped first: a cleared animation still reports its end, which would
        // post the next step again.
        if (started) {
            firstScrollAnimation.setAnimationListener(null);
            loopScrollAnimation.setAnimationListener(null);
            firstScrollAnimation.reset();
            loopScrollAnimation.reset();
        }
        // Clearing the animation and removing every handler callback cancels any step that is
        // already posted. Translation then returns to 0.
        textView.clearAnimation();
        handler.removeCallbacksAndMessages(null);
        setTransX(0);
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    private TextView getTextView() {
        return textView;
    }

    /**
     * Width in pixels of a single copy of the text, not of the doubled string, measured with the
     * text view's paint. When the text is null, the caught NullPointerException yields 0.
     */
    private int getTextWidth() {
        if (getTextView() == null) {
            return 0;
        }

        float width = 0;
        try {
            width = getTextView().getPaint().measureText(text.toString());
        } catch (NullPointerException e) {
            return 0;
        }
        return (int) width;
    }

    public CharSequence getText() {
        return text;
    }

    public void setEndDelay(long time) {
        this.endDelay = time;
    }

    public void setMaxEms(int ems) {
    }

    /**
     * Used as a factor of milliseconds per pixel of travel, and takes effect on the next
     * restartScroll.
     */
    public void setPixelPreMs(long pixel) {
        this.pixelPerMs = pixel;
    }

    public void setStartDelay(long time) {
        this.startDelay = time;
    }

    /**
     * The child first receives the doubled text. If the view is already sized, onSizeChanged is
     * re-run at the current size to choose plain or scrolling text and to start or stop the
     * animation. Otherwise, the real size change makes that choice later.
     */
    public void setText(CharSequence text) {
        this.setVisibility(View.VISIBLE);
        this.text = text;
        textView.setText(buildScrollText(text));
        textChanged = true;
        if (getWidth() > 0) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
        // Together with textChanged, this makes onLayout place the child again for the new text.
        requestLayout();
    }

    private void startTextAnimation(Animation animation) {
        if (animation == null) {
            return;
        }

        textView.startAnimation(animation);
    }

    /**
     * Takes a positive distance and shifts the text left by it, using the same sign convention as
     * createScrollAnimation.
     */
    private void setTransX(float x) {
        textView.setTranslationX(-x);
    }
}
