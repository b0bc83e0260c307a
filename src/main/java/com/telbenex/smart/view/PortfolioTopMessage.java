/*
 * Renders a vertical stack of notice rows into an inflated container and shows the whole view only
 * when there is something to show. The list form builds one PortfolioDetailHintView per
 * SmartNotice and, for notices flagged canCancel, appends a clickable cancel label whose taps go
 * to the SpanTextClick held in the spanTextClick field. The single-string form shows one row. Each
 * setTopMessage call clears the container first, so calls replace rows rather than add to them.
 */
package com.telbenex.smart.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.smart.R;
import com.telbenex.smart.model.SmartNotice;

import java.util.List;

public class PortfolioTopMessage extends LinearLayout {
    protected Context mContext;
    protected LinearLayout linearLayout;

    public PortfolioTopMessage(Context context) {
        super(context);
        init(context);
    }

    public PortfolioTopMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PortfolioTopMessage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflates with this view as the parent, so the layout's children become direct children
        // here and the linearLayout lookup below can find the container.
        LayoutInflater.from(getContext()).inflate(R.layout.portfolio_messagelay, this);
        linearLayout = findViewById(R.id.linearLayout);
    }

    public void setTopMessage(List<SmartNotice> messageList,String  cancel,SpanTextClick spanTextClick) {
        // Clearing first keeps repeated calls from stacking old notices under new ones.
        linearLayout.removeAllViews();
        if (messageList != null && messageList.size() > 0) {
            for (SmartNotice smartNotice: messageList){
                PortfolioDetailHintView portfolioDetailHintView = new PortfolioDetailHintView(mContext,smartNotice.content);
                linearLayout.addView(portfolioDetailHintView);
                // With exactly one notice the row's icon is hidden; with two or more, every row
                // keeps its icon.
                if (messageList.size() == 1){
                    portfolioDetailHintView.setIconVisable(GONE);
                }
                if (smartNotice.canCancel){
                    addSpanText(portfolioDetailHintView.getMessageView(),cancel,spanTextClick);
                }
            }
            setVisibility(VISIBLE);
        } else {
            // A null or empty list hides the whole view as GONE, so it takes no space.
            setVisibility(GONE);
        }

    }

    public void setTopMessage(String message,boolean visable) {
        linearLayout.removeAllViews();
        PortfolioDetailHintView portfolioDetailHintView = new PortfolioDetailHintView(mContext,message);
        portfolioDetailHintView.setIconVisable(visable);
        linearLayout.addView(portfolioDetailHintView);
        setVisibility(VISIBLE);
    }

    public void addSpanText(TextView itemnamev,String richText,SpanTextClick spanTextClick) {
        SpannableString sp = new SpannableString(richText);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The listener is read when the tap happens, not captured here, so every cancel
                // span in this view calls whichever SpanTextClick the most recent addSpanText call
                // stored; a null listener makes taps do nothing.
                if (getSpanTextClick() != null){
                    getSpanTextClick().onClick(widget);
                }
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the span in the SC11 color without the default link underline.
                ds.setColor(getContext().getResources().getColor(com.evtedex.commonlib.R.color.SC11));
                ds.setUnderlineText(false);
            }
        }, 0, sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        itemnamev.append(sp);
        // LinkMovementMethod is what turns taps on the span into ClickableSpan.onClick calls.
        itemnamev.setMovementMethod(LinkMovementMethod.getInstance());
        // Setting a movement method makes a TextView focusable and clickable; these lines turn
        // those flags back off on the row's text view.
        itemnamev.setFocusable(false);
        itemnamev.setClickable(false);
        itemnamev.setLongClickable(false);
        this.spanTextClick = spanTextClick;
    }

    protected SpanTextClick spanTextClick;

    public SpanTextClick getSpanTextClick() {
        return spanTextClick;
    }

    public interface SpanTextClick {
        public void onClick(View v);
    }
}
