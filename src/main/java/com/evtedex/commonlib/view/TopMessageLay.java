/*
 * Banner layout that shows one message line, optionally led by a caution icon, and can append
 * clickable text after it. setTopMessage clears the text first and hides the whole layout when the
 * message is empty. addSpanText appends to whatever setTopMessage left, so it must be called after
 * it. Clicks on any appended span go to the handler stored by the most recent addSpanText call.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TopMessageLay extends LinearLayout {
    protected TextView tophint;
    private SpanTextClick spanTextClick;
    protected Context mContext;
    protected LinearLayout linearLayout;

    public TopMessageLay(Context context) {
        super(context);
        init(context);
    }

    public TopMessageLay(Context ctx, AttributeSet attributeSet) {
        super(ctx, attributeSet);
        init(ctx);
    }

    public TopMessageLay(Context ctx, AttributeSet attributeSet, int defStyleAttr) {
        super(ctx, attributeSet, defStyleAttr);
        init(ctx);
    }

    private void init(Context ctx) {
        mContext = ctx;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.topmessagelay, this);
        tophint = findViewById(R.id.totalhint);
        linearLayout = findViewById(R.id.linearLayout);
    }

    public void setTopHintGravity(int align) {
        tophint.setGravity(align);
    }

    public void setMessagePosition(int align) {
        linearLayout.setGravity(align);
    }

    public void setTextSize(float size) {
        tophint.setTextSize(size);
    }

    public void setTopMessage(int msg, boolean tip) {
        // -1 is treated as no resource: the method returns without touching the text or
        // visibility, so the previous message stays.
        if (msg == -1) {
            return;
        }
        setTopMessage(mContext.getResources().getString(msg), tip);
    }

    public void setTopMessage(String msg, boolean tip) {
        // Cleared on every call so repeated messages do not pile up; an empty message also hides
        // the layout.
        tophint.setText("");
        if (TextUtils.isEmpty(msg)) {
            setVisibility(GONE);
            return;
        }
        if (tip) {
            // The icon is followed by a space before the text. For example, "Rate changed" becomes
            // the icon, then " Rate changed".
            tophint.append(buildTipIcon(R.drawable.img_caution));
            msg = " " + msg;
        }
        tophint.append(msg);
        setVisibility(VISIBLE);
    }

    private Spannable buildTipIcon(int resId) {
        // The image span covers the whole placeholder, so the icon is drawn in place of these
        // characters.
        SpannableString spanString = new SpannableString("[tips]");
        ImageSpan span = new ImageSpan(mContext, resId, ImageSpan.ALIGN_BASELINE);
        spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    public void addSpanText(String message, SpanTextClick spanTextClick) {
        SpannableString spanString;
        spanString = new SpannableString(message);
        // Covers the whole message. The click reads the handler at click time, so a later
        // addSpanText also changes where clicks on earlier spans go.
        spanString.setSpan(new ClickableSpan() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (null != getSpanTextClick()) {
                    getSpanTextClick().onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overrides the default link style with color SC11 and no underline.
                ds.setColor(getContext().getResources().getColor(R.color.SC11));
                ds.setUnderlineText(false);
            }
        }, 0, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tophint.append(spanString);
        //必须要设置这个才有效果
        tophint.setMovementMethod(LinkMovementMethod.getInstance());

        // setMovementMethod turns these flags on. Switching them off again stops the TextView
        // acting as a clickable or focusable whole, while span clicks still pass through the
        // movement method.
        tophint.setFocusable(false);
        tophint.setClickable(false);
        tophint.setLongClickable(false);

        // Because the span reads this lazily, storing it after appending is enough.
        this.spanTextClick = spanTextClick;
    }

    public SpanTextClick getSpanTextClick() {
        return spanTextClick;
    }

    public interface SpanTextClick {
        void onClick(View view);
    }
}
