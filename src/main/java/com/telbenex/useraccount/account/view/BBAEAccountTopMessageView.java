/*
 * Shows a one-line message with an optional ignore button and an optional colored action text
 * appended to the message. setContentInfo stores the message and removes any click handler from
 * it. setViewButtonListener rebuilds the text from the stored message plus a space and the action
 * text, and makes the whole message clickable. setContentInfo should come first; otherwise the
 * rebuild starts from a null message.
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
import androidx.core.content.ContextCompat;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.span.ForegroundColorSpanString;

public class BBAEAccountTopMessageView extends LinearLayout {

    private final TextView messageView;
    private final TextView ignoreView;
    /**
     * Last value passed to setContentInfo, kept so the action text can be re-appended without
     * repeating it.
     */
    private CharSequence content ;


    public BBAEAccountTopMessageView(Context context) {
        this(context, null);
    }

    public BBAEAccountTopMessageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BBAEAccountTopMessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context)
                .inflate(R.layout.view_bbae_account_top_message, this);

        messageView = findViewById(R.id.bbae_account_top_message_text);
        ignoreView = findViewById(R.id.bbae_account_top_message_ignore);
    }

    public void clearContentButton() {
        hideButton(ignoreView);
    }

    /**
     * The click handler is always cleared, but an empty contentInfo leaves the old message on
     * screen even though content is updated.
     */
    public void setContentInfo(String contentInfo) {
        this.content = contentInfo;
        messageView.setOnClickListener(null);
        if (!TextUtils.isEmpty(contentInfo)) {
            messageView.setText(contentInfo);
        }
    }

    /**
     * Attaching a listener also makes the button visible; clearContentButton reverses both.
     */
    public void setIgnoredButtonListener(View.OnClickListener listener) {
        ignoreView.setOnClickListener(listener);
        ignoreView.setVisibility(VISIBLE);
    }

    private void hideButton(TextView button) {
        button.setOnClickListener(null);
        button.setVisibility(GONE);
    }

    public void setViewButtonListener( String btnString, View.OnClickListener listener) {
        // Rebuilding from content each time means repeated calls replace the action text instead
        // of stacking it.
        messageView.setText(content);
        messageView.append(" ");
        // The action text is colored with the orange theme text color via
        // ForegroundColorSpanString.
        ForegroundColorSpanString foregroundColorSpanString = new ForegroundColorSpanString(btnString, ContextCompat.getColor(getContext(), R.color.bbae_new_theme_text_orange));
        messageView.append(foregroundColorSpanString.create());
        messageView.setOnClickListener(listener);

    }
}
