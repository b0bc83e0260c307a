/*
 * Fills one row of an interest list with a localized date, the formatted interest value and an
 * icon font. The background alternates by row position. Which pair of background colors is used
 * depends on the stored "isWhiteStyle" preference. Views are found once at construction and reused
 * on every setData call.
 */
package com.telbenex.useraccount.account.viewHolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.model.InterestModel;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.liberation.adapter.RecyclerBaseViewHolder;

public class InterestHolder {
    private TextView dateText;
    private TextView valueText;
    private TextView rightIcon;
    private ViewGroup outerView;
    private View attentionLine;
    private int secondColor;
    private int thirdColor;
    private int firstColor;

    public InterestHolder(RecyclerBaseViewHolder holder) {

        bindViews(holder);
    }

    private void bindViews(RecyclerBaseViewHolder holder) {
        dateText = holder.getView(R.id.date);
        valueText = holder.getView(R.id.value);
        rightIcon = holder.getView(R.id.right_icon);
        outerView = holder.getView(R.id.outerView);
        attentionLine = holder.getView(R.id.attention_line);
    }

    public void setColor(int firstColor, int secondColor, int thirdColor) {
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.thirdColor = thirdColor;
    }

    public void setData(InterestModel interestModel, Context context, int position) {
        // With a null model or context nothing is set, so a reused row keeps whatever it last
        // showed.
        if (interestModel != null && context != null) {
            dateText.setText(interestModel.i18nDate());
            valueText.setText(BBEnvHelper.decimalFormatter(interestModel.interest).plainString());
            rightIcon.setTypeface(TypeFaceManager.getIns().getTypeFace());
            // Even positions use SC7 or SC4 and odd ones use SC18 or SC17, taking the first of
            // each pair in white style. For example, position 3 is odd and gets SC18 when
            // isWhiteStyle is true.
            if (position % 2 == 0) {
                // The preference is read on every call, so a style change shows on the next bind
                // without rebuilding the holder.
                if (SPUtility.getBoolean2SP("isWhiteStyle")) {
                    outerView.setBackgroundColor(context.getResources().getColor(R.color.SC7));
                } else {
                    outerView.setBackgroundColor(context.getResources().getColor(R.color.SC4));
                }

            } else {
                if (SPUtility.getBoolean2SP("isWhiteStyle")) {
                    outerView.setBackgroundColor(context.getResources().getColor(R.color.SC18));
                } else {
                    outerView.setBackgroundColor(context.getResources().getColor(R.color.SC17));
                }
            }
        }

    }

}
