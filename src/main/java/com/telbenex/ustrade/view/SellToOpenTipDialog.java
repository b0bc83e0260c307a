/*
 * Shows a full-screen, title-less tip dialog with cancel and confirm buttons, a back control and a
 * checkbox, all reporting to a TradeCallBack supplied when the dialog is shown. Its text comes
 * from the constructor that takes content. Cancel and confirm dismiss the dialog and then notify
 * the callback; back only dismisses; the checkbox forwards its state without closing anything.
 */
package com.telbenex.ustrade.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.interfaces.TradeCallBack;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.utils.DeviceUtil;

public class SellToOpenTipDialog extends Dialog {
    private Context context;
    private View contentView;
    private TextView infoText;
    private Button cancelButton;
    private Button confirmButton;
    private TextView backView;
    private CheckBox checkBox;
    private TradeCallBack callback;

    /**
     * No content is set here, so infoText keeps whatever the layout gives it.
     */
    public SellToOpenTipDialog(@NonNull Context context) {
        super(context, R.style.popupDialog);
        setupViews(context);
    }

    /**
     * The text is set after setupViews because infoText is found only there.
     */
    public SellToOpenTipDialog(@NonNull Context context, String content) {
        super(context, R.style.popupDialog);
        setupViews(context);
        infoText.setText(content);
    }

    public SellToOpenTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setupViews(context);
    }

    protected SellToOpenTipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setupViews(context);
    }

    private void setupViews(Context context) {
        this.context = context;
        // Android requires the no-title request to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(context).inflate(R.layout.sell_to_open_tip_dialog, null);
        setContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        backView = findViewById(R.id.left_back_tv);
        cancelButton = findViewById(R.id.full_screen_cancel);
        confirmButton = findViewById(R.id.full_screen_continue);
        checkBox = findViewById(R.id.sell_to_open_info_cb);
        infoText = findViewById(R.id.full_screen_info_tv);
        backView.setTypeface(TypeFaceManager.getIns().getTypeFace());


        bindListeners();

        // The window fills the full height and the device width.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = DeviceUtil.getWindowsWidth(getContext());

        getWindow().setAttributes(lp);
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is skipped if none has been set.
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Checkbox changes are passed on while the dialog stays open; changes made while no
        // callback is set are not recorded anywhere.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (callback != null) {
                    callback.onCheckedChanged(isChecked);
                }
            }
        });
    }

    public void showDialogWithCallBack(TradeCallBack callback){
        // The callback is stored before showing, and the listeners read it on each event, so they
        // use the one from the latest call.
        this.callback = callback;
        show();
    }

}
