/*
 * Backs a list of portfolio transfer records, where each row shows the transfer time and one
 * ExchangeView per asset with its name, old and new percentage and symbol. Data arrives through
 * setsmart, updateList or addList, and each of these calls notifyDataSetChanged. Rows are recycled
 * through a ViewHolder that holds the time text and a LinearLayout, lin. getView reuses the
 * children lin already has, adds new ExchangeViews only when the item has more assets than
 * children, and hides any surplus. Children are never removed, so a recycled row keeps as many as
 * the largest item it has shown.
 */
package com.telbenex.smart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.smart.R;
import com.telbenex.smart.model.SmartTransfer;
import com.telbenex.smart.view.ExchangeView;
import com.evtedex.commonlib.utils.date.DateManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class ExchagenAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LayoutInflater inflater;
    private ArrayList<SmartTransfer> transfers;

    private Context context;
    public ExchagenAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        transfers = new ArrayList<>();
        this.context = context;
    }

    /**
     * Keeps the caller's list reference, so appends made later through addList also change the
     * caller's list.
     */
    public void setsmart(ArrayList<SmartTransfer> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 793, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        this.transfers = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 794, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return transfers.size();
    }

    @Override
    public Object getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 795, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // This returns the boxed position rather than a transfer record, and getView reads
        // transfers directly.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 796, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The time is formatted as date plus hour and minute through DateManager.
        SmartTransfer item = transfers.get(i);
        ViewHolder holder = null;
        ViewHolder holder1 = null;
        if (view != null) {
            holder1 = (ViewHolder) view.getTag();
            holder = holder1;
        } else {
            view = inflater.inflate(R.layout.item_exchange, null);
            holder = new ViewHolder();
            /**得到各个控件的对象*/
            holder.time = view.findViewById(R.id.time);
            holder.lin = view.findViewById(R.id.lin);
            view.setTag(holder);
        }
        holder.time.setText(DateManager.getIns().parseYMDAndHM(item.time));
        for(int j = 0;j<item.portfolioAssets.size();j++){
            final SmartTransfer.PortfolioAssetsBean bean = item.portfolioAssets.get(j);
            // getChildAt returns null past the last child. For example, a recycled row with 2
            // children bound to 4 assets updates children 0 and 1, then adds new views for 2 and
            // 3.
            if(holder.lin.getChildAt(j) == null) {
                final ExchangeView view1 = new ExchangeView(context,bean.name,bean.oldPercentage,bean.newPercentage,bean.symbol);
                holder.lin.addView(view1);
            } else {
                final ExchangeView view1 = (ExchangeView) holder.lin.getChildAt(j);
                view1.updateData(bean.name,bean.oldPercentage,bean.newPercentage,bean.symbol);
                // A reused child may have been hidden by an earlier bind with fewer assets, so it
                // is made visible again here.
                view1.setVisibility(View.VISIBLE);
            }
            // After the last asset, surplus children are hidden: a row reused from a 5-asset item
            // showing 3 assets sets children 3 and 4 to GONE. With an empty asset list the loop
            // never runs and the children are hidden after it.
            if(j == item.portfolioAssets.size()-1 && holder.lin.getChildCount() > item.portfolioAssets.size()) {
                for(int k = item.portfolioAssets.size();k<holder.lin.getChildCount();k++) {
                    holder.lin.getChildAt(k).setVisibility(View.GONE);
                }
            }



        }
        if(item.portfolioAssets.isEmpty()) {
            for(int k = 0;k<holder.lin.getChildCount();k++) {
                holder.lin.getChildAt(k).setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * A null argument clears the held list in place. Otherwise the argument becomes the held list,
     * and its reference is kept.
     */
    public void updateList(ArrayList<SmartTransfer> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 797, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (items == null) {
            this.transfers.clear();
        } else {
            this.transfers = items;
        }
        this.notifyDataSetChanged();
    }

    public void addList(ArrayList<SmartTransfer> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 798, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input returns without a redraw.
        if (items == null || items.size() == 0) {
            return;
        }
        this.transfers.addAll(items);
        this.notifyDataSetChanged();
    }

    /**
     * Holds the time label and the asset container for one row. Because lin keeps its ExchangeView
     * children across binds, the holder carries the row's asset views from one bind to the next.
     */
    static class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView time;
        private LinearLayout lin;

    }
}
