/*
 * Binds a list of CapitalSymbol rows to a list view, one row per symbol, showing name, last price
 * and change from previous close, plus held amount and profit figures when the symbol is a
 * position. Up and down colours are chosen once in the constructor from the isRed preference and
 * shared by every row. getView reuses recycled rows through a ViewHolder stored as the view's tag,
 * and calls showEnableAmount for position rows. Most overridden methods first offer the call to
 * PatchProxy and return the patched result when it reports the call as supported.
 */
package com.telbenex.ustrade.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenex.ustrade.R;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.DataDealUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ViewUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.util.List;

public class QuicktradeAdapter extends BaseAdapter {
    /**
     * Redirect hook read by each PatchProxy.proxy call in this class; when a call reports
     * isSupported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private List<CapitalSymbol> symbolList;
    private LayoutInflater inflater;
    /**
     * Colour for an unchanged price, used only when PercentChangeFromPreviousClose is exactly
     * zero.
     */
    private int helpcolor;
    private int upColor;
    private int downColor;

    public QuicktradeAdapter(Context context, List<CapitalSymbol> symbolList, int helpcolor) {
        this.context = context;
        this.symbolList = symbolList;
        this.helpcolor = helpcolor;
        // The preference is read only here, so changing it affects adapters built afterwards, not
        // this one.
        boolean isRed = SPUtility.getBoolean2SP("isRed");
        inflater = LayoutInflater.from(context);
        // isRed true gives rising values SC9 and falling values SC8; false swaps the two.
        if (isRed) {
            upColor = context.getResources().getColor(R.color.SC9);
            downColor = context.getResources().getColor(R.color.SC8);
        } else {
            upColor = context.getResources().getColor(R.color.SC8);
            downColor = context.getResources().getColor(R.color.SC9);
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3924, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null list counts as empty, so the list view shows no rows.
        if (null != symbolList) return symbolList.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 3925, new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Indexes the list directly, so position must lie within 0 to getCount() - 1.
        return symbolList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 3926,
                new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder as tag, so the findViewById lookups run
        // only for newly inflated rows.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // Inflated without a parent, so the item root's layout params are not applied.
            convertView = inflater.inflate(R.layout.item_quicktrade, null);
            viewHolder = new ViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
            viewHolder.posiText = convertView.findViewById(R.id.posi);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            viewHolder.percentText = (TextView) convertView.findViewById(R.id.percent);
            viewHolder.statusText = convertView.findViewById(R.id.status);
            viewHolder.statusPercentText = convertView.findViewById(R.id.statuspercent);
            viewHolder.positionLayout = convertView.findViewById(R.id.myre);
            // Storing the holder here is what lets the recycled branch above find it.
            convertView.setTag(viewHolder);
        }
        viewHolder.nameText.setText(DataDealUtil.getShowName(symbolList.get(position)));
        // Rows are recycled, so each branch sets positionLayout's visibility explicitly; a
        // non-position row would otherwise keep a previous row's profit figures.
        if (symbolList.get(position).IsPosition) {
            viewHolder.positionLayout.setVisibility(View.VISIBLE);
            viewHolder.posiText.setVisibility(View.VISIBLE);
            showEnableAmount(viewHolder.posiText, position);

            // BigDecimal.compareTo returns -1, 0 or 1, so == 1 means strictly positive; zero
            // income takes the down colour.
            if (symbolList.get(position).IncomeBalance.compareTo(new BigDecimal(0)) == 1) {
                viewHolder.statusText.setTextColor(upColor);
                viewHolder.statusPercentText.setTextColor(upColor);
            } else {
                viewHolder.statusText.setTextColor(downColor);
                viewHolder.statusPercentText.setTextColor(downColor);
            }

            // The plus sign follows PercentIncomeBalance while the colour above follows
            // IncomeBalance; e.g. a PercentIncomeBalance of 2.5 produces "[+", the ToDecimal2 text
            // of 2.5, then "%]", and a negative value gets no added sign.
            if (symbolList.get(position).PercentIncomeBalance.compareTo(new BigDecimal(0)) == 1) {
                viewHolder.statusText.setText("+" + BigDecimalUtility.ToDecimal3(symbolList.get(position).IncomeBalance));
                viewHolder.statusPercentText.setText("[+" + BigDecimalUtility.ToDecimal2(symbolList.get(position).PercentIncomeBalance) + "%]");
            } else {
                viewHolder.statusText.setText("" + BigDecimalUtility.ToDecimal3(symbolList.get(position).IncomeBalance));
                viewHolder.statusPercentText.setText("[" + BigDecimalUtility.ToDecimal2(symbolList.get(position).PercentIncomeBalance) + "%]");
            }
        } else {
            // Non-position rows show the ticker in posiText and hide the whole position block.
            viewHolder.posiText.setText(symbolList.get(position).Symbol);
            viewHolder.positionLayout.setVisibility(View.GONE);
        }

        // Three-way colouring: positive takes upColor, exactly zero takes helpcolor, negative
        // takes downColor.
        if (symbolList.get(position).PercentChangeFromPreviousClose.compareTo(new BigDecimal(0)) == 1) {
            viewHolder.percentText.setTextColor(upColor);
        } else if (symbolList.get(position).PercentChangeFromPreviousClose.compareTo(new BigDecimal(0)) == 0) {
            viewHolder.percentText.setTextColor(helpcolor);
        } else {
            viewHolder.percentText.setTextColor(downColor);
        }

        viewHolder.price.setText("$" + BigDecimalUtility.ToDecimal3(symbolList.get(position).Last));
        // Only positive changes get an explicit plus; zero and negative values appear as
        // ToDecimal2 returns them.
        if (symbolList.get(position).PercentChangeFromPreviousClose.compareTo(new BigDecimal(0)) == 1) {
            viewHolder.percentText.setText("+" + BigDecimalUtility.ToDecimal2(symbolList.get(position).PercentChangeFromPreviousClose) + "%");
        } else {
            viewHolder.percentText.setText(BigDecimalUtility.ToDecimal2(symbolList.get(position).PercentChangeFromPreviousClose) + "%");
        }
        return convertView;
    }

    /**
     * Fills the held-amount label for the row at position from its EnableAmount; getView calls it
     * only for position rows.
     */
    private void showEnableAmount(TextView view, int position) {
        if (PatchProxy.proxy(new Object[]{view, position}, this, changeQuickRedirect, false, 3927, new Class[]{TextView.class, int.class}, void.class).isSupported) {
            return;
        }
        // 显示格式随地区而定
        int countryCode = ViewUtil.getCountryCode();
        // Country code 2 shows the integer amount followed by getShares' unit text for that
        // amount; any other code places the amount between the trde_ky and trde_g strings.
        if (countryCode == 2) {
            String amount = BigDecimalUtility.toStrInteger(symbolList.get(position).EnableAmount);
            amount = amount + " " + BigDecimalUtility.getShares(context, symbolList.get(position).EnableAmount);
            view.setText(amount);
        } else {
            view.setText(context.getString(R.string.trde_ky) + " " + BigDecimalUtility.toStrInteger(symbolList.get(position).EnableAmount) + " " + context.getString(R.string.trde_g));
        }
    }

    /**
     * Caches a row's child views so rebinding a recycled row needs no view lookups.
     */
    static class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView nameText;
        private TextView posiText;
        private TextView price;
        private TextView percentText;
        private TextView statusText;
        private TextView statusPercentText;
        private RelativeLayout positionLayout;
    }
}
