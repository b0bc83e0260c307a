/*
 * RecyclerView adapter for a ranked list of hot stocks, inflating each row through view binding.
 * Each row shows a 1-based rank, name, symbol, formatted price and a change percent colored by
 * direction. update replaces the contents only when the input holds at least one usable entry, and
 * row taps go to the optional listener.
 */
package com.evtedex.market.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.market.databinding.ItemSearchHotStockBinding;
import com.evtedex.market.model.market.HotStockItem;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HotStockAdapter extends RecyclerView.Adapter<HotStockAdapter.HotStockViewHolder> {

    public interface OnStockClickListener {
        void onClick(HotStockItem item);
    }

    private final Context context;
    private final List<HotStockItem> items = new ArrayList<>();
    private final LayoutInflater inflater;
    private final OnStockClickListener listener;

    public HotStockAdapter(Context context, OnStockClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public List<HotStockItem> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public HotStockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HotStockViewHolder(ItemSearchHotStockBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HotStockViewHolder holder, int position) {
        HotStockItem item = items.get(position);
        ItemSearchHotStockBinding b = holder.binding;

        // Ranks start at 1, and only the first three rows are activated; for example, position 2
        // shows "3" and is activated.
        b.hotRank.setText(String.valueOf(position + 1));
        b.hotRank.setActivated(position < 3);
        // Falls back to the symbol when the name is empty.
        b.hotName.setText(TextUtils.isEmpty(item.name) ? item.symbol : item.name);
        b.hotSymbol.setText(item.symbol);
        b.hotPrice.setText(formatPrice(item.price));

        // Parsed separately from the displayed text to pick the up/down color; null when the value
        // is missing or not numeric.
        BigDecimal changeNum = parseDecimal(item.changePercent);
        b.hotPercent.setText(formatChangePercent(item.changePercent));
        b.hotPercent.setTextColor(ThemeCompat.upDownColor(context, changeNum));

        // The click lambda captures this row's item, so a recycled holder always reports the stock
        // it is currently bound to.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(item);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void update(List<HotStockItem> newItems) {
        // Null, empty or fully invalid input leaves the current list as it was; for example [null,
        // item with empty symbol] changes nothing.
        if (newItems == null || newItems.isEmpty()) return;
        List<HotStockItem> valid = new ArrayList<>();
        for (HotStockItem it : newItems) {
            // Keeps only non-null items that have a symbol.
            if (it != null && !TextUtils.isEmpty(it.symbol)) {
                valid.add(it);
            }
        }
        if (valid.isEmpty()) return;
        items.clear();
        items.addAll(valid);
        notifyDataSetChanged();
    }

    private static BigDecimal parseDecimal(String source) {
        // Returns null instead of throwing, for empty or non-numeric text.
        if (TextUtils.isEmpty(source)) return null;
        try {
            return new BigDecimal(source);
        } catch (Throwable e) {
            return null;
        }
    }

    private static String formatPrice(String value) {
        if (TextUtils.isEmpty(value)) {
            return "--";
        }
        // "--" is shown for empty input and for values BBEnvHelper cannot convert.
        BigDecimal price = BBEnvHelper.toBigDecimal(value);
        if (price == null) {
            return "--";
        }
        return BBEnvHelper.decimalStrategy().displayStockPrice(price).getResult();
    }

    private static String formatChangePercent(String value) {
        if (TextUtils.isEmpty(value)) {
            return "--";
        }
        try {
            // Any exception from the formatter is turned into "--" rather than reaching the bind.
            return BBEnvHelper.decimalFormatter(value).signPercent();
        } catch (Throwable t) {
            return "--";
        }
    }

    static final class HotStockViewHolder extends RecyclerView.ViewHolder {
        private final ItemSearchHotStockBinding binding;

        HotStockViewHolder(ItemSearchHotStockBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
