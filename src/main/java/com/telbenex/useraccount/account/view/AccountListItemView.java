/*
 * Renders one row of the account overview list: a title, an optional message icon, a drawable and
 * an optional tag, with the whole row clickable. updateView sets all of its state and hides the
 * row when there is no title.
 */
package com.telbenex.useraccount.account.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.manager.TypeFaceManager;

/**
 * @desc: 账户总览界面列表单项
 */
public class AccountListItemView extends LinearLayout{

    private View rootView;
    private TextView titleText;
    private TextView messageIconText;
    private ImageView timeTypeIcon;
    private TextView tagText;

    public AccountListItemView(Context context) {
        super(context);
        initViews();
    }

    public AccountListItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AccountListItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public AccountListItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // inflate with this as root returns this view, so the click listener set later on rootView
        // covers the whole row.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.account_list_item_hz_layout, this);
        titleText = rootView.findViewById(R.id.account_list_item_title);
        messageIconText = rootView.findViewById(R.id.account_list_item_message_icon_iv);
        timeTypeIcon = rootView.findViewById(R.id.account_list_time_iv_type);
        tagText = rootView.findViewById(R.id.account_item_tag);
        // The message icon is a TextView drawn with the shared typeface from TypeFaceManager, so
        // its text renders as whatever glyphs that face provides.
        messageIconText.setTypeface(TypeFaceManager.getIns().getTypeFace());
    }

    public void updateView(String title, OnClickListener listener, boolean showMessageIcon, Drawable resId, CharSequence tag) {
        // An empty title hides the row and returns before any other field is touched, so the
        // listener, icon and tag keep their earlier values.
        if(TextUtils.isEmpty(title)) {
            this.setVisibility(GONE);
            return;
        }
        this.setVisibility(VISIBLE);
        titleText.setText(title);
        rootView.setOnClickListener(listener);
        if(showMessageIcon) {
            messageIconText.setVisibility(VISIBLE);
        } else {
            messageIconText.setVisibility(GONE);
        }
        // A null drawable keeps the image already shown instead of clearing it.
        if(resId != null){
            timeTypeIcon.setImageDrawable(resId);
        }
        if(TextUtils.isEmpty(tag)) {
            // INVISIBLE rather than GONE keeps the tag's space, so rows with and without a tag
            // keep the same layout.
            tagText.setVisibility(INVISIBLE);
            return;
        }
        tagText.setVisibility(VISIBLE);
        tagText.setText(tag);
    }
}
