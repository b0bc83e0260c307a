/*
 * Builds a notice bar in code: a font-icon TextView, a message taking the remaining width, and a
 * row of text buttons that stays hidden while empty. The message can be set start-aligned or
 * centred, and it can be realigned later without new text. Buttons accumulate through
 * addBtWithListener until clearContentButton removes them all and hides the row again.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.manager.TypeFaceManager;

/**
 * Notice bar shown at the top of a page: an info icon, the message, and optional text buttons at
 * the end.
 */
public class TopMessageView extends LinearLayout {
    private TextView iconView;
    private TextView contentView;
    private LinearLayout buttonLayout;

    public TopMessageView(Context context) {
        this(context, null);
    }

    public TopMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(12);
        setPadding(padding, dp(8), padding, dp(8));
        setBackgroundColor(ThemeCompat.subBackgroundColor(context));

        iconView = new TextView(context);
        // The icon is text, R.string.icon_info2, drawn in the typeface from TypeFaceManager.
        iconView.setTypeface(TypeFaceManager.getIns().getTypeFace());
        iconView.setText(R.string.icon_info2);
        iconView.setTextColor(ThemeCompat.primaryColor(context));
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams iconParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.setMarginEnd(dp(6));
        addView(iconView, iconParams);

        contentView = new TextView(context);
        contentView.setTextColor(ThemeCompat.mainTextColor(context));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Width 0 with weight 1 gives the message the width left between icon and buttons, so each
        // added button narrows the message.
        addView(contentView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(HORIZONTAL);
        // GONE while empty, so the row takes no width until a button is added.
        buttonLayout.setVisibility(View.GONE);
        addView(buttonLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setContentInfo(CharSequence content) {
        // Resets gravity each time, so a message centred earlier by setContentInfoCenter returns
        // to start alignment.
        contentView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        contentView.setText(content);
    }

    /**
     * The message centred in the bar.
     */
    public void setContentInfoCenter(CharSequence content) {
        contentView.setGravity(Gravity.CENTER);
        contentView.setText(content);
    }

    /**
     * Changes only the alignment; the text stays as set.
     */
    public void setTextCenter(boolean center) {
        contentView.setGravity(center ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
    }

    /**
     * Visibility of the icon: View.VISIBLE, INVISIBLE or GONE.
     */
    public void setIconVisible(int visibility) {
        iconView.setVisibility(visibility);
    }

    /**
     * Adds a text button at the end of the bar.
     */
    public void addBtWithListener(String text, View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(ThemeCompat.primaryColor(getContext()));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // No end padding: the bar's own 12dp padding spaces the last button from the edge, and the
        // 8dp start padding separates buttons.
        button.setPadding(dp(8), dp(4), 0, dp(4));
        button.setOnClickListener(listener);
        // Buttons are appended, so calling this twice with the same text shows two buttons; call
        // clearContentButton first to rebuild the set.
        buttonLayout.addView(button);
        buttonLayout.setVisibility(View.VISIBLE);
    }

    public void clearContentButton() {
        buttonLayout.removeAllViews();
        buttonLayout.setVisibility(View.GONE);
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
