/*
 * Binds OptionDiscountModel vouchers into a recycler list in which at most one valid voucher is
 * selected at a time. checkPosition holds that choice. Tapping a valid row toggles it, reports the
 * new value to OnDisountListener and rebinds every row so the other radios clear. Invalid vouchers
 * show their mark text, hide the radio, lose their click listener and have their texts drawn in
 * the dimmed project-name color. Colors and the Latin-language flag are read once, in the
 * constructor.
 */
package com.telbenex.ustrade.adaptor;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telbenex.ustrade.model.OptionDiscountModel;
import com.telbenex.ustrade.view.OptionDiscountDrawable;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.manager.LanguageManager;
import com.evtedex.liberation.adapter.RecyclerBaseAdapter;
import com.evtedex.liberation.adapter.RecyclerBaseViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class OptionBuyConfirmAdapter extends RecyclerBaseAdapter<OptionDiscountModel> {

    private final OnDisountListener listener;
    private final int backgroundColor;
    private final int footerColor;

    /**
     * Returns the selected row index, or -1 when no voucher is selected.
     */
    public int getCheckPosition() {
        return checkPosition;
    }

    private int checkPosition = -1;
    private final boolean isLatin;
    private final int projectNameColor;


    public OptionBuyConfirmAdapter(Context context,OnDisountListener listener) {
        super(context);
        backgroundColor = context.getResources().getColor(R.color.SC10);
        footerColor = context.getResources().getColor(com.evtedex.commonlib.R.color.sdk_footer_background_color_white);
        projectNameColor=  context.getResources().getColor(R.color.repayment_list_project_name_color);
        this.listener = listener;
        // isLatin is fixed at construction and decides whether tvUnit is shown.
        isLatin = LanguageManager.getIns().isLatin();
    }
    @Override
    protected int getLayoutID(int position) {
        return com.telbenex.ustrade.R.layout.item_option_buy_pre;
    }

    @Override
    protected void onBindView(RecyclerBaseViewHolder holder, int position) {
        OptionDiscountModel model = datas.get(position);
        TextView tvType = (TextView)holder.getView(com.telbenex.ustrade.R.id.tv_type);
        TextView tvDate = (TextView)holder.getView(com.telbenex.ustrade.R.id.tv_date);
        TextView tvTips = (TextView)holder.getView(com.telbenex.ustrade.R.id.tv_tips);
        TextView tvDiscount = (TextView)holder.getView(com.telbenex.ustrade.R.id.tv_discount);
        TextView tvUnit = (TextView)holder.getView(com.telbenex.ustrade.R.id.tv_unit);
        TextView tvActivated = (TextView)holder.getView(com.telbenex.ustrade.R.id.tv_activated);
        TextView tvTitle = (TextView)holder.getView(com.telbenex.ustrade.R.id.tv_title);
        RadioButton radioCheck = (RadioButton) holder.getView(com.telbenex.ustrade.R.id.trade_radio_check);
        tvTitle.setText(model.activityName);
        // A new OptionDiscountDrawable is built on every bind from the two colors read in the
        // constructor.
        holder.getConvertView().setBackground(new OptionDiscountDrawable(footerColor,backgroundColor));
        tvUnit.setVisibility(isLatin ? View.VISIBLE : View.GONE);
        tvType.setText(String.format(context.getResources().getString(com.telbenex.ustrade.R.string.trade_type_discount), model.voucherTypeStr));
        tvDate.setText(String.format(context.getResources().getString(com.telbenex.ustrade.R.string.trade_valid_data), model.validDate));
        // Everything from the decimal point to the end is drawn at 19dp. For "8.5" the point sits
        // at index 1, so ".5" is resized and "8" keeps the layout's size. A value with no point is
        // shown unchanged.
        int index = model.discountPercent .indexOf(".");
        Spannable span = new SpannableString(model.discountPercent);
        if (index >=0){
            span.setSpan(new AbsoluteSizeSpan(19, true),index,model.discountPercent .length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvDiscount.setText(span);
        tvActivated.setText(model.voucherStatus);
        // Only valid == 1 makes a voucher selectable, and every other value goes to the disabled
        // branch.
        if (model.valid == 1){
            //available
            tvTips.setVisibility(View.GONE);
            tvDiscount.setVisibility(View.VISIBLE);
            radioCheck.setVisibility(View.VISIBLE);
            OptionBuyConfirmAdapter self = this;
            // Recomputed on each bind because holders are recycled.
            radioCheck.setChecked(checkPosition ==position );
            holder.getConvertView().setOnClickListener(v -> {
                // Tapping the selected row clears the choice to -1, and tapping another row
                // selects it. The listener therefore receives either the new index or -1.
                checkPosition = checkPosition ==position ? -1 : position;
                radioCheck.setChecked(checkPosition == position) ;
                if (listener != null){
                    listener.onSelect(checkPosition);
                }

                // Rebinding every row is what unchecks the previously selected voucher.
                self.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }else {
            //disable
            tvTips.setText(model.voucherMark);
            tvTips.setVisibility(View.VISIBLE);
            radioCheck.setVisibility(View.GONE);
            // The listener is cleared here because a recycled holder may still carry one from a
            // valid voucher.
            holder.getConvertView().setOnClickListener(null);
            tvType.setTextColor(projectNameColor);
            tvDate.setTextColor(projectNameColor);
            tvTitle.setTextColor(projectNameColor);
            tvUnit.setTextColor(projectNameColor);
            tvActivated.setTextColor(projectNameColor);
            tvDiscount.setTextColor(projectNameColor);
            tvType.setTextColor(projectNameColor);
        }
    }
    /**
     * Called with the row index just chosen, or with -1 when the choice was cleared.
     */
    public interface OnDisountListener{
        void onSelect(int position);
    }

}
