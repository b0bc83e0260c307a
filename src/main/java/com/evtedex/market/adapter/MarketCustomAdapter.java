/*
 * Adapter for a pinned-header list of market rows built from GeneralStockModel items. setData
 * replaces the backing list, and getView binds each row through one of four branches: NewSymbol
 * instances, rows whose UpDown is "new_symbol", Type 2 rows with an issue price, and ordinary
 * quotes. The first row of each group, split by Type or UpDown, shows an inline header tagged with
 * a string resource id, and tapping it opens a ranking screen keyed by that tag. The list view
 * calls getPinnedHeaderState and configurePinnedHeader for the floating header. Neutral colours
 * come from the theme preference, and rise and fall colours are set lazily from the "isRed"
 * preference.
 */
package com.evtedex.market.adapter;

import a.bbae.weight.customlistview.BBAEPageListView;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.model.GeneralStockModel;
import com.evtedex.commonlib.model.NewSymbol;
import com.evtedex.commonlib.model.TradingStatusEnum;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.DataDealUtil;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.DensityUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.market.R;
import com.evtedex.market.activity.ranking.PlateRankingActivity;
import com.evtedex.market.activity.ranking.StockRankingActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MarketCustomAdapter extends BaseAdapter implements BBAEPageListView.PinnedHeaderAdapter, View.OnClickListener {
    /**
     * Backing rows, each expected to be a GeneralStockModel, since getView and the grouping
     * helpers cast every element to it. It is created in the constructor, so setData can clear and
     * refill it in place.
     */
    private List dataList;
    private LayoutInflater inflater;
    private BaseActivity activity;
    /**
     * When false, getView hides every row's inline header. Changing it does not refresh the list,
     * so it takes effect from the next bind.
     */
    private boolean showHeader = true;
    /**
     * Rise and fall colours stay 0 until initColor runs, which getView triggers while upColor is
     * not positive.
     */
    private int upColor;
    private int downColor;
    /**
     * Neutral and unchanged-price colours, chosen once in the constructor from the theme
     * preference.
     */
    private int defaultColor;
    private int flatColor;

    public MarketCustomAdapter(BaseActivity activity) {
        this.activity = activity;
        dataList = new ArrayList<GeneralStockModel>();
        inflater = LayoutInflater.from(this.activity);
        // With "isWhiteStyle" set, neutral text uses SC4 and unchanged prices use SC6; otherwise
        // they use SC1 and SC3.
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            defaultColor = activity.getResources().getColor(R.color.SC4);
            flatColor = activity.getResources().getColor(R.color.SC6);
        } else {
            defaultColor = activity.getResources().getColor(R.color.SC1);
            flatColor = activity.getResources().getColor(R.color.SC3);
        }
    }

    /**
     * True only when the next row has a different Type; UpDown is not compared here. For the final
     * row, getItem(position + 1) returns null, so the result is false. Example: Types [1, 1, 4]
     * give true only at position 1.
     */
    private boolean isLastInGroup(int position) {
        GeneralStockModel model = (GeneralStockModel) getItem(position);
        GeneralStockModel modelNext = (GeneralStockModel) getItem(position + 1);
        if (model != null && modelNext != null) {
            // Boxing model.Type lets equals compare it by value with the auto-boxed Type of the
            // neighbour.
            if (!(Integer.valueOf(model.Type)).equals(modelNext.Type)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Row 0 always starts a group, and later rows start one when their Type or UpDown differs from
     * the row before. Example: Type 1 "up" followed by Type 1 "down" starts a new group at the
     * second row. Negative positions return false before getItem is reached.
     */
    private boolean isFirstInGroup(int position) {
        if (position == 0) {
            return true;
        } else if (position < 0) {
            return false;
        }
        GeneralStockModel model = (GeneralStockModel) getItem(position);
        GeneralStockModel modelNext = (GeneralStockModel) getItem(position - 1);
        if (model != null && modelNext != null) {
            if (!(Integer.valueOf(model.Type)).equals(modelNext.Type)) {
                return true;
            } else if (!model.UpDown.equals(modelNext.UpDown)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Only Types 1 and 4 set the floating title, using the up list when UpDown is "up" and the
     * down list for any other value. For other Types, the title keeps whatever text it last had.
     */
    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        GeneralStockModel model = (GeneralStockModel) getItem(position);
        int type = model.Type;
        TextView title = ((TextView) header.findViewById(R.id.title));
        if (type == 1) {
            if (model.UpDown.equals("up")) {
                title.setText(activity.getResources().getString(R.string.us_up_list));
            } else {
                title.setText(activity.getResources().getString(R.string.us_down_list));
            }
        } else if (type == 4) {
            if (model.UpDown.equals("up")) {
                title.setText(activity.getResources().getString(R.string.china_up_list));
            } else {
                title.setText(activity.getResources().getString(R.string.china_down_list));
            }
        }
    }

    @Override
    public int getCount() {
        int size = 0;
        if (dataList != null) {
            size = dataList.size();
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end yield null instead of throwing, and isLastInGroup relies on
        // this for the final row.
        Object result = null;
        if (dataList != null && position < getCount()) {
            result = dataList.get(position);
        }
        return result;
    }

    /**
     * The position itself serves as the id, so ids follow row order rather than the symbol shown.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns 0 for an empty list or a negative position, 2 on the last row of a Type group, and 1
     * otherwise. Example: Types [1, 1, 4] give 1 at position 0 and 2 at position 1.
     */
    @Override
    public int getPinnedHeaderState(int position) {
        // 0: gone, 1: visible, 2: pushed up
        int state = 0;
        if (getCount() == 0 || position < 0) {
            return state;
        }
        if (isLastInGroup(position)) {
            state = 2;
        } else {
            state = 1;
        }
        return state;
    }

    /**
     * Caches a row's child views and is stored as the row's tag, so recycled rows skip the
     * findViewById lookups.
     */
    static class ItemViewHolder {
        TextView title;
        RelativeLayout header;
        TextView content;
        TextView contentHold;
        ImageView typeIcon;
        TextView price;
        TextView risingRate;
        TextView currentPrice;
        TextView upDownText;
        TextView stopText;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GeneralStockModel item = (GeneralStockModel) getItem(position);
        final View contentView;
        ItemViewHolder itemHolder = null;

        if (convertView == null) {
            // Inflating with a null root means the layout's root layout params are not resolved
            // against the list.
            contentView = inflater.inflate(R.layout.listview_item, null);
            itemHolder = new ItemViewHolder();
            itemHolder.title = ((TextView) contentView.findViewById(R.id.title));
            itemHolder.header = ((RelativeLayout) contentView.findViewById(R.id.header));
            itemHolder.content = ((TextView) contentView.findViewById(R.id.content));
            itemHolder.contentHold = ((TextView) contentView.findViewById(R.id.content_hold));
            itemHolder.typeIcon = ((ImageView) contentView.findViewById(R.id.iv_type));
            itemHolder.price = ((TextView) contentView.findViewById(R.id.tv_price));
            itemHolder.risingRate = ((TextView) contentView.findViewById(R.id.tv_rising_rate));
            itemHolder.currentPrice = ((TextView) contentView.findViewById(R.id.tv_current_price));
            itemHolder.upDownText = (TextView) contentView.findViewById(R.id.tv_updown);
            itemHolder.stopText = (TextView) contentView.findViewById(R.id.tv_stop);
            contentView.setTag(itemHolder);
        } else {
            contentView = convertView;
            itemHolder = (ItemViewHolder) convertView.getTag();
        }
        // Every bind resets visibility from Type, so an INVISIBLE icon left by the StockType
        // switch on a recycled row does not carry over. Type 0 rows drop the symbol and icon and
        // indent the name by 20dp instead.
        if (item.Type == 0) {
            itemHolder.contentHold.setVisibility(View.GONE);
            itemHolder.typeIcon.setVisibility(View.GONE);
            itemHolder.content.setPadding(DensityUtil.dip2px(activity, 20.0F), 0, 0, 0);
        } else {
            itemHolder.contentHold.setVisibility(View.VISIBLE);
            itemHolder.typeIcon.setVisibility(View.VISIBLE);
            itemHolder.content.setPadding(0, 0, 0, 0);
        }
        // The branches are tested in order, so a NewSymbol row always takes this one, whatever its
        // UpDown or Type. It shows the apply price in ¥ in the price slot and the apply date in
        // the rate slot, both in the neutral colour.
        if (getItem(position) instanceof NewSymbol) {
            final GeneralStockModel item1 = (NewSymbol) getItem(position);

            itemHolder.content.setText(DataDealUtil.getShowName(item1.ChineseName, item1.Name, item1.twName, item1.esName, item1.Symbol));
            String priceString = BBEnvHelper.decimalFormatter(item1.ApplyPrice).split().currency().currencySymbol("\u00a5").getResult();
            itemHolder.price.setText(priceString);

            itemHolder.risingRate.setVisibility(View.VISIBLE);
            // Dates containing "AM" or "PM" go through fromEnglish2ymd; any other value, including
            // an empty one, goes to fomat2Day.
            if (!TextUtils.isEmpty(item1.StrApplyDate) && (item1.StrApplyDate.contains("AM") || item1.StrApplyDate.contains("PM"))) {
                itemHolder.risingRate.setText(DateUtils.fromEnglish2ymd(item1.StrApplyDate));
            } else {
                itemHolder.risingRate.setText(DateUtils.fomat2Day(item1.StrApplyDate));
            }
            itemHolder.contentHold.setText(item1.Symbol);
            itemHolder.currentPrice.setText(activity.getResources().getString(R.string.reply_price));
            itemHolder.upDownText.setText(activity.getResources().getString(R.string.reply_time));
            itemHolder.price.setTextColor(defaultColor);
            itemHolder.risingRate.setTextColor(defaultColor);
            itemHolder.typeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_sh));
            itemHolder.stopText.setVisibility(View.GONE);
        } else if ("new_symbol".equals(((GeneralStockModel) getItem(position)).UpDown)) {
            final GeneralStockModel item1 = (GeneralStockModel) getItem(position);

            itemHolder.content.setText(DataDealUtil.getShowName(item1.ChineseName, item1.Name, item1.twName, item1.esName,
                    item1.Symbol));
            String priceString = BBEnvHelper.decimalStrategy().displayOther(item1.ApplyPrice)
                    .currency().currencySymbol("\u00a5").split().getResult();
            itemHolder.price.setText(priceString);
            itemHolder.risingRate.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item1.StrApplyDate) && (item1.StrApplyDate.contains("AM") || item1.StrApplyDate.contains("PM"))) {
                itemHolder.risingRate.setText(DateUtils.fromEnglish2ymd(item1.StrApplyDate));
            } else {
                itemHolder.risingRate.setText(DateUtils.fomat2Day(item1.StrApplyDate));
            }
            itemHolder.contentHold.setText(item1.Symbol);
            itemHolder.currentPrice.setText(activity.getResources().getString(R.string.reply_price));
            itemHolder.upDownText.setText(activity.getResources().getString(R.string.reply_time));
            itemHolder.price.setTextColor(defaultColor);
            itemHolder.risingRate.setTextColor(defaultColor);
            itemHolder.typeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_sh));
            itemHolder.stopText.setVisibility(View.GONE);
        } else if (((GeneralStockModel) getItem(position)).Type == 2 && ((GeneralStockModel) getItem(position)).IssPrice != null) {
            final GeneralStockModel item1 = (GeneralStockModel) getItem(position);
            if (upColor <= 0) {
                boolean collect = SPUtility.getBoolean2SP("isRed");
                initColor(collect);
            }
            itemHolder.content.setText(DataDealUtil.getShowName(item1.ChineseName, item1.Name, item1.twName, item1.esName, item1.Symbol));

            String priceString = BBEnvHelper.decimalFormatter(item1.Last).split().currency().currencySymbol("\u00a5").getResult();
            itemHolder.price.setText(priceString);

            itemHolder.risingRate.setVisibility(View.VISIBLE);
            String priceString1 = BBEnvHelper.decimalFormatter(item1.IssPrice).split().currency().currencySymbol("\u00a5").getResult();
            itemHolder.risingRate.setText(priceString1);
            itemHolder.contentHold.setText(item1.Symbol);
            itemHolder.currentPrice.setText(activity.getResources().getString(R.string.now_price));
            itemHolder.upDownText.setText(activity.getResources().getString(R.string.detail_fxj));
            BigDecimal change = item1.ChangeFromPreviousClose;
            if (change != null && change.compareTo(BigDecimal.ZERO) != 0) {
                if (BigDecimalUtility.isChangeUp(change)) {
                    itemHolder.price.setTextColor(upColor);
                } else {
                    itemHolder.price.setTextColor(downColor);
                }
            } else {
                itemHolder.price.setTextColor(flatColor);
            }
            itemHolder.risingRate.setTextColor(defaultColor);
            itemHolder.typeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_sh));
            itemHolder.stopText.setVisibility(View.GONE);

        } else {
            // Fallback for ordinary quotes. Price and rate share a colour taken from
            // PercentChangeFromPreviousClose: for example, 0 gives the flat colour and a rise
            // gives upColor, which depends on the "isRed" preference.
            if (upColor <= 0) {
                boolean collect = SPUtility.getBoolean2SP("isRed");
                initColor(collect);
            }
            final GeneralStockModel item1 = (GeneralStockModel) getItem(position);

            itemHolder.content.setText(DataDealUtil.getShowName(item1.ChineseName, item1.Name, item1.twName, item1.esName, item1.Symbol));
            BigDecimal pPrice = item1.PercentChangeFromPreviousClose;
            if (pPrice != null) {
                if (pPrice.compareTo(BigDecimal.ZERO) == 0) {
                    itemHolder.price.setTextColor(flatColor);
                    itemHolder.risingRate.setTextColor(flatColor);
                } else {
                    if (CommonUtility.isChangeUp(item1.PercentChangeFromPreviousClose)) {
                        itemHolder.price.setTextColor(upColor);
                        itemHolder.risingRate.setTextColor(upColor);
                    } else {
                        itemHolder.price.setTextColor(downColor);
                        itemHolder.risingRate.setTextColor(downColor);
                    }
                }
                String riseString = BBEnvHelper.decimalFormatter(item1.PercentChangeFromPreviousClose).percent().getResult();
                itemHolder.risingRate.setText(riseString);
            }
            final TradingStatusEnum mTradingStatus = item1.TradingStatus;
            // Trading statuses HL and HS replace the rate with the stop label; any other status,
            // including null, shows the rate.
            if (mTradingStatus != null && (TradingStatusEnum.HL == mTradingStatus || TradingStatusEnum.HS == mTradingStatus)) {
                itemHolder.risingRate.setVisibility(View.GONE);
                itemHolder.stopText.setVisibility(View.VISIBLE);
            } else {
                itemHolder.risingRate.setVisibility(View.VISIBLE);
                itemHolder.stopText.setVisibility(View.GONE);
            }
            // The last price's symbol follows Currency: "USD" gives "$", "HKD" gives "HK$", and
            // any other value keeps ¥.
            String symbol = "\u00a5";
            if ("USD".equals(item1.Currency)) {
                symbol = "$";
            } else if ("HKD".equals(item1.Currency)) {
                symbol = "HK$";
            }

            String priceString = BBEnvHelper.decimalFormatter(item1.Last).currency().currencySymbol(symbol).split().getResult();
            itemHolder.price.setText(priceString);

            itemHolder.contentHold.setText(item1.Symbol);
            itemHolder.currentPrice.setText(activity.getResources().getString(R.string.now_price));
            itemHolder.upDownText.setText(activity.getResources().getString(R.string.attention_persent));
            // StockType 2 and 3 pick an exchange badge; 1 and any other value make the icon
            // INVISIBLE, so it still keeps its space in the row.
            switch (item1.StockType) {
                case 1:
                    itemHolder.typeIcon.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    itemHolder.typeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_sh));
                    break;
                case 3:
                    itemHolder.typeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_hk));
                    break;
                default:
                    itemHolder.typeIcon.setVisibility(View.INVISIBLE);
                    break;
            }
        }
        if (showHeader) {
            if (isFirstInGroup(position)) {
                GeneralStockModel model = (GeneralStockModel) getItem(position);
                String upType = model.UpDown;
                // The header tag holds a string resource id chosen by stockRankingType and UpDown,
                // or 0 for a hidden header, and both the title below and onClick read it. Example:
                // stockRankingType 3 with UpDown "up" tags HKD_INCREASING_RANKING, which the title
                // then shows as up_list.
                switch (model.stockRankingType) {
                    case 0:
                        if (upType.equals("plate")) {
                            itemHolder.header.setTag(com.evtedex.commonlib.R.string.RMB_HOT_PLATE);
                            // Plate and leading headers blank the currentPrice column, so onClick
                            // passes an empty list_title2 for them.
                            itemHolder.currentPrice.setText("");
                        } else if (upType.equals("leading")) {
                            itemHolder.header.setTag(com.evtedex.commonlib.R.string.led_up_list);
                            itemHolder.currentPrice.setText("");
                        } else {
                            itemHolder.header.setTag(0);
                        }
                        break;
                    case 1:
                        if (upType.equals("up")) {
                            itemHolder.header.setTag(com.evtedex.commonlib.R.string.us_up_list);
                        } else {
                            itemHolder.header.setTag(com.evtedex.commonlib.R.string.us_down_list);
                        }
                        break;
                    case 2:
                        if (upType.equals("up")) {
                            itemHolder.header.setTag(com.evtedex.commonlib.R.string.RMB_INCREASING__RANKING);
                        } else if (upType.equals("down")) {
                            itemHolder.header.setTag(com.evtedex.commonlib.R.string.RMB_DROPING_RANKING);
                        } else if (upType.equals("leading")) {
                            itemHolder.header.setTag(com.evtedex.commonlib.R.string.led_up_list);
                            itemHolder.currentPrice.setText("");
                        } else if (upType.equals("new_symbol_market")) {
                            itemHolder.header.setTag(com.evtedex.commonlib.R.string.RMB_NEW_SYMBOL_MARKET);
                        } else if (upType.equals("new_symbol")) {
                            itemHolder.header.setTag(com.evtedex.commonlib.R.string.RMB_NEW_SYMBOL);
                        }
                        break;
                    case 3:
                        if (upType.equals("up")) {
                            itemHolder.header.setTag(com.evtedex.commonlib.R.string.HKD_INCREASING_RANKING);
                        } else {
                            itemHolder.header.setTag(com.evtedex.commonlib.R.string.HKD_DROPING_RANKING);
                        }
                        break;
                    case 4:
                        if (upType.equals("up")) {
                            itemHolder.header.setTag(com.evtedex.commonlib.R.string.china_up_list);
                        } else {
                            itemHolder.header.setTag(com.evtedex.commonlib.R.string.china_down_list);
                        }
                        break;
                    case 5:
                        if (upType.equals("new_symbol")) {
                            itemHolder.header.setTag(com.evtedex.commonlib.R.string.RMB_NEW_SYMBOL);
                        } else if (upType.equals("up")) {
                            itemHolder.header.setTag(com.evtedex.commonlib.R.string.RMB_HKD_SH_HK_INCREASING);
                        } else {
                            itemHolder.header.setTag(com.evtedex.commonlib.R.string.RMB_HKD_SH_HK_DROPING);
                        }
                        break;
                    default:
                        itemHolder.header.setTag(0);
                        break;
                }
                // Each shown header gets this adapter as its click listener, and onClick reads the
                // tag set just above.
                itemHolder.header.setOnClickListener(this);
                final int intVal = (Integer) itemHolder.header.getTag();
                // Increasing and dropping rankings collapse to the generic up and down list
                // titles. Every other non-zero tag is shown as its own string; a tag of 0 hides
                // the header.
                if (intVal == com.evtedex.commonlib.R.string.HKD_INCREASING_RANKING ||
                        intVal == com.evtedex.commonlib.R.string.RMB_INCREASING__RANKING ||
                        intVal == com.evtedex.commonlib.R.string.RMB_HKD_SH_HK_INCREASING) {
                    itemHolder.title.setText(activity.getResources().getString(com.evtedex.commonlib.R.string.up_list));
                } else if (intVal == com.evtedex.commonlib.R.string.HKD_DROPING_RANKING ||
                        intVal == com.evtedex.commonlib.R.string.RMB_DROPING_RANKING ||
                        intVal == com.evtedex.commonlib.R.string.RMB_HKD_SH_HK_DROPING) {
                    itemHolder.title.setText(activity.getResources().getString(com.evtedex.commonlib.R.string.down_list));
                } else if (intVal != 0) {
                    itemHolder.title.setText(activity.getResources().getString(((Integer) itemHolder.header.getTag())));
                }
                itemHolder.header.setVisibility(intVal != 0 ? View.VISIBLE : View.GONE);
            } else {
                // Rows that do not start a group hide the header, so a recycled row does not keep
                // one from its earlier position.
                itemHolder.header.setVisibility(View.GONE);
            }
        } else {
            itemHolder.header.setVisibility(View.GONE);
        }
        return contentView;
    }

    /**
     * isRed true gives SC9 for rises and SC8 for falls; false swaps the two.
     */
    public void initColor(boolean isRed) {
        if (isRed) {
            upColor = activity.getResources().getColor(R.color.SC9);
            downColor = activity.getResources().getColor(R.color.SC8);
        } else {
            upColor = activity.getResources().getColor(R.color.SC8);
            downColor = activity.getResources().getColor(R.color.SC9);
        }
    }

    /**
     * Opens the ranking screen for a tapped header. activity.hasListclick is shared with the
     * activity: once set, further taps only record the tracking event and return, so a quick
     * second tap starts no second screen. This method never clears it.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        TextView mHeadText = ((TextView) v.findViewById(R.id.title));
        if (activity.hasListclick) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        activity.hasListclick = true;
        Intent intent;
        // Headers titled with the leading list or the hot list open PlateRankingActivity; all
        // others open StockRankingActivity.
        if (mHeadText.getText().equals(activity.getResources().getString(R.string.led_up_list))
                || mHeadText.getText().equals(activity.getResources().getString(R.string.hot_list))) {
            intent = new Intent(activity, PlateRankingActivity.class);
        } else {
            intent = new Intent(activity, StockRankingActivity.class);
        }
        // The tag's string resource id and the texts of the header's three column labels go along
        // as extras. findViewById on v searches only inside the tapped header.
        intent.putExtra("STOCK_SYMBOL_TITLE", ((Integer) v.getTag()).intValue());
        intent.putExtra("list_title1", ((TextView) v.findViewById(R.id.tv_stockname)).getText());
        intent.putExtra("list_title2", ((TextView) v.findViewById(R.id.tv_current_price)).getText());
        intent.putExtra("list_title3", ((TextView) v.findViewById(R.id.tv_updown)).getText());
        activity.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A null list is ignored and the old rows stay. Otherwise the elements are copied into
     * dataList, so later changes to the caller's list object do not reach the adapter until
     * setData is called again.
     */
    public void setData(List<GeneralStockModel> symbolList) {
        if (symbolList == null) {
            return;
        }
        dataList.clear();
        dataList.addAll(symbolList);
        notifyDataSetChanged();
    }

    /**
     * No refresh is triggered here; the new value applies when rows are next bound.
     */
    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }
}
