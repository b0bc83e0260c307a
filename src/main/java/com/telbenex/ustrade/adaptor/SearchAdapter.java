/*
 * Shows CapitalSymbol stock search results as rows with a display name, a symbol and a market
 * icon, capped at the first 20 results. updateAdapterDatas swaps in a new result list, or clears
 * the current one on null, then notifies the list. Each row's text color and icon come from the
 * symbol's StockType string.
 */
package com.telbenex.ustrade.adaptor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenex.ustrade.R;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.utils.DataDealUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter {

    private Context context;

    /**
     * Starts as an empty list. After updateAdapterDatas with a non-null argument it is the
     * caller's result list itself.
     */
    private List items;

    private LayoutInflater inflater;

    public SearchAdapter(Context context, List<CapitalSymbol> items) {
        this.context = context;
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    public void updateAdapterDatas(List<CapitalSymbol> searchResult){
        // On null the current list is cleared in place, so a list handed in by an earlier call is
        // emptied too.
        if(searchResult == null){
            items.clear();
        }else{
            items = searchResult;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the row count at 20: 35 results show 20 rows and 7 results show 7. The list never
        // asks for items past index 19.
        if(items.size() >= 20){
            return 20;
        }else {
            return items.size();
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        SearchAdapter.ViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (SearchAdapter.ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_search, null);
            viewHolder = new SearchAdapter.ViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            viewHolder.symbolView = (TextView) convertView.findViewById(R.id.symbol);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(viewHolder);
        }

        String symbol = ((CapitalSymbol) items.get(position)).Symbol;
        viewHolder.nameView.setText(DataDealUtil.getShowName((CapitalSymbol) items.get(position)));
        viewHolder.symbolView.setText(symbol);
        // StockType is parsed as an integer to pick the color, so a non-numeric value throws
        // NumberFormatException here. Type 1 gets SC10 and every other type gets gray. Both
        // branches set a color because rows are recycled.
        if((Integer.parseInt((( CapitalSymbol)items.get(position)).StockType)) != 1){
            viewHolder.nameView.setTextColor(Color.GRAY);
            viewHolder.symbolView.setTextColor(Color.GRAY);
        }else {
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.SC10));
            viewHolder.symbolView.setTextColor(context.getResources().getColor(R.color.SC10));
        }

        // "2" hides the icon, "1" shows the US icon and "3" shows the HK icon. Any other value
        // hides the icon.
        if(((CapitalSymbol) items.get(position)).StockType.equals("2")){
            viewHolder.iconView.setVisibility(View.GONE);
        }
        else if(((CapitalSymbol) items.get(position)).StockType.equals("1")){
            viewHolder.iconView.setVisibility(View.VISIBLE);
            viewHolder.iconView.setImageResource(R.drawable.icon_us);
        }else if(((CapitalSymbol) items.get(position)).StockType.equals("3")){
            viewHolder.iconView.setVisibility(View.VISIBLE);
            viewHolder.iconView.setImageResource(R.drawable.icon_hk);
        }else {
            viewHolder.iconView.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        private TextView nameView;

        private TextView symbolView;

        private ImageView iconView;
    }
}
