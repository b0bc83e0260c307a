/*
 * A two-button confirmation dialog pinned to the bottom of the window. Every constructor runs
 * init, which inflates bottom_confirm_layout, sets it as full-size content, sets the window's
 * gravity to BOTTOM, and looks up the left button, right button and message views. The click
 * setters and getContentView rely on those lookups, so they only work once construction has
 * finished. Callers set the message through getContentView and attach labels and handlers with
 * setOnLeftClick and setOnRightClick.
 */
package com.evtedex.commonlib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.R;

public class BottomConfirmDialog extends Dialog {

    private TextView leftButton;
    private TextView rightButton;
    private TextView contentTextView;

    public BottomConfirmDialog(Context context) {
        super(context, R.style.bbae_pub_dialog_transparent);
        this.init(context);
    }

    public TextView getContentView(){return contentTextView;}
    private View contentLayout;
    public void init(Context context) {
        // Must run before setContentView; the platform rejects window feature requests made after
        // content has been set.
        this.requestWindowFeature(1);
        contentLayout = LayoutInflater.from(context).inflate(R.layout.bottom_confirm_layout, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.setContentView(contentLayout,layoutParams);
        // Places the dialog at the bottom edge instead of the default centre.
        this.getWindow().setGravity(Gravity.BOTTOM);
        leftButton = findViewById(R.id.tv_cancel_bottom);
        rightButton = findViewById(R.id.tv_confirm_bottom);
        contentTextView = findViewById(R.id.bottom_confirm_dialog_content_tv);
    }

    /**
     * Keeps whatever label the layout defines and only replaces the click handler.
     */
    public void setOnLeftClick(View.OnClickListener onLeftButtonClicked) {
        leftButton.setOnClickListener(onLeftButtonClicked);
    }
    public void setOnRightClick(String text,View.OnClickListener onRightButtonClicked) {
        rightButton.setText(text);
        rightButton.setOnClickListener(onRightButtonClicked);
    }
    public void setOnLeftClick(String text,View.OnClickListener onLeftButtonClicked) {
        leftButton.setText(text);
        leftButton.setOnClickListener(onLeftButtonClicked);
    }

    public BottomConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.init(context);
    }

    protected BottomConfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.init(context);
    }

}
