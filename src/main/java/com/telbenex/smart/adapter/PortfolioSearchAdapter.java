/*
 * ListView adapter for portfolio search results. Each row shows one portfolio name, and the list
 * shows at most 20 rows. updateAdapterDatas replaces the content and redraws.
 */
package com.telbenex.smart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbenex.smart.R;
import com.telbenex.smart.model.PortfolioAll;

import java.util.ArrayList;

public class PortfolioSearchAdapter extends BaseAdapter {

    /**
     * The adapter's own list, which updateAdapterDatas fills by copying.
     */
    public ArrayList<PortfolioAll> list;
    private LayoutInflater inflater;
    private Context context;

    public PortfolioSearchAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the visible rows: with 35 results getCount returns 20, so only the first 20 are
        // shown while the list still holds all 35.
        if (list.size() >= 20) {
            return 20;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        private TextView nameText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A recycled row already holds its ViewHolder in its tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView != null) {
            view = convertView;
            holder = (ViewHolder) view.getTag();

        } else {
            view =  inflater.inflate(R.layout.item_portfolio_search, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) view.findViewById(R.id.name);
            view.setTag(holder);
        }

        holder.nameText.setText(list.get(position).portfolioName);
        return view;
    }

    public void updateAdapterDatas(ArrayList<PortfolioAll> mDataList) {
        // The list is cleared before copying, so a null argument empties the results, and the
        // caller's list is never shared.
        list.clear();
        if (mDataList != null) {
            list.addAll(mDataList);
        }
        notifyDataSetChanged();
    }
}
