/*
 * Dialog built from the threebtn_layout layout. Each constructor calls init, which inflates the
 * layout and looks up four text buttons and two dividers. Callers then use the setters to give
 * buttons text and a click listener, or to hide the second button, before showing the dialog.
 * Nothing here dismisses the dialog on a click, so listeners do that when needed.
 */
package com.evtedex.commonlib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.R;

/**
 * 三个按钮的Dailog
 */
public class ThreeBtnDailog extends Dialog {
    private View view;
    private TextView btnOne;
    private TextView btnTwo;
    private TextView btnThree;
    private TextView btnTwoBottom;
    private View dividerLine;
    private View dividerLine2;

    public ThreeBtnDailog(Context context) {
        // Uses the bbae_pub_dialog_transparent style. The other constructors take the theme or the
        // cancel settings from the caller.
        super(context, R.style.bbae_pub_dialog_transparent);
        init(context);
    }

    public ThreeBtnDailog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    protected ThreeBtnDailog(Context context, boolean cancelable, DialogInterface.OnCancelListener
            cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public void init(Context mContext) {
        // The no-title feature must be requested before setContentView or Android throws. The view
        // is inflated with no parent and given match-parent layout params explicitly.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.view = LayoutInflater.from(mContext).inflate(R.layout.threebtn_layout, null);
        this.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Dialog.findViewById finds these views only because setContentView has run above.
        btnOne = findViewById(R.id.btn_one);
        btnTwo = findViewById(R.id.btn_two);

        btnThree = findViewById(R.id.btn_three);
        btnTwoBottom = findViewById(R.id.btn_two_bottom);
        dividerLine = findViewById(R.id.three_bt_dialog_line);
        dividerLine2 = findViewById(R.id.three_bt_dialog_line2);
    }


    /**
     * Each setter replaces any earlier listener and text on its button and shows it: the layout's
     * rows start hidden, as BottomDialog, which shares it, uses none of them.
     */
    public void setOneTextClick(String text, View.OnClickListener listener) {
        this.btnOne.setOnClickListener(listener);
        btnOne.setText(text);
        btnOne.setVisibility(View.VISIBLE);
    }

    public void setTwoTextClick(String text, View.OnClickListener listener) {
        this.btnTwo.setOnClickListener(listener);
        btnTwo.setText(text);
        btnTwo.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the other setters, this one also shows dividerLine2 along with its button.
     */
    public void setTwoBottomTextClick(String text, View.OnClickListener listener) {
        this.btnTwoBottom.setOnClickListener(listener);
        btnTwoBottom.setText(text);
        btnTwoBottom.setVisibility(View.VISIBLE);
        dividerLine2.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the second button and dividerLine. A later setTwoTextClick shows the button again but
     * leaves dividerLine hidden.
     */
    public void setSecondButtonGone() {
        btnTwo.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);
    }

    public void setThreeTextClick(String text, View.OnClickListener listener) {
        this.btnThree.setOnClickListener(listener);
        btnThree.setText(text);
        btnThree.setVisibility(View.VISIBLE);
    }


}
