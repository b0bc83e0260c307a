/*
 * Shows one summary cell: a value above a description, plus an icon that becomes visible when a
 * click listener is given for the description row. The grid layout creates the cell and rebinds it
 * through the two updateView overloads.
 */
package com.telbenex.useraccount.account.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;

/**
 * @desc: 普通的一行文本的View
 */
public class AccountGridItemNormalView extends LinearLayout {

    private View rootView;
    private TextView contentText;
    private TextView descText;
    private TextView iconView;
    private LinearLayout descLayout;

    public AccountGridItemNormalView(Context context) {
        super(context);
        initViews();
    }

    public AccountGridItemNormalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AccountGridItemNormalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout, so rootView is this same view.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.account_assets_grid_item_normal_layout, this);
        contentText = rootView.findViewById(R.id.account_assets_grid_view_normal_content);
        descText = rootView.findViewById(R.id.account_assets_grid_view_normal_desc);
        iconView = rootView.findViewById(R.id.account_assets_grid_view_item_icon);
        descLayout = rootView.findViewById(R.id.account_assets_grid_view_desc_ln);
    }

    public void updateView(String content, String desc) {
        // Empty text leaves the previous value in place, so a reused cell keeps its old text when
        // an item arrives without content.
        if(!TextUtils.isEmpty(content)) {
            contentText.setText(content);
        }
        if(!TextUtils.isEmpty(desc)) {
            descText.setText(desc);
        }
        iconView.setVisibility(View.GONE);
        contentText.setVisibility(VISIBLE);
    }

    /**
     * Unlike the two-argument form, this overload never hides the icon. A null listener leaves the
     * icon visibility and the click listener from an earlier binding unchanged.
     */
    public void updateView(String content, String desc, OnClickListener onClickListener, int colorResId) {
        if(!TextUtils.isEmpty(content)) {
            contentText.setText(content);
            contentText.setVisibility(VISIBLE);
        }
        if(!TextUtils.isEmpty(desc)) {
            descText.setText(desc);
        }
        if(onClickListener != null) {
            iconView.setVisibility(View.VISIBLE);
            descLayout.setOnClickListener(onClickListener);
        }
        // The value goes straight to setTextColor as a color int. A value of 0 keeps the current
        // color instead of applying a transparent one.
        if(colorResId != 0) {
            contentText.setTextColor(colorResId);
        }
    }
}
