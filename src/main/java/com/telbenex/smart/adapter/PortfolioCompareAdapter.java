package com.telbenex.smart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenex.smart.R;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.model.open.RiskStyleResult;

import java.util.List;

/**
 * ListView adapter for a portfolio comparison: each row shows a symbol item's code, its name, its
 * weight before and after, and an arrow between the two. Rows are recycled through a ViewHolder
 * stored in the view tag. updateData swaps in a new list reference and redraws.
 */
public class PortfolioCompareAdapter extends BaseAdapter {

    /**
     * Backing list; getCount, getItem and getView all assume it is non-null.
     */
    private List symbolItems;
    private Context context;

    //构造函数
    public PortfolioCompareAdapter(Context context, List<RiskStyleResult.SymbolItem> symbolItems){
        this.context = context;
        this.symbolItems = symbolItems;
    }

    @Override
    public int getCount() {
        return symbolItems.size();
    }

    @Override
    public Object getItem(int position) {
        return symbolItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<RiskStyleResult.SymbolItem> getListData() {
        return symbolItems;
    }

    /**
     * Caches the five child views so recycled rows skip findViewById.
     */
    class ViewHolder {
        private TextView symbolText;
        private TextView nameText;
        private TextView beforeText;
        private TextView afterText;
        private ImageView arrowImage;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A recycled row already carries the holder that was set as its tag when it was first
        // inflated.
        if (convertView != null) {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.portfolio_compare_lv_item, null);
            holder = new ViewHolder();
            holder.symbolText = view.findViewById(R.id.portfolio_compare_lv_item_tv_symbol);
            holder.nameText = view.findViewById(R.id.portfolio_compare_lv_item_tv_name);
            holder.beforeText = view.findViewById(R.id.portfolio_compare_lv_item_tv_before);
            holder.afterText = view.findViewById(R.id.portfolio_compare_lv_item_tv_after);
            holder.arrowImage = view.findViewById(R.id.portfolio_compare_lv_item_iv_arrow);
            view.setTag(holder);
        }

        // The arrow is hidden when the symbol is empty or equals "----"; INVISIBLE, unlike GONE,
        // keeps its space so the columns stay aligned.
        if (TextUtils.isEmpty(((RiskStyleResult.SymbolItem)symbolItems.get(position)).symbol)
                || "----".equals(((RiskStyleResult.SymbolItem)symbolItems.get(position)).symbol)) {
            holder.arrowImage.setVisibility(View.INVISIBLE);
        } else {
            holder.arrowImage.setVisibility(View.VISIBLE);
        }

        holder.symbolText.setText(((RiskStyleResult.SymbolItem)symbolItems.get(position)).symbol);
        holder.nameText.setText(((RiskStyleResult.SymbolItem)symbolItems.get(position)).name);
        // percent and afterPercent are each rendered through the BBEnvHelper formatter in percent
        // mode.
        holder.beforeText.setText(BBEnvHelper.decimalFormatter(((RiskStyleResult.SymbolItem)symbolItems.get(position)).percent).percent().getResult());
        holder.afterText.setText(BBEnvHelper.decimalFormatter(((RiskStyleResult.SymbolItem)symbolItems.get(position)).afterPercent).percent().getResult());
        return view;
    }

    /**
     * The list is adopted by reference, not copied, so later changes the caller makes to it appear
     * on the next redraw.
     */
    public void updateData(List<RiskStyleResult.SymbolItem> symbolItems) {
        this.symbolItems = symbolItems;
        notifyDataSetChanged();
    }
}
