/*
 * Shows a full-width tip bar whose colors, optional icon-font glyph, spin animation, message and
 * auto-dismiss timeout are read from a JSONObject. The constructor builds the views in initId and
 * then applies the data in initView. setData swaps in new JSON and reruns initView on the same
 * popup. An RxJava timer held in timeoutDisposable dismisses the popup after the timeout. initView
 * and dismiss both cancel any pending timer, so one popup never keeps two live timers.
 */
package com.evtedex.lib.hybrid.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.view.BasePopupWindow;
import com.evtedex.lib.hybrid.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class HyTopTipPopup extends BasePopupWindow {
    /**
     * Consulted by each PatchProxy check in this popup and in its timer callback.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private JSONObject tipData;
    private LayoutInflater layoutInflater;
    private LinearLayout containerLayout;
    private TextView tipTextView;
    private TextView iconTextView;
    /**
     * Pending auto-dismiss timer, or null when no timeout has ever been scheduled.
     */
    private Disposable timeoutDisposable;

    public HyTopTipPopup(Context context, JSONObject data) {
        super(context);
        this.context = context;
        this.tipData = data;

        // initId must run first because initView reads containerLayout and both text views, which
        // initId creates.
        initId();
        initView();

        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);

        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setAnimationStyle(R.style.toppopup_animation);
    }

    public void initId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6744, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6744, new Class[0], Void.TYPE);
            return;
        }
        layoutInflater = LayoutInflater.from(context);
        containerLayout = (LinearLayout) layoutInflater.inflate(R.layout.layout_pop_top_tip, null);
        LinearLayout ll_contain = containerLayout.findViewById(R.id.ll_contain);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_contain.getLayoutParams();

        params.width = LinearLayout.LayoutParams.MATCH_PARENT;

        // The cast requires the context to be an Activity. The bar matches the action bar height
        // when there is one and wraps its content otherwise.
        if (((Activity) context).getActionBar() != null) {
            params.height = ((Activity) context).getActionBar().getHeight();
        } else {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        ll_contain.setLayoutParams(params);

        tipTextView = containerLayout.findViewById(R.id.tv_top_tips);
        iconTextView = containerLayout.findViewById(R.id.tv_top_icon);
    }

    public void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6745, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6745, new Class[0], Void.TYPE);
            return;
        }
        // The popup does not take focus, so input keeps going to the window underneath.
        setFocusable(false);
        setContentView(containerLayout);

        // bgcolor
        String bgcolor = tipData.optString("bgcolor");
        // An empty value, or text that cannot be parsed, falls back to the default.
        containerLayout.setBackgroundColor(TextUtils.isEmpty(bgcolor) ? (context.getResources().getColor(R.color.SC10)) : parseColorOr(bgcolor, context.getResources().getColor(R.color.SC10)));

        // color
        String color = tipData.optString("color");
        // Tip text and icon get the same color, white by default.
        tipTextView.setTextColor(TextUtils.isEmpty(color) ? (Color.WHITE) : parseColorOr(color, Color.WHITE));
        iconTextView.setTextColor(TextUtils.isEmpty(color) ? (Color.WHITE) : parseColorOr(color, Color.WHITE));

        // icon
        String iconName = tipData.optString("icon");
        if (!TextUtils.isEmpty(iconName)) {
            // Dashes become underscores before the string-resource lookup, so "arrow-up" looks up
            // arrow_up. An id of 0 leaves the icon view's text and visibility as they were.
            int iconResId = context.getResources().getIdentifier(iconName.replace("-", "_"), "string", context.getPackageName());
            if (iconResId != 0) {
                iconTextView.setText(context.getResources().getString(iconResId));
                Typeface typeFace = TypeFaceManager.getIns().getTypeFace();
                iconTextView.setTypeface(typeFace);
                iconTextView.setVisibility(View.VISIBLE);
            }
        } else {
            iconTextView.setVisibility(View.GONE);
        }

        // spin
        Boolean spin = tipData.optBoolean("spin", false);
        // Clearing first stops a spin left from earlier data when the new data has spin false.
        iconTextView.clearAnimation();
        if (spin) {
            Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
            iconTextView.setAnimation(rotateAnimation);
            rotateAnimation.start();
        }

        // message
        String message = tipData.optString("message");
        // An empty or missing message closes the popup instead of showing an empty bar.
        if (TextUtils.isEmpty(message)) {
            dismiss();
        } else {
            tipTextView.setText(message);
        }

        // Cancelling here makes setData restart the countdown rather than let the old timer fire.
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
        // The timeout is in seconds; a missing key gives -1 and no auto-dismiss. For example,
        // timeout 3 dismisses the popup 3 seconds later on the main thread, and 0 dismisses it at
        // the next main-thread turn.
        int delay = tipData.optInt("timeout", -1);
        if (delay != -1) {
            timeoutDisposable = Observable.timer(delay, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (PatchProxy.isSupport(new Object[]{aLong}, this, changeQuickRedirect, false, 6748, new Class[]{Long.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{aLong}, this, changeQuickRedirect, false, 6748, new Class[]{Long.class}, Void.TYPE);
                                return;
                            }
                            dismiss();
                        }
                    });
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6746, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6746, new Class[0], Void.TYPE);
            return;
        }
        iconTextView.clearAnimation();
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
        super.dismiss();
    }

    /**
     * Reuses this popup for new content; every style, icon and timeout setting is applied again
     * from the new object.
     */
    public void setData(JSONObject data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 6747, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 6747, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        this.tipData = data;
        initView();
    }

    /**
     * Color.parseColor throws IllegalArgumentException on text it cannot read; that case returns
     * fallback. For example, "#FF0000" gives red, while "#GG0000" gives fallback.
     */
    private int parseColorOr(String value, int fallback) {
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
