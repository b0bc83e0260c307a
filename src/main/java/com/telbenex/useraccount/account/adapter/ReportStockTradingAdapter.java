/*
 * Feeds a list view with trade-report rows. Items collect in an in-memory list through addItems or
 * are replaced by setItems, and getCount caps how many are shown by maxNumber. getView inflates or
 * reuses a row, then fills time, side, quantity, price and cost according to symbolType. Theme
 * flags read from SPUtility pick the text and up/down colors at construction, while each row's
 * background is chosen on every bind from its position's parity and the white-style flag. The
 * caller sets maxNumber, symbolType and showSymbol before rows are drawn.
 */
package com.telbenex.useraccount.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.model.ReportStockTradingModel;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.trade.TradeUtils;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitHelper;

public class ReportStockTradingAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Backing list. It starts empty, grows through addItems and is swapped for the caller's own
     * list by setItems, so getData hands back whichever live list is current.
     */
    private ArrayList<ReportStockTradingModel> items;
    private int upColor;
    private int downColor;
    private int textColor;
    /**
     * Cap on visible rows. Zero or a negative value means no cap.
     */
    public int maxNumber;
    public int symbolType;
    /**
     * Only a true value changes the symbol view; when false, getView leaves that view's visibility
     * as it already is.
     */
    private boolean showSymbol;

    public ReportStockTradingAdapter(Context context, int symbolType) {
        this.context = context;
        this.symbolType = symbolType;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
        // The red-up preference is read once here; a later change to it needs another initColor
        // call.
        initColor(SPUtility.getBoolean2SP("isRed"));
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            this.textColor = this.context.getResources().getColor(R.color.SC6);
        } else {
            this.textColor = this.context.getResources().getColor(R.color.SC3);
        }
    }

    //addItems
    public void addItems(List<ReportStockTradingModel> items) {
        // A null list is ignored, and no refresh is triggered.
        if (items != null) {
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Example: with 25 items and maxNumber 10 this returns 10; with maxNumber 0 it returns 25;
        // with 4 items and maxNumber 10 it returns 4.
        if ((items.size() > maxNumber) && (maxNumber > 0)) {
            return maxNumber;
        } else {
            return items.size();
        }
    }

    public List<ReportStockTradingModel> getData() {
        return items;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportStockTradingViewHolder holder;
        // A recycled row already carries its holder as the tag set below, so the view lookups run
        // only once per inflated row.
        if (convertView != null) {
            holder = (ReportStockTradingViewHolder) convertView.getTag();
        } else {
            // No parent is passed, so the item root's layout attributes are not turned into layout
            // params at this point.
            convertView = this.inflater.inflate(R.layout.item_stock_trading, null);
            holder = new ReportStockTradingViewHolder();
            holder.timeText = (TextView) convertView.findViewById(R.id.tx_time);
            holder.symbolText = (TextView) convertView.findViewById(R.id.tx_symbol);
            holder.sideText = (TextView) convertView.findViewById(R.id.tx_side);
            holder.quantityText = (TextView) convertView.findViewById(R.id.tx_quantity);
            holder.priceText = (TextView) convertView.findViewById(R.id.tx_price);
            holder.costText = (TextView) convertView.findViewById(R.id.tx_cost);
            holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.lin);
            //初始化字体大小自动调整控件
            AutofitHelper.create(holder.timeText).setMaxTextSize(13).setMinTextSize(6);
            AutofitHelper.create(holder.symbolText).setMaxTextSize(13).setMinTextSize(6);
            AutofitHelper.create(holder.sideText).setMaxTextSize(13).setMinTextSize(6);
            AutofitHelper.create(holder.quantityText).setMaxTextSize(13).setMinTextSize(6);
            AutofitHelper.create(holder.priceText).setMaxTextSize(13).setMinTextSize(6);
            AutofitHelper.create(holder.costText).setMaxTextSize(13).setMinTextSize(6);
            convertView.setTag(holder);
        }
        // 类型 6 隐藏 closing price & cost
        if (symbolType == 6) {
            holder.priceText.setVisibility(View.GONE);
            holder.costText.setVisibility(View.GONE);
        } else {
            // Visibility is set back explicitly because a recycled row may have had these views
            // hidden by an earlier bind.
            holder.priceText.setVisibility(View.VISIBLE);
            holder.costText.setVisibility(View.VISIBLE);
        }
        // get throws if position is past the full list; getCount keeps positions below the cap and
        // the list size.
        ReportStockTradingModel stockTradingModel = items.get(position);
        if (stockTradingModel != null) {
            holder.timeText.setText(stockTradingModel.i18nDate());
            if (showSymbol) {
                holder.symbolText.setVisibility(View.VISIBLE);
                holder.symbolText.setText(stockTradingModel.symbol);
            }

            // 类型 6: Purchase/Redeem
            if (symbolType == 6) {
                // In this layout the quantity column shows amount rather than quantity, and the
                // side label comes from getSideLabel instead of TradeUtils.
                holder.quantityText.setText(BigDecimalUtility.toSplitString(stockTradingModel.amount));
                holder.sideText.setText(getSideLabel(stockTradingModel.type));
            } else {
                bindSideText(stockTradingModel, holder.sideText);
                if (symbolType == 5) {
                    holder.priceText.setText(BigDecimalUtility.toSplitString(stockTradingModel.closingPrice));
                    holder.costText.setText(BigDecimalUtility.toSplitString(stockTradingModel.cost));
                    holder.quantityText.setText(BigDecimalUtility.toSplitString(stockTradingModel.quantity));
                } else {
                    holder.priceText.setText(BigDecimalUtility.toSplitString(stockTradingModel.closingPrice));
                    holder.costText.setText(BigDecimalUtility.toSplitString(stockTradingModel.cost));
                    holder.quantityText.setText(BigDecimalUtility.toSplitString(stockTradingModel.quantity));
                }
            }
            applyRowBackground(position, holder.rowLayout);
        }
        return convertView;
    }

    /**
     * 初始化显示颜色
     *
     * @param isRed
     */
    public void initColor(boolean isRed) {
        // Public so a caller can repaint after the preference changes. It only updates the fields
        // and does not call notifyDataSetChanged.
        if (isRed) {
            upColor = this.context.getResources().getColor(R.color.SC9);
            downColor = this.context.getResources().getColor(R.color.SC8);
        } else {
            upColor = this.context.getResources().getColor(R.color.SC8);
            downColor = this.context.getResources().getColor(R.color.SC9);
        }
    }

    //清空数据
    public void removeItems() {
        // Clears in place, so a list handed in earlier through setItems is emptied as well.
        items.clear();
        this.notifyDataSetChanged();
    }

    //重置数据
    public void setItems(ArrayList<ReportStockTradingModel> list) {
        if (list != null) {
            // Keeps the caller's list by reference, not a copy, so later edits to that list show
            // on the next refresh.
            items = list;
            this.notifyDataSetChanged();
        }
    }

    public void showSymbol(boolean show) {
        // Affects rows bound after the call; no refresh is triggered here.
        showSymbol = show;
    }

    private String getSideLabel(int type) {
        String sideName = "";
        // Type 1 gives the purchase label; every other value, including unknown ones, gives the
        // redeem label.
        if (type == 1) {
            sideName = this.context.getResources().getString(R.string.bbae_smart_purchase);
        } else {
            sideName = this.context.getResources().getString(R.string.bbae_smart_redeem);
        }
        return sideName;
    }

    private void applyRowBackground(int position, View rowLayout) {
        // Example: positions 0 and 2 get SC7 in white style or SC4 otherwise, and positions 1 and
        // 3 get SC18 or SC17. The style flag is read again on every call.
        if (position % 2 == 0) {
            if (SPUtility.getBoolean2SP("isWhiteStyle")) {
                rowLayout.setBackgroundColor(context.getResources().getColor(R.color.SC7));
                return;
            }
            rowLayout.setBackgroundColor(context.getResources().getColor(R.color.SC4));
        } else {
            if (SPUtility.getBoolean2SP("isWhiteStyle")) {
                rowLayout.setBackgroundColor(context.getResources().getColor(R.color.SC18));
                return;
            }
            rowLayout.setBackgroundColor(context.getResources().getColor(R.color.SC17));
        }
    }

    private void bindSideText(ReportStockTradingModel stockTradingModel, TextView sideText) {
        // The int type becomes text by concatenation, so 2 becomes "2", before TradeUtils maps it
        // to a label.
        sideText.setText(TradeUtils.getBuyOrSellForAssetReportList(stockTradingModel.type + "", context));
    }

    /**
     * Caches one row's views so that reuse skips findViewById. There is one instance per inflated
     * row, stored as that row's tag.
     */
    static class ReportStockTradingViewHolder {
        private TextView timeText, symbolText, sideText, quantityText, priceText, costText;
        private LinearLayout rowLayout;
    }
}
