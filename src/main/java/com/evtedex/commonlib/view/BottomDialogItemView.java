/*
 * A single row in BottomDialog: a text label that carries the item's click handler and a divider
 * line that the caller shows or hides. Every constructor runs initView, which inflates
 * bottom_dialog_item_layout and adds it as the row's only child. setContent fills the label and
 * chooses whether the divider is visible.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.model.common.ItemCallBack;

public class BottomDialogItemView extends LinearLayout {
    private TextView textView;
    private View rootView;
    private View lineView;
    public BottomDialogItemView(Context context) {
        super(context);
        initView();
    }

    public BottomDialogItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BottomDialogItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public BottomDialogItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView(){
        // Inflated without a parent, then added with explicit full-width, wrap-height params,
        // because no layout params come from inflation here.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.bottom_dialog_item_layout,null);
        textView = rootView.findViewById(R.id.bottom_dialog_item_tv);
        lineView = rootView.findViewById(R.id.bottom_dialog_item_line_view);
        addView(rootView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A null item hides the whole row, but the divider visibility is still set; a null itemName
     * shows empty text. The click handler sits on the text view, not on the whole row.
     */
    public void setContent(ItemCallBack itemCallBack, boolean showLine) {
        if (itemCallBack != null){
            textView.setText(itemCallBack.itemName == null ? "": itemCallBack.itemName);
            textView.setOnClickListener(itemCallBack.mOnclick);
        }else {
            setVisibility(GONE);
        }

        if (showLine){
            lineView.setVisibility(VISIBLE);
        }else {
            lineView.setVisibility(GONE);
        }
    }
}
