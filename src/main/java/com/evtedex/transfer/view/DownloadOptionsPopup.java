/*
 * Shows a small two-option menu under an anchor, offering to save an image or send an email. It
 * closes the menu and then forwards the chosen option to a listener. The listener is read when a
 * button is tapped, so it may be set before or after show.
 */
package com.evtedex.transfer.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtedex.transfer.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class DownloadOptionsPopup {

    /**
     * Callback for the two menu buttons; a tap calls only the method that matches its button.
     */
    public interface OnOptionClickListener {
        void onSaveImage();

        void onSendEmail();
    }

    private final Context context;
    private PopupWindow popupWindow;
    /**
     * May stay null, in which case taps only close the menu.
     */
    private OnOptionClickListener listener;

    public DownloadOptionsPopup(Context context) {
        this.context = context;
    }

    private int dpToPx(float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_download_options, null);

        // Width wraps the content, but height is fixed at 84 dp, so the layout's own height does
        // not decide it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(84), true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);

        TextView btnSaveImage = contentView.findViewById(R.id.tv_save_image);
        TextView btnSendEmail = contentView.findViewById(R.id.tv_send_email);

        btnSaveImage.setOnClickListener(v -> {
            // Closes the menu before calling the listener, so the callback runs with the popup
            // already dismissed.
            dismiss();
            if (listener != null) {
                listener.onSaveImage();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        btnSendEmail.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onSendEmail();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Only the width is needed, to align the menu's right edge with the anchor's right edge.
        // For example, a menu 180 px wide under an anchor 48 px wide gives offsetX -132.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = contentView.getMeasuredWidth();

        int offsetX = -(popupWidth - anchor.getWidth());
        popupWindow.showAsDropDown(anchor, offsetX, 0, Gravity.START);
    }
}
