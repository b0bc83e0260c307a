/*
 * Fills a voucher list row with a name, a validity date range, a type badge with an amount block,
 * and a status label. setData sets the shared text and hands off to setItemType, which picks the
 * badge and amount layout by type (1 cash, 2 discount, 3 deduction) and then calls setStatus.
 * setStatus first resets the text colors captured at the row's first bind. It then grays the row
 * for used (3) and expired (4) vouchers, overriding the type styling set just before.
 */
package com.evtedex.anno.viewholder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.evtedex.anno.R;
import com.evtedex.anno.model.WelfareItem;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.liberation.adapter.RecyclerBaseViewHolder;

import java.math.BigDecimal;

public class WelfareDefaultHolder {
    private TextView activityNameText, purposeText, expireTimeText, unitText, countText, unitDescText, statusText, unit2Text;
    private Context context;
    private View typeContainer;
    /**
     * The arrays are index-aligned: coloredTexts[i] is restored to defaultColors[i]. purposeText
     * is left out because setItemType recolors it for each type.
     */
    private TextView[] coloredTexts;
    private ColorStateList[] defaultColors;

    public WelfareDefaultHolder(RecyclerBaseViewHolder baseViewHolder, Context context) {
        this.context = context;
        bindViews(baseViewHolder);
    }

    private void bindViews(RecyclerBaseViewHolder baseViewHolder) {
        activityNameText = (TextView) baseViewHolder.getView(R.id.acitivityname);
        statusText = (TextView) baseViewHolder.getView(R.id.status);
        purposeText = (TextView) baseViewHolder.getView(R.id.purpose);
        expireTimeText = (TextView) baseViewHolder.getView(R.id.expiretime);
        unitText = (TextView) baseViewHolder.getView(R.id.unit);
        unit2Text = (TextView) baseViewHolder.getView(R.id.unit2);
        countText = (TextView) baseViewHolder.getView(R.id.count);
        unitDescText = (TextView) baseViewHolder.getView(R.id.unitdesc);
        typeContainer = baseViewHolder.getView(R.id.type_container);
        coloredTexts = new TextView[]{activityNameText, statusText, expireTimeText, unitText, unit2Text, countText, unitDescText};
        // A holder is made at each bind, so the layout's colors are kept on the row at its first
        // bind, before a used or expired voucher grays it.
        defaultColors = (ColorStateList[]) typeContainer.getTag(R.id.type_container);
        if (defaultColors == null) {
            defaultColors = new ColorStateList[coloredTexts.length];
            for (int i = 0; i < coloredTexts.length; i++) {
                // getTextColors returns the full ColorStateList, so state-dependent colors come
                // back intact, not only the default color.
                defaultColors[i] = coloredTexts[i].getTextColors();
            }
            typeContainer.setTag(R.id.type_container, defaultColors);
        }
    }

    public void setData(WelfareItem welfareItem) {
        if (welfareItem == null) {
            return;
        }
        // The name line shows the item's purpose field.
        activityNameText.setText(welfareItem.purpose);
        expireTimeText.setText(context.getString(R.string.bbae_welfare_expiretime)
                + DateUtils.fromEnglish2ymd(welfareItem.beginTime)
                + context.getString(R.string.bbae_welfare_to)
                + DateUtils.fromEnglish2ymd(welfareItem.expireTime));
        setItemType(welfareItem);
    }

    private void setItemType(WelfareItem welfareItem) {

        if (welfareItem == null) {
            return;
        }
        // The tag container shows only when voucherTag is non-empty; null or "" hides it.
        typeContainer.setVisibility(TextUtils.isEmpty(welfareItem.voucherTag) ? View.GONE : View.VISIBLE);

        if (welfareItem.type == 1) {
            // For cash, the count shows the total amount and the description line shows the used
            // amount, both through ToDecimal2Down.
            purposeText.setText(context.getResources().getString(R.string.welfare_type_cash));
            purposeText.setTextColor(context.getResources().getColor(R.color.SC10));
            purposeText.setBackgroundResource(R.drawable.frame_blue);
            //余额
            countText.setText(BigDecimalUtility.ToDecimal2Down(welfareItem.totalAmount));
            unitDescText.setText(context.getResources().getString(R.string.bbae_welfare_uesdammount) + ": " + BigDecimalUtility.ToDecimal2Down(welfareItem.usedAmount));
            unitText.setVisibility(View.VISIBLE);
            unit2Text.setVisibility(View.GONE);
            unitDescText.setVisibility(View.VISIBLE);
        } else if (welfareItem.type == 2) {
            purposeText.setText(context.getResources().getString(R.string.welfare_type_discount));
            purposeText.setTextColor(context.getResources().getColor(R.color.frame_color_green));
            purposeText.setBackgroundResource(R.drawable.frame_green);
            // A preference value of 2 shows the discount as a percentage. Any other value shows it
            // divided by ten, with the fold label as its unit. In both modes a null discount shows
            // "--".
            if (SPUtility.getInt2SP("internationalization", false) == 2) {
                // 折扣信息
                if (welfareItem.discount == null) {
                    countText.setText("--");
                } else {
                    if (welfareItem.activityType == 6) { //三位小数
                        // For activityType 6 the value keeps three decimals.
                        String discountStr = BigDecimalUtility.ToDecimal3RoundDown(welfareItem.discount);
                        Spannable spn = new SpannableString(discountStr);
                        //选择字符串中的某一部分字体进行改变
                        int position = discountStr.indexOf(".");
                        // The span runs from the decimal point to the end, so the whole part stays
                        // large; for "12.345" it covers ".345" at 15 dip. With no point the span
                        // is skipped and the whole string keeps the view's size.
                        if (position >= 0) {
                            spn.setSpan(new AbsoluteSizeSpan(15, true),
                                    position,
                                    discountStr.length(),
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        countText.setText(spn);
                    } else {
                        countText.setText(BigDecimalUtility.ToDecimal(welfareItem.discount));
                    }
                }
                // In this mode "%" sits in unit2 beside the number, and the fold label moves to
                // the description line.
                unitDescText.setText(R.string.bbae_welfare_fold);
                unitText.setVisibility(View.GONE);
                unit2Text.setText("%");
                unit2Text.setVisibility(View.VISIBLE);
                unitDescText.setVisibility(View.VISIBLE);
            } else {
                if (welfareItem.discount == null) {
                    countText.setText("--");
                } else {
                    if (welfareItem.activityType == 6) { //三位小数
                        // BigDecimal.divide without a scale throws when the quotient has no exact
                        // decimal form, but dividing by ten always terminates, so this call does
                        // not throw. For example, a discount of 85 becomes 8.5 before formatting.
                        String discountStr = BigDecimalUtility.ToDecimal3RoundDown(welfareItem.discount.divide(new BigDecimal(10)));
                        Spannable spn = new SpannableString(discountStr);
                        //选择字符串中的某一部分字体进行改变
                        int position = discountStr.indexOf(".");
                        if (position >= 0) {
                            // Here the fraction part is 19 dip, larger than the 15 dip used in
                            // percentage mode.
                            spn.setSpan(new AbsoluteSizeSpan(19, true),
                                    position,
                                    discountStr.length(),
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        countText.setText(spn);
                    } else {
                        countText.setText(BigDecimalUtility.ToDecimalOne_Down(welfareItem.discount.divide(new BigDecimal(10))));
                    }
                }
                // In this mode the fold label is the unit beside the number, and the description
                // line is hidden.
                unit2Text.setText(R.string.bbae_welfare_fold);
                unitText.setVisibility(View.GONE);
                unit2Text.setVisibility(View.VISIBLE);
                unitDescText.setVisibility(View.GONE);
            }
        } else if (welfareItem.type == 3) {
            // Deduction uses the same layout as cash: the total goes in the count and the used
            // amount goes below it.
            purposeText.setText(context.getResources().getString(R.string.welfare_type_deduction));
            purposeText.setTextColor(context.getResources().getColor(R.color.SC10));
            purposeText.setBackgroundResource(R.drawable.frame_blue);
            //抵扣金
            countText.setText(BigDecimalUtility.ToDecimal2Down(welfareItem.totalAmount));
            unitDescText.setText(context.getResources().getString(R.string.bbae_welfare_uesdammount) + ": " + BigDecimalUtility.ToDecimal2Down(welfareItem.usedAmount));
            unitText.setVisibility(View.VISIBLE);
            unit2Text.setVisibility(View.GONE);
            unitDescText.setVisibility(View.VISIBLE);
        }
        // This runs last so that graying in setStatus overrides the per-type badge color and
        // frame.
        setStatus(welfareItem);
    }

    private void setStatus(WelfareItem welfareItem) {
        if (welfareItem == null) {
            return;
        }
        // Colors are reset to their first-bind values before any graying; otherwise a reused row
        // that was once grayed would stay gray for an active voucher.
        for (int i = 0; i < coloredTexts.length; i++) {
            coloredTexts[i].setTextColor(defaultColors[i]);
        }
        // Status values 1, 3, 4 and 0 each set a label; any other value leaves the status text as
        // it was.
        switch (welfareItem.status) {
            case 1:
                statusText.setText(context.getString(R.string.bbae_welfare_activation));
                break;
            case 3:
                statusText.setText(context.getString(R.string.bbae_welfare_used));
                setGray();
                break;
            case 4:
                statusText.setText(context.getString(R.string.bbae_welfare_expired));
                setGray();
                break;
            case 0:
                statusText.setText(context.getString(R.string.bbae_welfare_inactive));
                break;
        }
    }

    private void setGray() {
        // Every text view and the badge take one gray color resource, and the badge also gets the
        // gray frame.
        this.purposeText.setBackgroundResource(R.drawable.frame_gray);
        this.activityNameText.setTextColor(context.getResources().getColor(R.color.repayment_list_project_name_color));
        this.statusText.setTextColor(context.getResources().getColor(R.color.repayment_list_project_name_color));
        this.purposeText.setTextColor(context.getResources().getColor(R.color.repayment_list_project_name_color));
        this.expireTimeText.setTextColor(context.getResources().getColor(R.color.repayment_list_project_name_color));
        this.unitText.setTextColor(context.getResources().getColor(R.color.repayment_list_project_name_color));
        this.unit2Text.setTextColor(context.getResources().getColor(R.color.repayment_list_project_name_color));
        this.countText.setTextColor(context.getResources().getColor(R.color.repayment_list_project_name_color));
        this.unitDescText.setTextColor(context.getResources().getColor(R.color.repayment_list_project_name_color));
    }
}
