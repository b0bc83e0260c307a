/*
 * Renders TradeSelectModel choices as list rows with a title, optional extra text, an optional
 * subtitle and an optional action label, highlighting the row at selectPosition. Row taps reach
 * the item listener only for enabled models. Taps on the action label reach the action listener
 * for every model. The constructor and setData both swap a null list for an empty one, so getCount
 * never sees null.
 */
package com.telbenex.ustrade.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telbenex.ustrade.R;
import com.evtedex.commonlib.model.TradeSelectModel;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectListAdapter extends BaseAdapter {

    /**
     * -1 means no row is highlighted.
     */
    private int selectPosition = -1;
    /**
     * 0 means the theme's default background is used; see ViewHolder.bind.
     */
    private int itemBackgroundColor = 0;
    private Context context;
    private List<TradeSelectModel> data;
    private OnItemClickListener itemClickListener;
    private OnItemClickListener actionClickListener;
    private LayoutInflater inflater;

    public SelectListAdapter(@NonNull Context context, @Nullable List<TradeSelectModel> data) {
        this.context = context;
        this.data = data == null ? new ArrayList<>() : data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public TradeSelectModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        if (v == null) {
            v = inflater.inflate(R.layout.item_select_list_trade, parent, false);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // Set on every bind so the lambda captures this row's position after recycling. A tap on a
        // disabled model is still tracked by analytics but is not forwarded.
        v.setOnClickListener(view -> {
            if (itemClickListener != null && getItem(position).isEnable) {
                itemClickListener.onItemClick(getItem(position), position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        holder.bind(getItem(position), position == selectPosition, itemBackgroundColor);
        // The action listener is attached only if one is registered at bind time, and it fires
        // whatever the model's isEnable is.
        if (actionClickListener != null) {
            holder.actionView.setOnClickListener(view -> {
                actionClickListener.onItemClick(getItem(position), position);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
        return v;
    }

    public void setData(@Nullable List<TradeSelectModel> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the list, so the color only applies to rows bound afterwards.
     */
    public void setItemBackgroundColor(int itemBackgroundColor) {
        this.itemBackgroundColor = itemBackgroundColor;
    }

    public void setOnActionClickListener(OnItemClickListener listener) {
        actionClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Any index outside the list, such as -1, leaves every row unhighlighted.
     */
    public void setSelectPosition(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(TradeSelectModel model, int position);
    }

    static class ViewHolder {
        private final View rootView;
        RadioButton actionRadio;
        TextView actionView;
        TextView extraView;
        TextView subtitleView;
        TextView titleView;

        ViewHolder(View view) {
            rootView = view;
            titleView = view.findViewById(R.id.tv_title);
            extraView = view.findViewById(R.id.tv_extra);
            subtitleView = view.findViewById(R.id.tv_subtitle);
            actionView = view.findViewById(R.id.tv_action);
            actionRadio = view.findViewById(R.id.rb_action);
        }

        void bind(TradeSelectModel model, boolean isSelected, int backgroundColor) {
            // A backgroundColor of 0 falls back to bbae_new_theme_bg_1, so a fully transparent
            // color cannot be requested this way. A selected row uses the primary alpha color
            // instead of either one.
            int newBg = backgroundColor == 0 ? ContextCompat.getColor(rootView.getContext(), R.color.bbae_new_theme_bg_1) : backgroundColor;
            rootView.setBackgroundColor(isSelected ? ContextCompat.getColor(rootView.getContext(), R.color.bbae_new_theme_bg_primary_alpha_1) : newBg);
            // Disabled models draw the title, subtitle and extra text in the same dimmed color.
            titleView.setTextColor(ContextCompat.getColor(rootView.getContext(), model.isEnable ? R.color.titleColor : R.color.bbae_new_theme_text_5));
            subtitleView.setTextColor(ContextCompat.getColor(rootView.getContext(), model.isEnable ? R.color.subTitleColor : R.color.bbae_new_theme_text_5));
            extraView.setTextColor(ContextCompat.getColor(rootView.getContext(), model.isEnable ? R.color.subTitleColor : R.color.bbae_new_theme_text_5));
            titleView.setText(model.name);
            //extra
            final CharSequence extra = model.extra;
            // A null extra hides the view. An empty but non-null extra still shows it.
            if (extra != null) {
                extraView.setText(extra);
                extraView.setVisibility(View.VISIBLE);
            } else {
                extraView.setVisibility(View.GONE);
            }
            // subTitle
            if (ViewUtil.setVisible(StringUtil.isNotEmpty(model.desc), subtitleView)) {
                subtitleView.setText(model.desc);
            }
            //sub action
            actionRadio.setEnabled(model.isEnable);
            actionRadio.setChecked(isSelected);
            if (ViewUtil.setVisible(StringUtil.isNotEmpty(model.actionTitle), actionView)) {
                actionView.setText(model.actionTitle);
            }
        }
    }
}
