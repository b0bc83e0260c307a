/*
 * Shows a full-screen tip dialog with a message, a close icon and cancel and continue buttons,
 * reporting the user's choice through a StatusCallBack. Each constructor calls init, which
 * inflates the layout, looks up the views, wires the click listeners and stretches the window.
 * showDialogByType stores the callback and then shows the dialog; the listeners read the field at
 * click time, so the most recently passed callback is the one notified.
 */
package com.evtedex.transfer.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.transfer.R;

public class TransferPreviewTipDialog extends Dialog {
    private View contentView;
    private TextView infoView;
    private TextView closeView;
    private Button cancelButton;
    private Button continueButton;
    private StatusCallBack callBack;
    private Context context;

    public TransferPreviewTipDialog(@NonNull Context context) {
        super(context, R.style.popupDialog);
        init(context);
    }

    public TransferPreviewTipDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.popupDialog);
        init(context);
    }

    protected TransferPreviewTipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal happens before the callback runs, and the exception passed to onFail
                // is always null.
                dismiss();
                if (callBack != null) {
                    callBack.onFail(null);
                }
            }
        });
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue does not dismiss; the callback receives the clicked button and must
                // close the dialog itself if needed.
                if (callBack != null) {
                    callBack.onSuccess(v);
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing reports to neither callback method.
                dismiss();
            }
        });
    }

    private void init(Context context) {
        this.context = context;
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(context).inflate(R.layout.transfer_preview_tip_dialog_layout, null);
        this.setContentView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        infoView = this.findViewById(R.id.full_screen_info_tv);
        closeView = this.findViewById(R.id.full_screen_close_iv);
        cancelButton = this.findViewById(R.id.full_screen_cancel);
        continueButton = this.findViewById(R.id.full_screen_continue);
        // The close view's text is drawn with the shared typeface from TypeFaceManager.
        closeView.setTypeface(TypeFaceManager.getIns().getTypeFace());
        bindListeners();

        // Window attributes are changed after the content is set: full height, and a width taken
        // from DeviceUtil's window width in place of the default dialog width.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = DeviceUtil.getWindowsWidth(getContext());
        getWindow().setAttributes(lp);
    }

    public void showDialogByType(TransferPreviewTipDialog.StatusCallBack callBack) {
        this.callBack = callBack;
        show();
    }

    public interface StatusCallBack {
        void onSuccess(Object object);

        void onFail(Exception e);
    }
}
