/*
 * Shows a loading indicator: a spinning image with an optional tip text. The cancelable field
 * mirrors what has been passed to the Dialog so callers can read it back through getCancelable.
 * show starts the spin animation each time the dialog appears unless it is already running.
 */
package com.evtedex.commonlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.R;

public class LoadingDialog extends Dialog {

    private ImageView imageView;
    private Animation loadingAnimation;
    public TextView tipTextView;
    /**
     * Starts true to match a new Dialog's default, and is kept in step by the setters below.
     */
    private boolean cancelable = true;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected LoadingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.cancelable = cancelable;
        initView(context);
    }


    private void initView(Context context) {
        // Only the inner dialog_view layout becomes the content, not the inflated root; the
        // animation is loaded here but started only in show.
        View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        LinearLayout layout = view.findViewById(R.id.dialog_view);
        imageView = view.findViewById(R.id.img);
        tipTextView = view.findViewById(R.id.tipTextView);
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public static LoadingDialog createLoading(Context context, String loadTip) {
        // Always uses the loading_dialog style; an empty or null tip leaves the layout's default
        // text.
        LoadingDialog dialog = new LoadingDialog(context, R.style.loading_dialog);
        dialog.setTipTextViewText(loadTip);
        return dialog;
    }

    public boolean getCancelable() {
        return cancelable;
    }

    @Override
    public void setCancelable(boolean flag) {
        cancelable = flag;
        super.setCancelable(flag);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // Dialog itself becomes cancelable when outside-touch cancel is turned on, so the mirror
        // is set to true to match; turning it off leaves cancelable unchanged.
        if (cancel && !cancelable) {
            cancelable = true;
        }
        super.setCanceledOnTouchOutside(cancel);
    }

    public void setTipTextViewText(String msg) {
        if (tipTextView != null && !TextUtils.isEmpty(msg)) {
            tipTextView.setText(msg);
        }
    }

    @Override
    public void show() {
        super.show();
        if (imageView != null && loadingAnimation != null) {
            // Restarts the animation only when none is attached, it has not started, or it has
            // ended, so showing an already-showing dialog does not reset a running spin.
            if (imageView.getAnimation() == null || !imageView.getAnimation().hasStarted() || imageView.getAnimation().hasEnded())
                imageView.startAnimation(loadingAnimation);
        }
    }
}
