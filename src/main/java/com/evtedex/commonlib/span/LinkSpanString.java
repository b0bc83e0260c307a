/*
 * Builds link-styled text in which this object is itself the clickable span. create attaches it
 * across the whole text, along with a color span. Clicks reach the listener only after linkable
 * has put LinkMovementMethod on the hosting TextView. Configuration happens through chained
 * setters, and create reads the fields at call time, so setters must run before create.
 */
package com.evtedex.commonlib.span;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Description:带链接效果的文本
 */
public class LinkSpanString extends ClickableSpan implements ISpanString {
    private CharSequence text;
    private int color;
    private boolean underlineText = true;
    private View.OnClickListener clickListener;

    public LinkSpanString() {
    }

    public LinkSpanString(Context context, CharSequence text, View.OnClickListener clickListener) {
        // Sets the default link color first, then text and listener, so create can be called right
        // after construction.
        defaultColor(context).setText(text).setOnClickListener(clickListener);
    }

    @Override
    public CharSequence create() {
        if (text == null) return "";

        SpannableString ss = new SpannableString(text);
        // Registers this instance as the span, so the same object handles onClick and
        // updateDrawState for every string it creates.
        ss.setSpan(this, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan textColorSpan = new ForegroundColorSpan(color);
        // The separate ForegroundColorSpan applies the same color as updateDrawState, so the text
        // keeps its color even if the paint is later changed by other spans.
        ss.setSpan(textColorSpan, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 使用默认链接颜色
     */
    public LinkSpanString defaultColor(Context context) {
        this.color = ContextCompat.getColor(context, R.color.SC10);
        return this;
    }

    /**
     * 链接化并让其可点击，<b>Caution:避免重复调用</b>
     */
    public LinkSpanString linkable(TextView textView) {
        // A TextView without this movement method does not dispatch touches to ClickableSpans, so
        // onClick would never fire.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(@NonNull View view) {
        // A null listener is allowed; the click is then only passed to the tracking helper.
        if (clickListener != null) clickListener.onClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public LinkSpanString setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public LinkSpanString setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public LinkSpanString setUnderlineText(boolean underlineText) {
        this.underlineText = underlineText;
        return this;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint textPaint) {
        // Replaces ClickableSpan's default drawing, which uses the theme's link color and always
        // underlines, with the stored color and underline flag.
        textPaint.setColor(this.color);
        textPaint.setUnderlineText(underlineText);
    }
}
