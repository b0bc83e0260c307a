/*
 * Makes quantity numbers inside a tip text tappable. Each QuantityTarget pairs a substring with
 * the quantity that is passed to the listener when that substring is tapped. The span is drawn in
 * the primary text color with no underline.
 */
package com.telbenex.ustrade.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telbenex.ustrade.R;

import java.math.BigDecimal;

/**
 * 交易：将数量提示文案中的数量变为可点击
 */
public final class QuantityTipSpanHelper {

    public interface OnQuantityClickListener {
        void onQuantityClick(@NonNull BigDecimal quantity);
    }

    /**
     * Built only through target. Either field may be null, and such a target is skipped.
     */
    public static final class QuantityTarget {
        private final String text;
        private final BigDecimal quantity;

        private QuantityTarget(String text, BigDecimal quantity) {
            this.text = text;
            this.quantity = quantity;
        }
    }

    @NonNull
    public static QuantityTarget target(@Nullable String text, @Nullable BigDecimal quantity) {
        return new QuantityTarget(text, quantity);
    }

    public static CharSequence makeQuantityTipsClickable(@NonNull Context context,
                                                         @Nullable CharSequence text,
                                                         @Nullable final OnQuantityClickListener listener,
                                                         @NonNull QuantityTarget... targets) {
        // Without text, a listener or targets, the text comes back unchanged, or as an empty
        // string when the text is null.
        if (text == null || listener == null || targets.length == 0) {
            return text == null ? "" : text;
        }

        SpannableString spannable = new SpannableString(text);
        String plainText = spannable.toString();
        boolean hasClickableTarget = false;
        // Targets are matched in order, each search starting after the previous match. In "Max
        // 100, available 50", the target "100" ends at index 7, so "50" is searched for from
        // there; a target that appears only earlier in the text is skipped.
        int searchStart = 0;

        final int textColor = ContextCompat.getColor(context, R.color.bbae_new_theme_text_primary);

        for (QuantityTarget target : targets) {
            if (TextUtils.isEmpty(target.text)) {
                continue;
            }
            int start = plainText.indexOf(target.text, searchStart);
            if (start < 0) {
                continue;
            }
            final int end = start + target.text.length();
            // The search position advances even if the quantity turns out to be unusable, so that
            // text is passed over without a span.
            searchStart = end;

            // A quantity that is zero, negative or null is not made clickable.
            if (target.quantity == null || target.quantity.signum() <= 0) {
                continue;
            }

            final BigDecimal quantity = target.quantity;
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    listener.onQuantityClick(quantity);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(textColor);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            hasClickableTarget = true;
        }

        // If no span was added, the original CharSequence is returned rather than the copy.
        return hasClickableTarget ? spannable : text;
    }


}
