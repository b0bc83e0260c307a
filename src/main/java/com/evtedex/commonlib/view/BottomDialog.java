/*
 * A bottom dialog that lists ItemCallBack rows above one separate button. Every constructor runs
 * init, which inflates threebtn_layout as full-size content and finds the button and the row
 * container. setItemList rebuilds the rows each time it is called, and setThreeTextClick sets the
 * button's text and handler.
 */
package com.evtedex.commonlib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.model.common.ItemCallBack;

import java.util.List;

public class BottomDialog extends Dialog {

    private TextView threeButton;
    private LinearLayout contentLayout;
    private View rootView;
    private List<ItemCallBack> items;

    public BottomDialog(Context context) {
        super(context, R.style.bbae_pub_dialog_transparent);
        this.init(context);
    }

    public void init(Context context) {
        // Must run before setContentView, since window features cannot be requested once content
        // is set.
        this.requestWindowFeature(1);
        rootView = LayoutInflater.from(context).inflate(R.layout.threebtn_layout, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.setContentView(rootView,layoutParams);

        threeButton = findViewById(R.id.btn_three);
        contentLayout = findViewById(R.id.bottom_dialog_content_ln);
    }

    /**
     * Clears the container first, so a second call replaces the rows rather than adding to them; a
     * null or empty list leaves it empty. The first row gets no divider: with three items,
     * dividers show only above the second and third rows.
     */
    public void setItemList(List<ItemCallBack> mistakeItems){
        // Holds the caller's list as passed.
        this.items = mistakeItems;
        contentLayout.removeAllViews();

        if (items !=null && items.size() > 0){
            for (int i=0;i< items.size();i++){
                BottomDialogItemView itemView = new BottomDialogItemView(getContext());
                itemView.setContent(items.get(i),i!=0);
                contentLayout.addView(itemView);
            }
        }
    }


    public void setThreeTextClick(String text,View.OnClickListener onThreeButtonClicked) {
        threeButton.setOnClickListener(onThreeButtonClicked);
        threeButton.setText(text);
    }

    public BottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.init(context);
    }

    protected BottomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.init(context);
    }

}
