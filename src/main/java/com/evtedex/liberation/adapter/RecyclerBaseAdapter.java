/*
 * Base RecyclerView adapter that places an optional header at position 0, the data items next and
 * an optional footer last. Subclasses give a layout ID per view type and bind items, and the
 * adapter adds click forwarding. The header and footer are single stored views with counts of 0 or
 * 1, and those counts offset every position test and the item count.
 */
package com.evtedex.liberation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerBaseAdapter<T> extends RecyclerView.Adapter<RecyclerBaseViewHolder> {
    public List<T> datas;
    public Context context;
    protected RecylerOnItemClickListener onItemClickListener;
    //头尾布局
    protected static final int ITEM_VIEW_TYPE_NORMAL = 0;
    protected static final int ITEM_VIEW_TYPE_HEADER = 1;
    protected static final int ITEM_VIEW_TYPE_FOOTER = 2;
    protected View header;
    protected View footer;
    /**
     * Always 0 or 1, set by addHeaderView and addFooterView from whether the view is null.
     */
    protected int headerCount = 0;
    protected int footerCount = 0;

    public RecyclerBaseAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    public RecyclerBaseAdapter(Context context, View header) {
        this.context = context;
        datas = new ArrayList<>();
        addHeaderView(header);
    }

    public RecyclerBaseAdapter(Context context, View header, View foot) {
        this.context = context;
        datas = new ArrayList<>();
        addHeaderView(header);
        addFooterView(foot);
    }

    /**
     * A null view removes the header; no change is signaled to RecyclerView here, so the caller
     * must refresh.
     */
    public void addHeaderView(View headerView) {
        this.headerCount = headerView == null ? 0 : 1;
        this.header = headerView;
    }

    public int getHeaderCount() {
        return headerCount;
    }

    public int getFooterCount() {
        return footerCount;
    }

    public void addFooterView(View footView) {
        this.footerCount = footView == null ? 0 : 1;

        this.footer = footView;
    }

    /**
     * 删除脚布局
     */
    public void removeFooterView() {
        // Does nothing when there is no footer, and does not notify RecyclerView.
        if (footerCount == 1) {
            footer = null;
            footerCount = 0;
        }
    }

    protected abstract int getLayoutID(int viewType);


    @NonNull
    @Override
    public RecyclerBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer holders wrap the stored views instead of inflating new ones.
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            return new RecyclerBaseViewHolder(header);
        }
        if (viewType == ITEM_VIEW_TYPE_FOOTER) {
            return new RecyclerBaseViewHolder(footer);
        }
        View convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutID(viewType), parent, false);
        // Detaches the inflated view if it already has a parent, since RecyclerView requires an
        // item view with no parent.
        if (convertView.getParent() != null) {
            ((ViewGroup) convertView.getParent()).removeView(convertView);
        }
        return new RecyclerBaseViewHolder(convertView);
    }

    protected abstract void onBindView(RecyclerBaseViewHolder viewHolder, int position);

    @Override
    public void onBindViewHolder(@NonNull RecyclerBaseViewHolder viewHolder, int position) {
        // Skips the header, and when the list is empty binds nothing at all.
        if (isHeader(position) || isNodata()) {
            return;
        }

        if (this.onItemClickListener != null) {
            viewHolder.getConvertView().setClickable(true);
            // The lambda keeps the raw adapter position, so with a header the first data item
            // reports 1.
            viewHolder.getConvertView().setOnClickListener(v -> {
                onItemClickListener.onItemClick(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        // onBindView also gets the raw adapter position, so subclasses index datas with position
        // minus getHeaderCount.
        onBindView(viewHolder, position);
    }


    @Override
    public int getItemViewType(int position) {
        if (this.isHeader(position))
            return ITEM_VIEW_TYPE_HEADER;
        // Footer is the last position: with a header, 3 items and a footer the count is 5 and the
        // footer sits at 4.
        if (footerCount != 0 && position == (getItemCount() - 1))
            return ITEM_VIEW_TYPE_FOOTER;

        return ITEM_VIEW_TYPE_NORMAL;
    }

    public boolean isHeader(int position) {
        return headerCount != 0 && position == 0;
    }

    public boolean isFooter(int position) {
        // A null list counts every position as the footer; otherwise the footer index is size plus
        // headerCount, 3 + 1 = 4 in the example above.
        return footerCount != 0 && (datas == null || position == datas.size() + headerCount);
    }

    public boolean isNodata() {
        return this.datas == null || this.datas.size() < 1;
    }

    @Override
    public int getItemCount() {
        // Requires a non-null datas list, which the constructors create.
        return datas.size() + headerCount + footerCount;
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list are not seen; a
     * null datas field is recreated first.
     */
    public void updateAdapterDatas(List<T> datas) {
        if (this.datas == null) {
            this.datas = new ArrayList<>();
        } else {
            this.datas.clear();
        }
        if (datas != null) {
            this.datas.addAll(datas);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Same copy as updateAdapterDatas, but expects the datas field to be non-null.
     */
    public void setData(List<T> datas) {
        List<T> temp = datas == null ? new ArrayList<>() : datas;
        this.datas.clear();
        this.datas.addAll(temp);
        this.notifyDataSetChanged();
    }


    public void setOnItemClickListener(RecylerOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
