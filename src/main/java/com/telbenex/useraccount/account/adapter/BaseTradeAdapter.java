/*
 * Base class for trade list adapters built on RecyclerBaseAdapter. It stores the fragment, handler
 * and network wrapper for subclasses, and picks up/down and help colours from a saved preference
 * and the theme. It classifies positions as header, footer or item; onBindView draws the footer
 * with the current footStatus and hands item positions to onBindItemView, shifted by the header
 * count. onDestory releases the CompositeDisposable created in the constructor.
 */
package com.telbenex.useraccount.account.adapter;

import android.content.Context;
import android.os.Handler;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.fragment.MainTradeFragment;
import com.telbenex.useraccount.account.interfaces.TradeRecycleViewItemData;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.telbenex.useraccount.account.viewHolder.FooterHolderNoHeigh;
import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.liberation.adapter.RecyclerBaseAdapter;
import com.evtedex.liberation.adapter.RecyclerBaseViewHolder;
import com.evtedex.liberation.adapter.RecylerOnItemClickListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public abstract class BaseTradeAdapter extends RecyclerBaseAdapter<TradeRecycleViewItemData> {

    /**
     * Header type ids 111 and 112, kept distinct from the 0, 1 and 2 returned by getItemViewType.
     */
    public static final int HEADERTYPE_COMPLETE_TITLE = 111;
    public static final int HEADERTYPE_ENTRUST_TITLE = HEADERTYPE_COMPLETE_TITLE + 1;
    protected AccountNetManager mApiWrapper;
    protected Handler handler;
    protected CompositeDisposable mCompositeSubscription;

    /**
     * Footer state passed to FooterHolderNoHeigh on bind; setFooterStatus redraws the whole list
     * to show a change.
     */
    protected int footStatus;
    protected int upColor;
    protected int downColor;

    protected int helpcolor;
    protected MainTradeFragment mMainTradeFragment;

    public BaseTradeAdapter(Context context, Handler handler, AccountNetManager apiWrapper, MainTradeFragment fragment, List<TradeRecycleViewItemData> data) {
        super(context);
        this.handler = handler;
        this.mApiWrapper = apiWrapper;
        this.mCompositeSubscription = NetWorkService.newCompositeDisposable();
        this.mMainTradeFragment = fragment;
        // The caller's list is kept by reference, and getData returns that same list.
        this.datas = data;
        initUpDownColors();
        initHelpColor();

    }

    private void initUpDownColors() {
        // The "isRed" preference swaps the up/down meaning: true gives up SC9 and down SC8, false
        // the reverse. It is read only here, so a later preference change needs a new adapter.
        if (SPUtility.getBoolean2SP("isRed")) {
            upColor = context.getResources().getColor(R.color.SC9);
            downColor = context.getResources().getColor(R.color.SC8);
        } else {
            upColor = context.getResources().getColor(R.color.SC8);
            downColor = context.getResources().getColor(R.color.SC9);
        }
    }

    /**
     * Help colour SC6 on the white theme, SC3 otherwise, also fixed at construction.
     */
    private void initHelpColor() {
        if (ThemeCompat.isWhite()) {
            helpcolor = context.getResources().getColor(R.color.SC6);
        } else {
            helpcolor = context.getResources().getColor(R.color.SC3);
        }
    }

    public List<TradeRecycleViewItemData> getData() {
        return datas;
    }


    public int getFooterStatus() {
        return footStatus;
    }

    public void setFooterStatus(int footerStatus) {
        this.footStatus = footerStatus;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int type ;
        // Checks run in order: header first, then the last position as footer when footerCount is
        // nonzero, then any in-range position as an item. Example: footerCount 1 and getItemCount
        // 6 give position 5 type 2 and positions 0 to 4 type 0 unless they are headers.
        if (isHeader(position)) {
            type = 1;
        } else if (footerCount != 0 && position == getItemCount() - 1) {
            //如果是FooterView，就代表是RecyclerView的最后一个item
            type = 2;
        }else if(position >= 0 && position < getItemCount()){
            type = 0;
        }else{
            type = 2;
        }
        return type;
    }

    @Override
    protected void onBindView(RecyclerBaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        if(type == 2){
            new FooterHolderNoHeigh(holder, context).setStatus(footStatus);
        }else if(position >= 0 && position < getItemCount()){
            // Shifts to a data index for subclasses; with one header, adapter position 1 becomes
            // index 0.
            onBindItemView(holder, position - getHeaderCount());
        }
    }

    /**
     * The position here is the data index after header subtraction, not the adapter position.
     */
    public abstract void onBindItemView(RecyclerBaseViewHolder holder, int position);

    @Override
    public void setOnItemClickListener(RecylerOnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    /**
     * Returns the disposable to NetWorkService; subscriptions added to it stay live until this is
     * called.
     */
    public void onDestory() {
        NetWorkService.recycleCompositeDisposable(mCompositeSubscription);
    }

}
