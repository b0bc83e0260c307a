/*
 * Groups the RecyclerView parts for a list of unit conversion applications. Adapter holds the
 * items and an optional listener for status clicks, and ViewHolder shows each item's expected
 * date, shares, fee and status. On each bind, the status view gets an AdapterItemClickListener
 * built from the adapter, the item and the position. Adapter.dispatchClick is the static entry
 * that passes such a click to OnAdapterClickListener, if one is set, and then reports it to click
 * tracking.
 */
package com.telbenex.useraccount.spac;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.interfaces.NullPointerHandler;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public interface SpacConversionList {
    class Adapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * Kept as the given reference, not copied, so the caller's later changes to the list show
         * up only after the adapter is notified.
         */
        private final List<UnitTypeResultModel.ApplyItem> items;

        /**
         * Optional; while it is null, status clicks are only tracked.
         */
        private OnAdapterClickListener<UnitTypeResultModel.ApplyItem> clickListener;

        public Adapter(List<UnitTypeResultModel.ApplyItem> items) {
            this.items = items;
        }

        public void setOnStatusClick(OnAdapterClickListener<UnitTypeResultModel.ApplyItem> clickListener) {
            this.clickListener = clickListener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spac_unit_conversion, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            UnitTypeResultModel.ApplyItem data = items.get(position);
            // The position captured here is the index at bind time.
            holder.bindData(data, new AdapterItemClickListener(this, data, position));
        }

        /**
         * Tracking runs even when no listener is set.
         */
        public static void dispatchClick(Adapter adapter, UnitTypeResultModel.ApplyItem data, int position, View v) {
            if (adapter.clickListener != null) {
                adapter.clickListener.onClick(v, data, position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView expectedDateView;
        private final TextView sharesView;
        private final TextView expectedFeesView;
        private final TextView statusView;

        /**
         * Colors and clears all four views once, at creation; bindData then overwrites every text
         * on each bind.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            expectedDateView = itemView.findViewById(R.id.txt_expected_date);
            sharesView = itemView.findViewById(R.id.txt_shares);
            expectedFeesView = itemView.findViewById(R.id.txt_expected_fees);
            statusView =itemView.findViewById(R.id.txt_btn_status);
            ViewUtil.setTextColor(ThemeCompat.mainTextColor(itemView.getContext()), expectedDateView, sharesView, expectedFeesView, statusView);
            ViewUtil.setText("", expectedDateView, sharesView, expectedFeesView, statusView);
        }

        /**
         * A missing share count or fee shows "--", and the fee gets the dollar prefix. Only the
         * status view is clickable; its listener is replaced on each bind, so a recycled row never
         * reports a previous item.
         */
        public void bindData(UnitTypeResultModel.ApplyItem data, View.OnClickListener clickListener) {
            expectedDateView.setText(data.displayExpectedDate);
            sharesView.setText(NullPointerHandler.get(data.shares, "--", BigDecimalUtility::toPlainString));
            expectedFeesView.setText(NullPointerHandler.get(data.expectedFee, "--", BigDecimalUtility::toPlainString, BigDecimalUtility.DOLLAR_PREFIX));
            statusView.setText(data.statusDesc);
            statusView.setOnClickListener(clickListener);
        }
    }

    /**
     * T is the item type, and position is the adapter index the row was bound at.
     */
    interface OnAdapterClickListener<T> {
        void onClick(View v, T data, int position);
    }
}
