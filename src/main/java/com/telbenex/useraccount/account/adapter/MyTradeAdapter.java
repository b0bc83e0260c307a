/*
 * Backs a trade-history RecyclerView that mixes portfolio records and stock entrust records in one
 * list, each wrapped as a RecycleViewItemData whose dataType selects the row kind. The owning
 * fragment fills the list through updateList or the add and clear helpers. getItemViewType reports
 * each row's type, getLayoutID picks its layout, and onBindView wraps the base holder in a
 * type-specific holder. That holder receives the shared network manager, disposable container,
 * handler and colors. A footer row shows the load status held in footerStatus.
 */
package com.telbenex.useraccount.account.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.fragment.MyTradeFragment;
import com.telbenex.useraccount.account.model.PortfolioModel;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.telbenex.useraccount.account.viewHolder.FooterHolder;
import com.telbenex.useraccount.account.viewHolder.PortfolioTradeHistoryHolder;
import com.telbenex.useraccount.account.viewHolder.StockTradeHistoryHolder;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.liberation.adapter.RecyclerBaseAdapter;
import com.evtedex.liberation.adapter.RecyclerBaseViewHolder;
import com.evtedex.liberation.adapter.RecylerOnItemClickListener;
import com.evtedex.liberation.model.RecycleViewItemData;
import com.meituan.robust.patch.annotaion.Modify;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class MyTradeAdapter extends RecyclerBaseAdapter<RecycleViewItemData> {

    public static final int HEADERTYPE_COMPLETE_TITLE = 111;
    public static final int HEADERTYPE_ENTRUST_TITLE = 112;

    /**
     * Set once in the constructor from preferences and passed to every row holder on each bind, so
     * a later preference change only shows with a new adapter.
     */
    private int upColor, downColor, helpcolor;

    private Handler handler;

    private AccountNetManager netManager;

    private CompositeDisposable mCompositeSubscription;

    /**
     * Last value given to setFooterStatus; handed to FooterHolder whenever the footer row binds.
     */
    private int footerStatus;

    private MyTradeFragment tradeFragment;

    /**
     * Values of RecycleViewItemData.dataType; they serve as view types and as keys for
     * getLayoutID. clearTypeData compares against the same numbers written as literals.
     */
    public static final int TYPE_PORTFOLIO = 1888;
    public static final int TYPE_STOCK = 1999;

    public MyTradeAdapter(Context context, Handler handler, AccountNetManager netManager, CompositeDisposable mCompositeSubscription, MyTradeFragment tradeFragment) {
        super(context);
        this.handler = handler;
        this.netManager = netManager;
        this.mCompositeSubscription = mCompositeSubscription;
        this.tradeFragment = tradeFragment;

        initColor();
        initHelpColor();
    }

    /**
     * With the "isRed" preference set, rises use SC9 and falls use SC8; otherwise the two colors
     * are swapped.
     */
    private void initColor() {
        if (SPUtility.getBoolean2SP("isRed")) {
            upColor = context.getResources().getColor(R.color.SC9);
            downColor = context.getResources().getColor(R.color.SC8);
        } else {
            upColor = context.getResources().getColor(R.color.SC8);
            downColor = context.getResources().getColor(R.color.SC9);
        }
    }

    /**
     * The secondary text color depends on the "isWhiteStyle" preference: SC6 when set, SC3
     * otherwise.
     */
    private void initHelpColor() {
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            helpcolor = context.getResources().getColor(R.color.SC6);
        } else {
            helpcolor = context.getResources().getColor(R.color.SC3);
        }
    }

    public List<RecycleViewItemData> getData() {
        return datas;
    }


    /**
     * Removes the given items by equals() without notifying the view, so a notify call is needed
     * for the change to show.
     */
    public void clearStockData(ArrayList<RecycleViewItemData> list) {
        if(datas != null) {
            datas.removeAll(list);
        }
    }

    public void clearPortfolioData(ArrayList<RecycleViewItemData> list) {
        if(datas != null) {
            datas.removeAll(list);
        }
    }

    /**
     * Matches are collected first and removed after the loop, because removing from datas inside
     * the for-each would throw ConcurrentModificationException. Items of any other dataType are
     * kept. Example: headType 5 removes both a portfolio item and a stock item whose HeaderType is
     * 5.
     */
    public void clearTypeData(int headType) {
        ArrayList<RecycleViewItemData> list = new ArrayList<>();
        if(datas != null) {
            for (RecycleViewItemData data : datas) {
                if(data.dataType == 1888) {
                    if(((PortfolioModel)data.getT()).HeaderType == headType) {
                        list.add(data);
                    }
                } else if(data.dataType == 1999) {
                    if(((EntrustModel)data.getT()).HeaderType == headType) {
                        list.add(data);
                    }
                }
            }
            datas.removeAll(list);
        }
    }

    public void addStockData(ArrayList<RecycleViewItemData> list) {
        if(datas != null) {
            datas.addAll(list);
        }
    }

    /**
     * Portfolio rows go to the front of the list, while addStockData appends stock rows at the
     * end; neither notifies the view.
     */
    public void addPortfolioData(ArrayList<RecycleViewItemData> list) {
        if(datas != null) {
            datas.addAll(0, list);
        }
    }

    /**
     * Header positions return 1, and the last position returns 2 when a footer exists; these
     * checks come before any item lookup.
     */
    @Modify
    @Override
    public int getItemViewType(int position) {
        //头 or 尾
        if (isHeader(position)) {
            return 1;
        } else if (footerCount != 0
                && position == getItemCount() - 1) {
            return 2;
        }

        // Any position outside 0 to getItemCount()-1 is reported as a footer instead of indexing
        // datas.
        if(position < 0 || position >= getItemCount()) {
            return 2;
        } else {
            // Content rows index datas directly by position and return its dataType, which is
            // TYPE_PORTFOLIO or TYPE_STOCK for the two known kinds.
            final RecycleViewItemData item = datas.get(position);
            return item.dataType;
        }
    }

    @Override
    public RecyclerBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Each bind wraps the recycled base holder in a new type-specific holder and fills it. Content
     * rows read datas at position minus the header count, and rows of any other dataType are left
     * unbound.
     */
    @Modify
    @Override
    public void onBindView(RecyclerBaseViewHolder holder, int position) {
        if (getItemViewType(position) == 2) {
            FooterHolder footerHolder = new FooterHolder(holder, context);
            footerHolder.setStatus(footerStatus);
        } else if (position >= 0
                && position < getItemCount()) {
            RecycleViewItemData data = datas.get(position - getHeaderCount());
            if(data.getDataType() == TYPE_PORTFOLIO) {
                PortfolioTradeHistoryHolder portfolioTradeHistoryHolder = new PortfolioTradeHistoryHolder(holder, context, netManager, mCompositeSubscription, handler, tradeFragment);
                portfolioTradeHistoryHolder.setColor(upColor, downColor, helpcolor);
                portfolioTradeHistoryHolder.setData((PortfolioModel)data.getT());
            } else if(data.getDataType() == TYPE_STOCK) {
                StockTradeHistoryHolder stockTradeHistoryHolder = new StockTradeHistoryHolder(holder, context, netManager, mCompositeSubscription, handler);
                stockTradeHistoryHolder.setColor(upColor, downColor, helpcolor);
                stockTradeHistoryHolder.setData((EntrustModel)data.getT());
            }
        }
    }

    @Override
    public void setOnItemClickListener(RecylerOnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }


    /**
     * Returns 0 for any other type, including the header (1) and footer (2) values.
     */
    @Override
    public int getLayoutID(int itemType) {
        if(itemType == TYPE_PORTFOLIO) {
            return R.layout.item_record_smart;
        } else if(itemType == TYPE_STOCK) {
            return R.layout.view_item_record;
        } else {
            return 0;
        }
    }

    /**
     * With isRefresh true the contents are replaced; with false the data is appended for paging. A
     * null list still clears on refresh, and every call ends in a full notifyDataSetChanged.
     */
    public void updateList(List<RecycleViewItemData> data, boolean isRefresh) {
        if(isRefresh) {
            datas.clear();
        }
        if(data != null) {
            datas.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * A full refresh, so the footer row rebinds with the new status.
     */
    public void setFooterStatus(int status) {
        this.footerStatus = status;
        notifyDataSetChanged();
    }

    public int getFooterStatus() {
        return footerStatus;
    }
}
