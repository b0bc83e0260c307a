/*
 * Turns a list of AccountItem into grid cells; each position gets a fresh AccountListItemView
 * filled from the item's title, its click listener, and the icon and info values its callback
 * supplies.
 */
package com.telbenex.useraccount.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telbenex.useraccount.account.item.AccountItem;
import com.telbenex.useraccount.account.view.AccountListItemView;

import java.util.List;

public class AccountFunctionGridViewAdapter extends BaseAdapter {

    private List<AccountItem> items;

    private Context context;

    public AccountFunctionGridViewAdapter(Context context, List<AccountItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Ignores the recycled view and builds a new one each call; getCallBack() is called three
     * times, so it must not return null.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AccountItem item = items.get(i);
        AccountListItemView itemView = new AccountListItemView(context);
        itemView.updateView(
                item.title,
                item.onClickListener,
                item.getCallBack().isShowIcon(),
                item.getCallBack().getIconDrawable(),
                item.getCallBack().getInfoString()
        );
        return itemView;
    }

}
