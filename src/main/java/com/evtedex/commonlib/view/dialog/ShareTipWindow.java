/*
 * Shows a share tip popup with a message and one action button, built directly on PopupWindow. The
 * constructor inflates and installs the layout in initView before sizing the window and setting
 * the texts, so the views exist when they are filled in.
 */
package com.evtedex.commonlib.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtedex.commonlib.R;

/**
 * 分享 对话框
 */

public class ShareTipWindow extends PopupWindow {
    private LayoutInflater layoutInflater;
    private View contentView;
    private Button actionButton;
    private TextView infoTextView;
    private Context context;

    /**
     * True until setButtonGone hides the button, unless the layout itself starts it hidden.
     */
    public boolean hasButton() {
        return actionButton.getVisibility() != View.GONE;
    }

    public ShareTipWindow(Context context, String btext, String texthint) {
        super(context);
        this.context = context;
        initView();
        // Full parent width and wrap-content height.
        setWindowLayoutMode(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        actionButton.setText(btext);
        infoTextView.setText(texthint);
    }

    public void initView() {
        layoutInflater = LayoutInflater.from(context);
        contentView = layoutInflater.inflate(R.layout.share_tip_window_layout, null);
        infoTextView = contentView.findViewById(R.id.share_tip_info_tv);
        actionButton = contentView.findViewById(R.id.share_tip_info_bt);
        //设置显示的内容
        this.setContentView(contentView);
    }

    public void setButtonGone() {
        actionButton.setVisibility(View.GONE);
    }

    public void setClickListener(View.OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }
}
