package com.evtedex.commonlib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.manager.AppBackgroundManager;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.toast.ToastDispatcher;

import java.lang.ref.SoftReference;

/**
 * Builds and queues the app's custom toasts. Every path ends in showToast(Context, int, String,
 * int), where a drawable id of -1 means no icon.
 */
public class ToastUtils {
    private static SoftReference lastToastRef = null;
    /**
     * 弹出吐司，长吐司
     *
     * @param tip
     */
    public static void longToast(String tip, Context context) {
        // Nothing is shown while the app is in the background. The String and int tip helpers,
        // toast() and showError(String) all make this check.
        if (AppBackgroundManager.getIns().isAppBackground()){
            return;
        }
        showLong(context, -1, tip);
    }

    /**
     * 弹出吐司，短吐司
     *
     * @param tip
     */
    public static void shortToast(String tip, Context context) {
        if (AppBackgroundManager.getIns().isAppBackground()){
            return;
        }
        showShort(context, -1, tip);
    }

    /**
     * Shows the response message with the cancel icon, or nothing if the message is null or empty.
     * This overload does not check for the background.
     */
    public static void showError(Context context, ResponseError error) {
        if (context == null || error == null || TextUtils.isEmpty(error.message)) {
            return;
        }
        showToast(context, R.drawable.toast_symbol_cancle, error.message, Toast.LENGTH_LONG);
    }

    /**
     * The message is resolved through the context, so a null context must return before the
     * lookup.
     */
    public static void showLong(Context context, int drawableId, int msgId) {
        if (context == null) {
            return;
        }
        showToast(context, drawableId, context.getString(msgId), Toast.LENGTH_LONG);
    }

    public static void showLongToast(String msg, int gravity, Context context) {
        toast(msg, gravity, Toast.LENGTH_LONG, context);
    }

    public static void showLongToastInCenter(String msg, Context context) {
        showLongToast(msg, Gravity.CENTER, context);
    }

    public static void showLongToastInTop(String msg, Context context) {
        showLongToast(msg, Gravity.TOP, context);
    }

    public static void showShort(Context context, int drawableId, int msgId) {
        if (context == null) {
            return;
        }
        showToast(context, drawableId, context.getString(msgId), Toast.LENGTH_SHORT);
    }

    public static void showShortToastInCenter(String s, Context context) {
        showshortToast(s, Gravity.CENTER, context);
    }

    public static void showToast(Context context, String msg) {
        if (AppBackgroundManager.getIns().isAppBackground()){
            return;
        }
        showShort(context, -1, msg);
    }

    public static void showshortToast(String msg, int gravity, Context context) {
        toast(msg, gravity, Toast.LENGTH_SHORT, context);
    }

    /**
     * 吐司
     */
    public static void toast(String msg, int gravity, int duration, Context context) {
        if (AppBackgroundManager.getIns().isAppBackground()){
            return;
        }
        showToast(context, -1, msg, duration);
    }

    /**
     * The context is passed on unchecked. A null context ends in the catch in showToast, and
     * nothing is shown.
     */
    public static void showLong(Context context, int drawableId, String msg) {
        showToast(context, drawableId, msg, Toast.LENGTH_LONG);
    }

    public static void showShort(Context context, int drawableId, String msg) {
        showToast(context, drawableId, msg, Toast.LENGTH_SHORT);
    }

    public static void longToast(int tip, Context context) {
        if (AppBackgroundManager.getIns().isAppBackground()){
            return;
        }
        showLong(context, -1, tip);
    }

    public static void shortToast(int tip, Context context) {
        if (AppBackgroundManager.getIns().isAppBackground()){
            return;
        }
        showShort(context, -1, tip);
    }

    public static void debug(Context context, String tip) {
    }

    public static void showError(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg) || AppBackgroundManager.getIns().isAppBackground()) {
            return;
        }
        showToast(context, R.drawable.toast_symbol_cancle, msg, Toast.LENGTH_LONG);
    }

    /**
     * Styles the layout for the "isWhiteStyle" preference and returns the icon to use. With white
     * style, the ok, cancel and warn icons switch to their white variants, and any other id,
     * including -1, comes back unchanged. A non-null view needs a non-null textView.
     */
    public static int getShowDrawableId(Context context, int showDrawableId,View view,TextView textView){
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            if (view != null) {
                view.setBackgroundResource(R.drawable.toast_bg_white);
                textView.setTextColor(context.getResources().getColor(R.color.SC4));
            }

            if (showDrawableId == R.drawable.toast_symbol_ok){
                return R.drawable.toast_symbol_ok_white;
            }
            if (showDrawableId == R.drawable.toast_symbol_cancle){
                return R.drawable.toast_symbol_cancle_white;
            }
            if (showDrawableId == R.drawable.toast_symbol_warn){
                return R.drawable.toast_symbol_warn_white;
            }
        }else if (view != null){
            view.setBackgroundResource(R.drawable.toast_bg_black);
            textView.setTextColor(context.getResources().getColor(R.color.SC1));
        }

        return showDrawableId;
    }

    /**
     * 吐司
     *
     * @param duration 显示时间，有{@link Toast#LENGTH_SHORT}和{@link Toast#LENGTH_LONG}
     */
    public static void showToast(Context context, int drawableId, String msg, int duration) {
        try {
            View layout = LayoutInflater.from(context).inflate(R.layout.bbae_toast_layout, null);
            ImageView image = layout.findViewById(R.id.toast_icon);
            TextView text = layout.findViewById(R.id.toast_message);
            int showDrawableId = getShowDrawableId(context,drawableId,layout,text);

            // -1 comes back unchanged from getShowDrawableId, so the icon view is hidden instead
            // of left empty.
            if (showDrawableId == -1) {
                image.setVisibility(View.GONE);
            } else {
                image.setImageResource(showDrawableId);
            }
            text.setText(msg);
            Toast toast;
            // The BbEnv application is preferred for the Toast itself. The passed context's
            // application context is used only when that is null.
            if (BbEnv.getApplication() != null){
                toast = new Toast(BbEnv.getApplication());
            }else {
                toast = new Toast(context.getApplicationContext());
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(duration);
            toast.setView(layout);
            lastToastRef = new SoftReference(toast);
            // ToastDispatcher runs tasks one at a time. Each task reports its own end through
            // onDismiss so the next one can start.
            ToastDismissTask task = new ToastDismissTask(toast, duration);
            ToastDispatcher.show(task, 0);
        } catch (Exception exception) {
        }
    }

    /**
     * Wraps a Toast as a dispatcher task and holds the dispatcher slot for a fixed time based on
     * the duration.
     */
    private static class ToastDismissTask implements ToastDispatcher.ToastTask {
        private final Toast toast;

        private final long durationMillis;

        private ToastDismissTask(Toast toast, int duration) {
            this.toast = toast;
            // Toast.LENGTH_LONG is 1, so long toasts hold the slot for 3500 ms and every other
            // value holds it for 2000 ms.
            this.durationMillis = duration == 1 ? 3500L : 2000L;
        }

        @Override
        public void showToast() {
            this.toast.show();
            // The slot is freed after the fixed time on the main looper, whichever thread calls
            // showToast.
            new Handler(Looper.getMainLooper()).postDelayed(() -> ToastDispatcher.onDismiss(this), this.durationMillis);
        }

        @Override
        public void dismiss() {
            this.toast.cancel();
            ToastDispatcher.onDismiss(this);
        }
    }

}
