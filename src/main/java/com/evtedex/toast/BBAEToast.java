/*
 * Shows a short message, with an optional icon and action button, as a view added directly to the
 * current activity's window, and falls back to a system Toast when no usable activity window
 * exists. A Builder collects the options, and construction already inflates the view and computes
 * its window layout params. show() hands the instance to ToastDispatcher, which calls showToast();
 * that adds the view, schedules the timed dismissal and watches for the keyboard opening or the
 * view detaching. Both dismiss() and dismissImmediately() end in finishDismiss(), which removes
 * the view and listeners and frees the dispatcher slot, while the showing, dismissing and exiting
 * flags guard against repeated calls.
 */
package com.evtedex.toast;

import a.bbae.weight.R;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class BBAEToast implements ToastDispatcher.ImmediateDismissTask {

    /**
     * Position values read by createLayoutParams() and showFallbackToast(); any other value is
     * laid out like POSITION_BOTTOM in the window path but centered in the fallback Toast path.
     */
    public static final int POSITION_TOP = 1;
    public static final int POSITION_CENTER = 2;
    public static final int POSITION_BOTTOM = 3;

    /**
     * Main-thread handler for the auto-dismiss and post-animation removal callbacks, and for
     * re-posting dismiss calls made off the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Builder builder;
    /**
     * Kept as fields so the same Runnable instances can later be cancelled with removeCallbacks;
     * dismissRunnable starts a normal dismissal, hideRunnable finishes one after the exit
     * animation.
     */
    private final Runnable dismissRunnable = this::dismiss;
    private final Runnable hideRunnable = this::finishDismiss;

    /**
     * contentView and layoutParams are built once in the constructor; windowManager and activity
     * are set only when the view is added to an activity window, and toast only when the fallback
     * is used.
     */
    private View contentView;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private Toast toast;
    private Activity activity;
    private ViewTreeObserver.OnGlobalLayoutListener imeListener;
    /**
     * showing is set by the first showToast() and dismissing by the first dismissal, so repeated
     * calls return early; exiting marks an exit animation in progress; imeVisible is the keyboard
     * state last seen by the layout listener.
     */
    private boolean showing;
    private boolean dismissing;
    private boolean exiting;
    private boolean imeVisible;

    /**
     * Default animator: enters by fading in while sliding up from 4dp below, exits by fading out;
     * both run 200 ms, matching exitDurationMillis().
     */
    private static final Animator FADE_ANIMATOR = new Animator() {
        @Override
        public void playEnter(View view) {
            view.setAlpha(0f);
            view.setTranslationY(4f * view.getResources().getDisplayMetrics().density);
            view.animate().alpha(1f).translationY(0f).setDuration(200).start();
        }

        @Override
        public void playExit(View view) {
            // Stops any enter animation still running, including its slide, before the fade-out
            // starts.
            view.animate().cancel();
            view.animate().alpha(0f).setDuration(200).start();
        }

        @Override
        public long exitDurationMillis() {
            return 200;
        }
    };

    public interface OnClickListener {
        void onClick(BBAEToast toast, View view);
    }

    /**
     * exitDurationMillis() controls both how early the timed auto-dismiss fires and how long the
     * view stays attached after playExit() before it is removed.
     */
    public interface Animator {
        void playEnter(View view);

        void playExit(View view);

        long exitDurationMillis();
    }

    /**
     * Defaults are center position, 3000 ms duration, no animation, keyboard hiding on and normal
     * priority.
     */
    public static class Builder {
        private final Context context;
        private CharSequence message;
        private int iconRes;
        private int iconColor;
        private int position = POSITION_CENTER;
        private long duration = 3000;
        private boolean animate;
        private Animator animator;
        private boolean iconAlignTop;
        private boolean bottom;
        private boolean hideKeyboard = true;
        private CharSequence buttonText;
        private OnClickListener buttonListener;
        private int priority = ToastDispatcher.PRIORITY_NORMAL;
        private boolean hasPriority;

        public Builder(Context context) {
            this.context = context;
            // The default icon color comes from the bbaeGreenColor resource, or is 0 when context
            // is null.
            iconColor = getDefaultColor(context);
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * The value is applied with TextView.setText on the icon view, and only when it is
         * positive, so 0 or -1 leaves the icon text unset.
         */
        public Builder setIcon(@StringRes int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setIconAlignTop(boolean iconAlignTop) {
            this.iconAlignTop = iconAlignTop;
            return this;
        }

        public Builder setIconColor(int color) {
            this.iconColor = color;
            return this;
        }

        public Builder setAnimate(boolean animate) {
            this.animate = animate;
            return this;
        }

        public Builder setAnimator(Animator animator) {
            this.animator = animator;
            return this;
        }

        /**
         * A bottom toast uses the full-width bottom layout with an optional button and ignores the
         * position setting.
         */
        public Builder setBottomToast(boolean bottom) {
            this.bottom = bottom;
            return this;
        }

        public Builder setHideKeyboard(boolean hideKeyboard) {
            this.hideKeyboard = hideKeyboard;
            return this;
        }

        /**
         * A non-null listener raises the priority to PRIORITY_ACTION unless setPriority() was
         * called earlier; a later setPriority() still overrides it. Empty button text hides the
         * button even when a listener is set.
         */
        public Builder setButtonClickListener(CharSequence text, OnClickListener listener) {
            buttonText = text;
            buttonListener = listener;
            if (listener != null && !hasPriority) {
                priority = ToastDispatcher.PRIORITY_ACTION;
            }
            return this;
        }

        /**
         * Marks the priority as explicit so a later setButtonClickListener() leaves it unchanged.
         */
        public Builder setPriority(int priority) {
            this.priority = priority;
            hasPriority = true;
            return this;
        }

        public BBAEToast build() {
            return new BBAEToast(this);
        }
    }

    /**
     * Inflates the view and computes layout params right away, so the icon, text and navigation
     * bar offset are fixed at build time, not at show time.
     */
    private BBAEToast(Builder builder) {
        this.builder = builder;
        createLayoutParams();
    }

    /**
     * Passes -1 as the icon, which createView() skips because only positive ids are applied.
     */
    public static BBAEToast makeText(Context context, CharSequence text) {
        return makeText(context, -1, -1, text, POSITION_BOTTOM);
    }

    public static BBAEToast makeText(Context context, @StringRes int iconRes, CharSequence text) {
        return makeText(context, iconRes, getDefaultColor(context), text, POSITION_CENTER);
    }

    public static BBAEToast makeText(Context context, @StringRes int iconRes, @ColorInt int iconColor, CharSequence text) {
        return makeText(context, iconRes, iconColor, text, POSITION_CENTER);
    }

    public static BBAEToast makeText(Context context, @StringRes int iconRes, CharSequence text, int position) {
        return new Builder(context).setMessage(text).setPosition(position).setIcon(iconRes).setIconColor(getDefaultColor(context)).build();
    }

    public static BBAEToast makeText(Context context, @StringRes int iconRes, @ColorInt int iconColor, CharSequence text, int position) {
        return new Builder(context).setMessage(text).setPosition(position).setIcon(iconRes).setIconColor(iconColor).build();
    }

    public static BBAEToast makeText(Context context, @StringRes int iconRes, @ColorInt int iconColor, CharSequence text, CharSequence buttonText, OnClickListener listener) {
        return new Builder(context).setMessage(text)
                .setIcon(iconRes)
                .setIconColor(iconColor)
                .setBottomToast(true)
                .setButtonClickListener(buttonText, listener)
                .build();
    }

    /**
     * duration 1 (Toast.LENGTH_LONG) becomes 7000 ms and 0 (Toast.LENGTH_SHORT) becomes 3000 ms;
     * any other value is taken as milliseconds, e.g. 5000 stays 5000.
     */
    public static BBAEToast makeText(Context context, CharSequence text, int duration) {
        long timeout;
        if (duration == 1) {
            timeout = 7000;
        } else if (duration == 0) {
            timeout = 3000;
        } else {
            timeout = duration;
        }
        return new Builder(context).setMessage(text).setPosition(POSITION_BOTTOM).setIcon(-1).setDuration(timeout).build();
    }

    private static int getDefaultColor(Context context) {
        if (context == null) {
            return 0;
        }
        return ContextCompat.getColor(context, R.color.bbaeGreenColor);
    }

    /**
     * Uses the builder context's display density and truncates toward zero; e.g. 32dp at density
     * 2.75 gives 88 px.
     */
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, builder.context.getResources().getDisplayMetrics());
    }

    /**
     * Returns the bottom navigation bar inset of the context's activity, or 0 when there is no
     * activity, no window or no root insets yet, as before the decor view is attached.
     */
    private int getNavigationBarHeight() {
        Activity activity = findActivity(builder.context);
        if (activity == null || activity.getWindow() == null) {
            return 0;
        }
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        if (insets == null) {
            return 0;
        }
        return insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
    }

    /**
     * Inflates either the full-width bottom layout with an optional button or the compact layout
     * whose icon can be aligned to the top. Called once from the constructor and again for each
     * fallback Toast, so the fallback gets its own view instance.
     */
    private View createView() {
        if (builder.bottom) {
            View contentView = LayoutInflater.from(builder.context).inflate(R.layout.custom_toast_bottom_layout, null);
            TextView iconView = contentView.findViewById(R.id.toast_bottom_icon);
            TextView textView = contentView.findViewById(R.id.toast_bottom_text);
            TextView buttonTextView = contentView.findViewById(R.id.toast_bottom_button);
            if (builder.iconRes > 0) {
                iconView.setText(builder.iconRes);
            }
            iconView.setTextColor(builder.iconColor);
            textView.setText(builder.message);
            if (TextUtils.isEmpty(builder.buttonText)) {
                buttonTextView.setVisibility(View.GONE);
            } else {
                buttonTextView.setVisibility(View.VISIBLE);
                buttonTextView.setText(builder.buttonText);
            }
            // The click handler receives this toast so it can dismiss it; the click is also passed
            // to the analytics auto-track helper.
            if (builder.buttonListener != null) {
                buttonTextView.setOnClickListener(v -> {
                    builder.buttonListener.onClick(BBAEToast.this, v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
            return contentView;
        }
        View contentView = LayoutInflater.from(builder.context).inflate(R.layout.custom_toast_layout, null);
        TextView iconView = contentView.findViewById(R.id.toast_icon);
        TextView textView = contentView.findViewById(R.id.toast_text);
        if (builder.iconRes > 0) {
            iconView.setText(builder.iconRes);
        }
        iconView.setTextColor(builder.iconColor);
        textView.setText(builder.message);
        // Aligns the icon row to the top and gives the icon a 1dp top margin instead of centering
        // it against a multi-line message.
        if (builder.iconAlignTop) {
            ViewGroup bottomLayout = contentView.findViewById(R.id.custom_toast_bottom_layout);
            if (bottomLayout instanceof LinearLayout) {
                ((LinearLayout) bottomLayout).setGravity(Gravity.TOP);
            }
            LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
            iconParams.gravity = Gravity.TOP;
            iconParams.topMargin = dpToPx(1f);
            iconView.setLayoutParams(iconParams);
        }
        return contentView;
    }

    /**
     * With a null context, neither params nor view are created; showToast() then reports the toast
     * as dismissed without displaying anything.
     */
    private void createLayoutParams() {
        if (builder.context == null) {
            return;
        }
        layoutParams = new WindowManager.LayoutParams();
        // Bottom toasts span the full width with no y offset. Other positions wrap their content;
        // top and bottom sit 32dp from the edge, and bottom is also raised by the navigation bar
        // height, e.g. 32dp at density 2 plus a 48 px bar gives y = 112.
        if (builder.bottom) {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.BOTTOM;
        } else {
            switch (builder.position) {
                case POSITION_TOP:
                    layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    layoutParams.y = dpToPx(32f);
                    break;
                case POSITION_CENTER:
                    layoutParams.gravity = Gravity.CENTER;
                    break;
                case POSITION_BOTTOM:
                default:
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    layoutParams.y = dpToPx(32f) + getNavigationBarHeight();
                    break;
            }
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // Not focusable, so the toast window never takes input focus from the activity, and
        // touches outside it reach the windows behind.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.packageName = builder.context.getPackageName();
        // On API 30 and above, inset fitting uses the system bar insets whether or not the bars
        // are currently visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            layoutParams.setFitInsetsIgnoringVisibility(true);
        }
        contentView = createView();
    }

    /**
     * Hides the soft keyboard for the activity's focused view, unless disabled in the builder or
     * there is no activity or focused view.
     */
    private void hideKeyboard(Activity activity) {
        if (!builder.hideKeyboard || activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();
        if (imm != null && focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * Usable means not finishing or destroyed and with a decor view that is attached and has a
     * window token, which addView needs in order to attach the toast to that activity's window.
     */
    private boolean isActivityUsable(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        return decorView.isAttachedToWindow() && decorView.getWindowToken() != null;
    }

    private boolean isImeVisible(View view) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
    }

    // Dismisses the toast as soon as the soft keyboard becomes visible.
    private void observeIme(Activity activity) {
        // imeVisible starts from the current state, so a keyboard that is already open does not
        // dismiss the toast; removeView() takes the listener off again.
        View decorView = activity.getWindow().getDecorView();
        imeVisible = isImeVisible(decorView);
        imeListener = () -> {
            boolean visible = isImeVisible(decorView);
            // Only a change from hidden to visible dismisses; when the keyboard closes, the stored
            // state is simply updated.
            if (visible && !imeVisible) {
                dismiss();
                return;
            }
            imeVisible = visible;
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(imeListener);
    }

    /**
     * Dismisses when the view leaves its window, e.g. when the activity window goes away. The
     * removal in finishDismiss() also triggers this callback, but dismiss() then returns early
     * because dismissing is already set.
     */
    private void observeDetach() {
        contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                dismiss();
            }
        });
    }

    /**
     * Shows a system Toast built on the application context when one exists, with a fresh view and
     * gravity mapped from the position. Only short and long durations exist, so builder durations
     * above 3000 ms map to LENGTH_LONG with dismissal after 3500 ms, and all others to
     * LENGTH_SHORT after 2000 ms; the default 3000 ms gives the short toast and a 2000 ms timer.
     */
    private void showFallbackToast() {
        Context context = builder.context.getApplicationContext();
        if (context == null) {
            context = builder.context;
        }
        toast = new Toast(context);
        toast.setView(createView());
        int duration = builder.duration > 3000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        toast.setDuration(duration);
        int yOffset = dpToPx(32f);
        if (builder.bottom || builder.position == POSITION_BOTTOM) {
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        } else if (builder.position == POSITION_TOP) {
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        } else {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
        handler.postDelayed(dismissRunnable, duration == Toast.LENGTH_LONG ? 3500 : 2000);
    }

    /**
     * Removal errors from a view that was never added or is already gone are ignored, so this can
     * run on every dismissal and after a failed addView.
     */
    private void removeViewImmediate() {
        if (contentView == null || windowManager == null) {
            return;
        }
        try {
            windowManager.removeViewImmediate(contentView);
        } catch (IllegalArgumentException | IllegalStateException ignored) {
        }
    }

    /**
     * Walks the ContextWrapper chain down to an Activity and stops if a wrapper returns itself as
     * its base, which ends the loop; application and other non-activity contexts yield null.
     */
    private Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext == context) {
                break;
            }
            context = baseContext;
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private Animator getAnimator() {
        return builder.animator != null ? builder.animator : FADE_ANIMATOR;
    }

    /**
     * Returns true only when an exit animation was started, which happens only for animated window
     * toasts that are still attached and not already exiting; removal then waits
     * exitDurationMillis() through hideRunnable. A false result makes dismiss() remove the view at
     * once.
     */
    private boolean playExitAnimation() {
        if (!builder.animate || exiting || toast != null || contentView == null || !contentView.isAttachedToWindow()) {
            return false;
        }
        exiting = true;
        Animator animator = getAnimator();
        animator.playExit(contentView);
        handler.postDelayed(hideRunnable, animator.exitDurationMillis());
        return true;
    }

    private void finishDismiss() {
        // Clears any pending hideRunnable, so when dismissImmediately() cuts an exit animation
        // short, removal and the dispatcher notice happen only once.
        handler.removeCallbacks(hideRunnable);
        removeView();
        ToastDispatcher.onDismiss(this);
    }

    private void removeView() {
        // Detaches the keyboard listener from the decor view when its observer is still alive; a
        // dead observer is skipped.
        if (imeListener != null && activity != null) {
            View decorView = activity.getWindow().getDecorView();
            ViewTreeObserver observer = decorView.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnGlobalLayoutListener(imeListener);
            }
            imeListener = null;
        }
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        removeViewImmediate();
    }

    /**
     * Goes through the dispatcher, which drops this toast if a higher-priority one is showing and
     * otherwise replaces the current one.
     */
    public void show() {
        ToastDispatcher.show(this, builder.priority);
    }

    @Override
    public void showToast() {
        // The showing flag makes a second call return without effect.
        if (showing) {
            return;
        }
        showing = true;
        // No view was built, so the toast marks itself dismissed and frees the dispatcher slot
        // without showing anything.
        if (builder.context == null || contentView == null) {
            dismissing = true;
            ToastDispatcher.onDismiss(this);
            return;
        }
        Activity activity = findActivity(builder.context);
        // The keyboard is hidden before the usability check, so it is hidden even when the
        // fallback Toast is used.
        hideKeyboard(activity);
        if (!isActivityUsable(activity)) {
            showFallbackToast();
            return;
        }
        this.activity = activity;
        windowManager = activity.getWindowManager();
        try {
            windowManager.addView(contentView, layoutParams);
        } catch (WindowManager.BadTokenException | WindowManager.InvalidDisplayException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            // Removes anything addView may have attached before it failed, then shows the system
            // Toast instead.
            removeViewImmediate();
            showFallbackToast();
            return;
        }
        // With animation, the auto-dismiss fires earlier by the exit duration so removal lands at
        // the configured total: 3000 ms with the 200 ms fade dismisses at 2800 ms and removes at
        // 3000 ms. Durations shorter than the exit time fire at once.
        if (builder.animate) {
            Animator animator = getAnimator();
            animator.playEnter(contentView);
            handler.postDelayed(dismissRunnable, Math.max(0, builder.duration - animator.exitDurationMillis()));
        } else {
            handler.postDelayed(dismissRunnable, builder.duration);
        }
        observeIme(activity);
        observeDetach();
    }

    /**
     * Calls from other threads are re-posted to the main looper. Runs only once, cancels the
     * pending auto-dismiss, and plays the exit animation when possible before removing the view.
     */
    @Override
    public void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(this::dismiss);
            return;
        }
        if (dismissing) {
            return;
        }
        dismissing = true;
        handler.removeCallbacks(dismissRunnable);
        if (playExitAnimation()) {
            return;
        }
        finishDismiss();
    }

    /**
     * Used by the dispatcher when a newer toast replaces this one: skips the dismissing check and
     * any exit animation, cancels both timers and the running view animation, and removes the view
     * at once.
     */
    @Override
    public void dismissImmediately() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(this::dismissImmediately);
            return;
        }
        dismissing = true;
        handler.removeCallbacks(dismissRunnable);
        handler.removeCallbacks(hideRunnable);
        if (contentView != null) {
            contentView.animate().cancel();
        }
        finishDismiss();
    }
}
