/*
 * Item holder that wraps one item view and caches child lookups by ID, so repeated getView calls
 * skip findViewById.
 */
package com.evtedex.liberation.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerBaseViewHolder extends RecyclerView.ViewHolder {
    private final View convertView;
    private final SparseArray viewCache;

    public RecyclerBaseViewHolder(View itemView) {
        super(itemView);
        this.viewCache = new SparseArray<>();
        this.convertView = itemView;
    }

    public View getConvertView() {
        return convertView;
    }

    public <T extends View> T getView(@IdRes int viewRes) {
        View view = (View) viewCache.get(viewRes);
        // A missing ID caches null and is looked up again on the next call; the unchecked cast
        // means a wrong type fails in the caller.
        if (view == null) {
            view = convertView.findViewById(viewRes);
            viewCache.put(viewRes, view);
        }
        return (T) view;
    }
}
