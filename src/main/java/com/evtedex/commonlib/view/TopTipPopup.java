/*
 * Full-width popup pinned to the top of the Activity's decor view, configured by chained setters
 * and then shown with smartShow. smartShow restarts the icon spin if asked and opens the window
 * only when it is closed and the context is a live Activity. It also replaces any running RxJava
 * timer with one that dismisses after the timeout. dismiss stops the spin and the timer before
 * closing, so a timer from an earlier show never closes a later one.
 */
package com.evtedex.commonlib.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.manager.TypeFaceManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Tip bar that drops in at the top of the page: an optional font icon (which may spin), the
 * message, and a timeout after which it closes itself.
 */
public class TopTipPopup extends BasePopupWindow {
    private final LinearLayout containerLayout;
    private final TextView tipTextView;
    private final TextView iconTextView;
    private boolean spin;
    private int timeoutSeconds = -1;
    private Disposable timeoutDisposable;

    public TopTipPopup(Context context) {
        super(context);
        // Inflated with no parent; the layout's root must be a LinearLayout for the cast.
        containerLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_pop_top_tip, null);
        tipTextView = containerLayout.findViewById(R.id.tv_top_tips);
        iconTextView = containerLayout.findViewById(R.id.tv_top_icon);
        containerLayout.setBackgroundColor(context.getResources().getColor(R.color.SC10));
        tipTextView.setTextColor(Color.WHITE);
        iconTextView.setTextColor(Color.WHITE);
        iconTextView.setVisibility(View.GONE);

        setContentView(containerLayout);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        setTouchable(true);
        setAnimationStyle(R.style.toppopup_animation);
    }

    /**
     * The icon by the name of its font-icon string ("icon-name" or "icon_name"); empty hides it.
     */
    public TopTipPopup setIcon(String iconName) {
        if (TextUtils.isEmpty(iconName)) {
            iconTextView.setVisibility(View.GONE);
            return this;
        }
        // Dashes become underscores because resource names cannot contain them, e.g. "icon-info"
        // looks up R.string.icon_info. getIdentifier returns 0 when no string matches, which hides
        // the icon.
        int iconResId = mContext.getResources().getIdentifier(iconName.replace("-", "_"), "string", mContext.getPackageName());
        if (iconResId != 0) {
            iconTextView.setText(mContext.getResources().getString(iconResId));
            Typeface typeFace = TypeFaceManager.getIns().getTypeFace();
            iconTextView.setTypeface(typeFace);
            iconTextView.setVisibility(View.VISIBLE);
        } else {
            iconTextView.setVisibility(View.GONE);
        }
        return this;
    }

    public TopTipPopup setSpin(boolean spin) {
        this.spin = spin;
        return this;
    }

    /**
     * Seconds until the tip closes itself; -1 keeps it until dismissed.
     */
    public TopTipPopup setTimeout(int timeoutSeconds) {
        // Only smartShow reads this: 0 closes right after showing, and any negative value keeps
        // the tip open, since smartShow checks timeoutSeconds >= 0.
        this.timeoutSeconds = timeoutSeconds;
        return this;
    }

    public TopTipPopup setTips(String tips) {
        tipTextView.setText(tips);
        return this;
    }

    public TopTipPopup setBgcolor(int color) {
        containerLayout.setBackgroundColor(color);
        return this;
    }

    public TopTipPopup setTextColor(int color) {
        tipTextView.setTextColor(color);
        iconTextView.setTextColor(color);
        return this;
    }

    /**
     * Shows the tip, or updates it in place when it is already showing, and restarts the timeout.
     */
    public void smartShow() {
        // Clearing first stops rotations from stacking. The spin starts only if the icon is
        // already visible, so setIcon must be called before smartShow.
        iconTextView.clearAnimation();
        if (spin && iconTextView.getVisibility() == View.VISIBLE) {
            Animation rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading_animation);
            iconTextView.startAnimation(rotateAnimation);
        }
        // Only a live Activity gives a decor view to show on; with any other context nothing
        // opens, yet the timeout below still starts.
        if (!isShowing() && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            View decorView = ((Activity) mContext).getWindow().getDecorView();
            showAtLocation(decorView, Gravity.TOP, 0, 0);
        }
        // Disposing first makes each call count its timeout from now, e.g. calling again 2 s into
        // a 3 s timeout keeps the tip 3 s longer.
        disposeTimeout();
        if (timeoutSeconds >= 0) {
            timeoutDisposable = Observable.timer(timeoutSeconds, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> dismiss());
        }
    }

    @Override
    public void dismiss() {
        // The timer is disposed before super.dismiss, so a pending tick cannot call dismiss again
        // on a later showing.
        iconTextView.clearAnimation();
        disposeTimeout();
        super.dismiss();
    }

    private void disposeTimeout() {
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
    }
}
