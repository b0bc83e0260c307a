/*
 * Turns AssetsItemModel entries into grid cells and picks the cell view from each item's type
 * field. Positions map directly to list indices and ids, and each call builds a new view rather
 * than reusing the recycled one.
 */
package com.telbenex.useraccount.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telbenex.useraccount.account.model.AssetsItemModel;
import com.telbenex.useraccount.account.view.AccountGridItemNormalView;
import com.telbenex.useraccount.account.view.AccountGridItemTwoContentView;

import java.util.List;

public class AssetsGridViewAdapter extends BaseAdapter {

    private List<AssetsItemModel> items;

    private Context context;

    public AssetsGridViewAdapter(Context context, List<AssetsItemModel> items) {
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

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View convertView;
        AssetsItemModel item = items.get(i);
        // Type 1 gives a normal cell with content and description only, with no listener or
        // colour.
        if(item.type == 1) {
            AccountGridItemNormalView itemView = new AccountGridItemNormalView(context);
            itemView.updateView(item.content, item.desc);
            convertView = itemView;
        }else if(item.type == 3) {
            AccountGridItemNormalView itemView = new AccountGridItemNormalView(context);
            itemView.updateView(item.content, item.desc, item.onClickListener, item.contentColor);
            convertView = itemView;
        }else{
            AccountGridItemTwoContentView itemView = new AccountGridItemTwoContentView(context);
            itemView.updateView(
                    item.content,
                    item.desc,
                    item.contentTwo,
                    item.contentColor,
                    item.contentTwoColor);
            convertView = itemView;
        }
        return convertView;
    }
}
