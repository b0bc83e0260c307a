/*
 * Shows a summary cell with two values and a description, each value in its own color.
 * AccountAssetsGridLayout builds it for items of type 2 and rebinds it through updateView.
 */
package com.telbenex.useraccount.account.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;

import me.grantland.widget.AutofitHelper;

/**
 * @desc: 两行文本的View
 */
public class AccountGridItemTwoContentView extends LinearLayout {

    private View rootView;
    private TextView contentOneText;
    private TextView contentTwoText;
    private TextView descText;

    public AccountGridItemTwoContentView(Context context) {
        super(context);
        initViews();
    }

    public AccountGridItemTwoContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AccountGridItemTwoContentView(Context context, @Nullable AttributeSet attrs,
                                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public AccountGridItemTwoContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // Inflated without a parent, so the XML root's layout params are dropped. They are
        // replaced by match-parent width and wrap-content height when the view is added below,
        // which adds one nesting level inside this LinearLayout.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.account_assets_grid_item_two_layout, null);
        contentOneText = rootView.findViewById(R.id.account_assets_grid_view_two_content_one);
        contentTwoText = rootView.findViewById(R.id.account_assets_grid_view_two_content_two);
        descText = rootView.findViewById(R.id.account_assets_grid_view_two_desc);
        // The description text shrinks between sizes 12 and 7 to fit its width instead of being
        // cut off.
        AutofitHelper.create(descText).setMaxTextSize(12.0f).setMinTextSize(7.0f);
        addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void updateView(String contentOne, String desc, String contentTwo, int contentOneColor, int contentTwoColor) {
        // Empty strings keep the previous text, as in the normal cell view.
        if (!TextUtils.isEmpty(contentOne)) {
            contentOneText.setText(contentOne);
        }
        if (!TextUtils.isEmpty(desc)) {
            descText.setText(desc);
        }
        if (!TextUtils.isEmpty(contentTwo)) {
            contentTwoText.setText(contentTwo);
        }
        // Both colors are applied unconditionally, so a value of 0 makes the text fully
        // transparent. Any exception thrown here is swallowed.
        try {
            contentOneText.setTextColor(contentOneColor);
            contentTwoText.setTextColor(contentTwoColor);
        } catch (Exception ignore) {
        }
    }
}
