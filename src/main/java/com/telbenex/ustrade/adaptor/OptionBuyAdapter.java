/*
 * Lists purchasable OptionFeeModel.PackageListBean packages as single-choice rows with a radio
 * button. checkedPosition is the only selection state. updateList sets it to the first enabled
 * package, and a tap on an enabled row's check layout moves it. notifyDataSetChanged then rebinds
 * every row, so only the row at checkedPosition shows as checked. Disabled packages hide their
 * radio, ignore taps and draw their name in the dimmed theme color.
 */
package com.telbenex.ustrade.adaptor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenex.ustrade.R;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.model.OptionFeeModel;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.SpannableFormatter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class OptionBuyAdapter extends BaseAdapter {

    /**
     * Index of the selected package, or -1 before anything is selected. It is public so callers
     * can read which package was chosen. removeItems leaves it unchanged.
     */
    public int checkedPosition = -1;
    private Context context;
    private ArrayList items;

    public OptionBuyAdapter(Context context) {
        this.context = context;
        items = new ArrayList();
    }

    /**
     * Reads isWhiteStyle on every call, then picks the enabled or the dimmed color from the
     * matching pair of theme colors.
     */
    private void updateTextColor(TextView tv, boolean isEnable) {
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            tv.setTextColor(context.getResources().getColor(isEnable ? R.color.SC4 : R.color.SC6));
        } else {
            tv.setTextColor(context.getResources().getColor(isEnable ? R.color.SC1 : R.color.SC3));
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public OptionFeeModel.PackageListBean getItem(int position) {
        return (OptionFeeModel.PackageListBean) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_option_buy, null);
            holder = new ViewHolder();
            holder.radioButton = convertView.findViewById(R.id.rb_light);
            holder.nameView = convertView.findViewById(R.id.tv_name);
            holder.checkLayout = convertView.findViewById(R.id.check);
            holder.introView = convertView.findViewById(R.id.tv_introduction);
            holder.activityView = convertView.findViewById(R.id.tv_activity);
            holder.divider = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the first row hides its divider, so dividers sit between rows and never above the
        // top one. Both branches are needed because rows are recycled.
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        OptionFeeModel.PackageListBean item = getItem(position);
        // A null package hides the activity tag and returns before any text is set or any listener
        // is attached.
        if (item == null){
            holder.activityView.setVisibility(View.GONE);
            return convertView;
        }
        // The name joins the formatted count, the sell-unit label and the total formatted by
        // ToDecimal2, which is shown in parentheses after a dollar sign.
        String name = BBEnvHelper.decimalFormatter(item.count).split().getResult()
                + " " + context.getResources().getString(R.string.option_sell_unit)
                + " ($" + BigDecimalUtility.ToDecimal2(item.total) +")";
        holder.nameView.setText(name);
        holder.introView.setText(SpannableFormatter.formatOne(R.string.option_unit_trade2,
                context, BigDecimalUtility.ToDecimal2(item.price)));
        holder.activityView.setText(item.activity);
        // The activity tag only shows when the package carries non-empty activity text.
        holder.activityView.setVisibility(TextUtils.isEmpty(item.activity) ? View.GONE : View.VISIBLE);
        // Each bind resets the radio from checkedPosition, because a recycled row may still show
        // another row's checked state.
        holder.radioButton.setChecked(position == checkedPosition);

        // A fresh listener is set on every bind so it captures this row's position rather than the
        // position the recycled view first showed. Checking the radio directly gives instant
        // feedback. The full rebind that follows unchecks the previously chosen row.
        holder.checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                holder.radioButton.setChecked(true);
                OptionBuyAdapter.this.checkedPosition = position;
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        updateTextColor(holder.nameView, item.enable);

        // Disabling checkLayout stops its click listener from firing, so a tap can never make a
        // disabled package the checkedPosition.
        if(item.enable) {
            holder.radioButton.setVisibility(View.VISIBLE);
            holder.checkLayout.setEnabled(true);
        }else{
            holder.radioButton.setVisibility(View.GONE);
            holder.checkLayout.setEnabled(false);

        }


        return convertView;
    }

    public void removeItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * A null model keeps the old list but still notifies. The loop takes the first enabled
     * package, so enable flags of false, true, true give checkedPosition 1. If no package is
     * enabled, checkedPosition keeps its earlier value.
     */
    public void updateList(ArrayList<OptionFeeModel.PackageListBean> model) {
        if (model != null) {
            this.items = model;
            for (int i = 0; i < model.size(); i++) {
                if (model.get(i).enable) {
                    this.checkedPosition = i;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView nameView;
        RadioButton radioButton;

        TextView introView;
        TextView activityView;
        View divider;
        RelativeLayout checkLayout;
    }
}
