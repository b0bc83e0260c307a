/*
 * A linear layout that inflates a title and a label and fades the title in or out with a short
 * vertical slide, serving as a floating hint. The stored hint is written into the title whenever
 * the title is made visible and wiped when it is hidden. setHintWithAnimation waits for layout
 * when the title has no height yet. animateHint then picks show or hide from the title's
 * visibility and the hideAnimating flag, so a show can start during a running hide. The
 * one-argument constructor does not inflate, so the text views stay null.
 */
package com.evtedex.commonlib.view.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.R;

public class FloatTitleView extends LinearLayout {
    private final Context context;
    private TextView labelView;
    private TextView titleView;
    /**
     * Never empty after a setHint call with text, since setHint and showHintNoAnimation ignore
     * empty input for this field.
     */
    private CharSequence hint = "";
    /**
     * True from the start of a hide animation to its end; the title is visible then, so without
     * this flag a show would be refused.
     */
    private boolean hideAnimating = false;

    public FloatTitleView(Context context) {
        super(context);
        this.context = context;
    }

    public FloatTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setAttributes(attrs);
    }

    public FloatTitleView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        this.context = context;
        setAttributes(attrs);
    }

    private void animateHint(final boolean show) {
        AnimatorSet animatorSet = null;
        // The slide covers half the text size: a 40 px text gives 10, so the title moves over 20
        // px.
        float translationHeight = titleView.getTextSize() / 4;
        if (titleView.getVisibility() == View.VISIBLE && !show) { // visiable => invisiable 成立
            animatorSet = new AnimatorSet();
            animatorSet.playTogether( //同时播放
                    ObjectAnimator.ofFloat(titleView, "translationY", 0, translationHeight * 2),
                    ObjectAnimator.ofFloat(titleView, "alpha", 1, 0));
            // Made invisible before the start; onAnimationStart shows it again with the hint for
            // the duration, and onAnimationEnd hides and empties it.
            titleView.setVisibility(View.INVISIBLE);
        } else if ((titleView.getVisibility() != View.VISIBLE || hideAnimating) && show) { // invisible => visiable 成立
            animatorSet = new AnimatorSet();
            animatorSet.playTogether( //同时播放
                    ObjectAnimator.ofFloat(titleView, "translationY", 2 * translationHeight, 0),
                    ObjectAnimator.ofFloat(titleView, "alpha", 0, 1));
            setHintViewVisible(true);
        }
        if (animatorSet != null) {
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (!show) {
                        hideAnimating = false;
                    }
                    if (show) {
                        setHintViewVisible(true);
                    } else {
                        setHintViewVisible(false);
                    }

                    // Alpha is set to the end value explicitly when the animation finishes.
                    titleView.setAlpha(show ? 1 : 0);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // 开始隐藏动画
                    setHintViewVisible(true);

                    if (!show) {
                        hideAnimating = true;
                    }
                }
            });
            animatorSet.start();
        }
    }

    /**
     * Returns an empty string instead of null or an empty hint.
     */
    public CharSequence getHint() {
        if (TextUtils.isEmpty(hint)) {
            return "";
        }
        return hint;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (labelView != null) {
            labelView.clearAnimation();
        }
        if (titleView != null) {
            titleView.clearAnimation();
        }
    }

    public void setAttributes(AttributeSet attrs) {
        // Inflating with this as root attaches the layout's children here, so the returned view is
        // this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.edittext_float_title, this);
        titleView = view.findViewById(R.id.tv_title);
        labelView = view.findViewById(R.id.tv_label);
        // The title starts hidden and fully transparent, so the first show fades in from 0.
        setHintViewVisible(false); //默认 隐藏
        titleView.setAlpha(0);
    }

    public void setHint(CharSequence hint) {
        if (!TextUtils.isEmpty(hint)) {
            this.hint = hint;
        }
    }

    public void setHintTextColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * Showing with an empty hint keeps whatever text the title already has.
     */
    public void setHintViewVisible(boolean visiable) {
        if (visiable) {
            if (!TextUtils.isEmpty(hint)) {
                titleView.setText(hint);
            }
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setText("");
            titleView.setVisibility(View.INVISIBLE);
        }
    }

    public void setHintWithAnimation(final boolean show) {
        int height = titleView.getHeight();
        if (height <= 0) {
            titleView.post(new Runnable() {
                @Override
                public void run() {
                    animateHint(show);
                }
            });
        } else {
            animateHint(show);
        }
    }

    /**
     * Same slide and fade as animateHint for any text view, but with no hideAnimating check: a
     * hidden view is made visible again at animation start, so a show asked for during a hide is
     * ignored.
     */
    public void setTextViewAnimation(final TextView view, final boolean show) {
        if (view == null) {
            return;
        }
        AnimatorSet animatorSet = null;
        float translationHeight = view.getTextSize() / 4;
        if (view.getVisibility() == View.VISIBLE && !show) {
            animatorSet = new AnimatorSet();
            animatorSet.playTogether( //同时播放
                    ObjectAnimator.ofFloat(view, "translationY", 0, translationHeight * 2),
                    ObjectAnimator.ofFloat(view, "alpha", 1, 0));
            view.setVisibility(View.INVISIBLE);
        } else if (view.getVisibility() != View.VISIBLE && show) {
            animatorSet = new AnimatorSet();
            animatorSet.playTogether( //同时播放
                    ObjectAnimator.ofFloat(view, "translationY", translationHeight * 2, 0),
                    ObjectAnimator.ofFloat(view, "alpha", 0, 1));
            view.setVisibility(View.VISIBLE);
        }

        if (animatorSet != null) {
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                    view.setAlpha(show ? 1 : 0);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    view.setVisibility(View.VISIBLE);
                }
            });
            animatorSet.start();
        }
    }

    /**
     * The title gets the argument even when it is empty, while the field keeps the old hint; only
     * alpha changes, so a title that is INVISIBLE stays hidden.
     */
    public void showHintNoAnimation(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            this.hint = hint;
        }
        titleView.setText(hint);
        titleView.setAlpha(1);
    }
}
