/*
 * Default method that fills the implementer's TextView with a liveness-check alert. Visibility
 * follows whether the alert exists and asks to be shown; when ViewUtil.setVisible returns true,
 * the view gets the content, a space, the verifyContent text in a theme orange color, and the
 * click listener.
 */
package com.evtedex.commonlib.interfaces;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.model.account.LivenessCheckAlert;
import com.evtedex.commonlib.span.ForegroundColorSpanString;
import com.evtedex.commonlib.utils.ViewUtil;

public interface ILivenessCheckAlert {
    TextView getAlertTextView();

    default void applyLivenessCheckTag(LivenessCheckAlert alert, View.OnClickListener clickListener) {
        TextView textView = getAlertTextView();
        if (textView == null) return;

        boolean popular = ViewUtil.setVisible(alert != null && alert.isShowAlert(), textView);
        if (popular) {
            // Without a context the color cannot be resolved, so the text and listener are left
            // unchanged.
            final Context context = textView.getContext();
            if (context != null) {
                textView.setText(alert.content);
                textView.append(" ");
                textView.append(new ForegroundColorSpanString(alert.verifyContent, ContextCompat.getColor(context, R.color.bbae_new_theme_text_orange)).create());
                textView.setOnClickListener(clickListener);
            }
        }
    }
}
