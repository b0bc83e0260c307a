/*
 * A result page view holding an icon, a title, a subtitle and a next button, configured through
 * chainable setters that return this view. By default the next button finishes the hosting
 * Activity and then runs the optional callback with the view's context; setNext replaces that
 * click listener entirely. setNavLeftIcon hides the title bar's left view and turns off swipe-back
 * when the host is a BaseActivity.
 */
package com.evtedex.commonlib.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class SubmitResultPage extends FrameLayout {
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView subTitleView;
    private final AccountButton nextButton;
    private final Context context;
    private BI.ICallback<Context> callback;

    public SubmitResultPage(@NonNull Context context) {
        this(context, null);
    }

    /**
     * When the context is not an Activity, nothing is finished and the callback is not run; only
     * the click is tracked.
     */
    private void onNextClicked(View v) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
            if (callback != null) {
                // finish() only schedules the close, so the callback can still use the context.
                callback.call(getContext());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public AccountButton getNextButton() {
        return nextButton;
    }

    public SubmitResultPage setCallback(BI.ICallback<Context> callback) {
        this.callback = callback;
        return this;
    }

    public SubmitResultPage setIconDrawable(Drawable drawable) {
        iconView.setImageDrawable(drawable);
        return this;
    }

    public SubmitResultPage setIconResource(int iconResource) {
        iconView.setImageResource(iconResource);
        return this;
    }

    /**
     * Outside a BaseActivity this does nothing.
     */
    public SubmitResultPage setNavLeftIcon() {
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = ((BaseActivity) context);
            baseActivity.mTitleBar.setLeftViewGone();
            baseActivity.setSwipeBackEnable(false);
        }
        return this;
    }

    public SubmitResultPage setNext(String title, OnClickListener onclickListener) {
        nextButton.setButtonText(title);
        // This replaces the default listener, so a click no longer finishes the Activity or runs
        // the callback.
        nextButton.setOnClickListener(onclickListener);
        return this;
    }

    public SubmitResultPage setNextTitle(String title) {
        nextButton.setButtonText(title);
        return this;
    }

    public SubmitResultPage setSubTitle(CharSequence subTitle) {
        this.subTitleView.setText(subTitle);
        return this;
    }

    public SubmitResultPage setTitle(CharSequence title) {
        this.titleView.setText(title);
        return this;
    }

    public SubmitResultPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubmitResultPage setNextTitle(int nextTitle) {
        // The string resource id is resolved through the view's context.
        nextButton.setButtonText(getContext().getString(nextTitle));
        return this;
    }

    public SubmitResultPage setSubTitle(int subTitle) {
        this.subTitleView.setText(subTitle);
        return this;
    }

    public SubmitResultPage setTitle(int title) {
        this.titleView.setText(title);
        return this;
    }

    public SubmitResultPage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating into this FrameLayout attaches the layout, so the lookups below find its
        // views.
        LayoutInflater.from(context).inflate(R.layout.layout_submit_result, this);
        iconView = findViewById(R.id.img_icon);
        titleView = findViewById(R.id.txt_title);
        subTitleView = findViewById(R.id.txt_sub_title);
        nextButton = findViewById(R.id.btn_next);
        // This default handler stays until setNext replaces it.
        nextButton.setOnClickListener(this::onNextClicked);
    }
}
