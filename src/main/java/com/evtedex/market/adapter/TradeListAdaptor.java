/*
 * Backs a list of recent trades in which each row shows a trade's time, formatted price and
 * volume, with a coloured buy or sell label appended to the volume. Trades come in through
 * setTradeItems, which adopts the caller's list, or addTradeItems, which appends; both, like
 * removeTradeItems, trigger a redraw. getCount limits rows by two caps. getView reuses row views
 * through a ViewHolder tag. Up and down colours are read from the theme at construction and can be
 * reloaded with initColor.
 */
package com.evtedex.market.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.market.R;
import com.evtedex.market.model.market.TradeCountModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitHelper;

public class TradeListAdaptor extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Raw list of TradeCountModel entries; setTradeItems replaces it with the caller's own list
     * object, so later adds and clears act on that same object.
     */
    private List tradeItems;
    private Context context;
    private int maxVisibleRows;
    /**
     * Public row cap read by getCount; zero or negative leaves the count uncapped.
     */
    public int maxNumber;
    private int upColor;
    private int downColor;
    /**
     * When true, getView sets all three texts of every row to the trade history colour.
     */
    private final boolean useThemeColor ;

    public TradeListAdaptor(Context context) {
        this(context, false);
    }

    public TradeListAdaptor(Context context, boolean useThemeColor) {
        this.context = context;
        this.useThemeColor = useThemeColor;
        inflater = LayoutInflater.from(context);
        tradeItems = new ArrayList();
        initColor();
    }

    /**
     * Appends content to the text view in upColor for buys or downColor for sells, without
     * underline. The span reads the colour fields at draw time, so a later initColor call changes
     * it on redraw. A click only reports to the analytics tracker.
     */
    private void appendSpan(String content, TextView textView, boolean isBuy) {
        SpannableString span = new SpannableString(content);
        span.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(isBuy ? upColor : downColor);
                ds.setUnderlineText(false);
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.append(span);
    }

    public void addTradeItems(ArrayList<TradeCountModel> items) {
        if (items != null) {
            tradeItems.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Returns a new list holding the same trade objects, so callers can reorder or trim it without
     * changing the adapter's list.
     */
    public ArrayList<TradeCountModel> getBidList() {
        ArrayList<TradeCountModel> temp = new ArrayList<TradeCountModel>();
        temp.addAll(tradeItems);
        return temp;
    }

    /**
     * Applies both caps in turn. Example: 50 trades with maxNumber 20 and maxVisibleRows 10 gives
     * min(50,20)=20, then min(20,10)=10 rows.
     */
    @Override
    public int getCount() {

        int count = tradeItems.size();

        if (maxNumber > 0) {
            count = Math.min(count, maxNumber);
        }

        if (maxVisibleRows > 0) {
            count = Math.min(count, maxVisibleRows);
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        return tradeItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();

        } else {

            // A fresh row caches its three text views in a ViewHolder, and each view shrinks its
            // text between sizes 9 and 4 so long values fit.
            convertView = inflater.inflate(R.layout.item_bidhistory, null);
            holder = new ViewHolder();
            holder.timeView = (TextView) convertView.findViewById(R.id.text_time);
            holder.priceView = (TextView) convertView.findViewById(R.id.text_price);
            holder.numView = (TextView) convertView.findViewById(R.id.text_num);

            AutofitHelper.create(holder.timeView)
                    .setMaxTextSize(9.0f)
                    .setMinTextSize(4.0f);
            AutofitHelper.create(holder.priceView)
                    .setMaxTextSize(9.0f)
                    .setMinTextSize(4.0f);
            AutofitHelper.create(holder.numView)
                    .setMaxTextSize(9.0f)
                    .setMinTextSize(4.0f);
            convertView.setTag(holder);
        }
        convertView.setVisibility(View.VISIBLE);

        if (useThemeColor) {
            holder.timeView.setTextColor(ContextCompat.getColor(context, R.color.kline_trade_history_text));
            holder.priceView.setTextColor(ContextCompat.getColor(context, R.color.kline_trade_history_text));
            holder.numView.setTextColor(ContextCompat.getColor(context, R.color.kline_trade_history_text));
        }

        holder.timeView.setText(DateManager.getIns().parseMDAndmsCn(((TradeCountModel) tradeItems.get(position)).time));

        holder.priceView.setText(BBEnvHelper.decimalFormatter(((TradeCountModel) tradeItems.get(position)).price).split().getResult());
        // setText here replaces any label a recycled row carried, so the append below never stacks
        // labels.
        holder.numView.setText(BigDecimalUtility.getSuitedUnitInteger(((TradeCountModel) tradeItems.get(position)).volume));

        // Side 1 gets the buy label in the up colour and side 2 the sell label in the down colour;
        // any other side leaves the volume unlabelled.
        if (((TradeCountModel) tradeItems.get(position)).side == 1) {
            appendSpan(" " + context.getResources().getString(R.string.trade_b), holder.numView, true);
        } else if (((TradeCountModel) tradeItems.get(position)).side == 2) {
            appendSpan(" " + context.getResources().getString(R.string.trade_s), holder.numView, false);
        }

        return convertView;
    }

    public void initColor() {
        upColor = ThemeCompat.upColor(context);
        downColor = ThemeCompat.downColor(context);
    }

    public void removeTradeItems() {
        tradeItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Negative values are clamped to 0, which means no cap (for example, -3 becomes 0). An
     * unchanged value returns without a redraw.
     */
    public void setMaxVisibleRows(int maxVisibleRows) {
        maxVisibleRows = Math.max(maxVisibleRows, 0);
        if (maxVisibleRows == this.maxVisibleRows) {
            return;
        }
        this.maxVisibleRows = maxVisibleRows;
        notifyDataSetChanged();
    }

    public void setTradeItems(List<TradeCountModel> tradeItems) {
        if (tradeItems != null) {
            this.tradeItems = tradeItems;
            notifyDataSetChanged();
        }
    }

    /**
     * Kept on a row's tag so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        private TextView timeView;
        private TextView priceView;
        private TextView numView;
    }

}
