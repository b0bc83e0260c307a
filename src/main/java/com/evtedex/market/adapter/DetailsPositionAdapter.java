/*
 * Shows a vertical list of position rows, each with a label, a count, an optional "more" marker
 * and a horizontal list of cells drawn by DetailsPositionItemAdapter. setData pads each row's cell
 * list to the length of the longest one so the columns line up, then replaces the adapter's data.
 * One scroll listener is attached to the horizontal list of every row. It mirrors each horizontal
 * scroll to all other registered rows and adds the moved row's dx to scrollOffset. Newly bound
 * rows at position 3 or later are moved to that offset once. A click on a row or on any of its
 * cells reports that row's CapitalSymbol and current index.
 */
package com.evtedex.market.adapter;

import android.content.Context;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.market.R;
import com.evtedex.market.interfaces.PositionRecylerOnItemClickListener;
import com.evtedex.market.model.PositionDetail;
import com.evtedex.market.model.PositionDetailItem;
import com.evtedex.market.view.HorizontalRecycleView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class DetailsPositionAdapter extends RecyclerView.Adapter<DetailsPositionAdapter.MarketPositionItem> {

    protected PositionRecylerOnItemClickListener<CapitalSymbol> onItemClickListener;
    /**
     * Threshold for the row cap: a list with more than 3 rows shows displayCount rows, and a
     * shorter list shows all of its rows.
     */
    private final int defaultDisplayCount = 3;
    private int displayCount = 3;
    private final List dataList = new ArrayList();
    private final int itemWidth;
    private final float spUnit;
    private final Context context;
    /**
     * Every horizontal row list bound so far, used as the set of scroll mirrors; being a set,
     * rebinding a recycled view does not add it twice.
     */
    private final Set scrolledRecyclers;
    /**
     * Running sum of dx from the list the user actually scrolled; rows bound later are scrolled by
     * this amount to catch up.
     */
    private int scrollOffset = 0;
    final RecyclerView.OnScrollListener scrollListener =
        new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keep every row's horizontal list scrolled in sync with the one the user moved
                Iterator iterableTab = scrolledRecyclers.iterator();
                while (iterableTab.hasNext()) {
                    HorizontalRecycleView scrollListener = (HorizontalRecycleView) iterableTab.next();
                    if (recyclerView != scrollListener) {
                        // Detaching listeners before the programmatic scrollBy keeps that list's
                        // onScrolled from broadcasting again, which would bounce scrolls back and
                        // forth; the shared listener is reattached right after. This clears all of
                        // the list's scroll listeners, not just this one.
                        scrollListener.clearOnScrollListeners();
                        scrollListener.scrollBy(dx, 0);
                        scrollListener.addOnScrollListener(this);
                    } else {
                        // Only the source list adds to the offset, so each user scroll counts
                        // once; dragging a row by 40px and then 25px leaves scrollOffset at 65.
                        scrollOffset += dx;
                    }
                }
            }
        };

    public DetailsPositionAdapter(Context context) {
        this.context = context;
        this.spUnit = DeviceUtil.sp2px(1.0f, context);
        Point display = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display1 = wm.getDefaultDisplay();
        display1.getSize(display);
        // Screen width minus a 15dp margin on each side, split into three; at 1080px wide and
        // density 3, (1080 - 45*2) / 3 = 330px.
        itemWidth = (display.x - DeviceUtil.dip2px(15, context) * 2) / 3;
        scrolledRecyclers = new HashSet();
    }

    public List<PositionDetail> getDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        // With 10 rows and displayCount 3 this returns 3; with 2 rows it returns 2. setItemNum
        // only has an effect once there are more than 3 rows.
        return dataList.size() > defaultDisplayCount ? displayCount : dataList.size();
    }

    public void setData(List<PositionDetail> positionDetailList) {
        if (positionDetailList == null) {
            return;
        }
        // First pass finds the longest cell list; the strict comparison keeps the first such list
        // on a tie, and rows with null lists are skipped.
        int maxNum = 0;

        List<PositionDetailItem> maxPositionDetailItem = null;

        for (PositionDetail positionDetail : positionDetailList) {
            List<PositionDetailItem> positionDetailItem = positionDetail.getPositionDetailItemList();
            if (positionDetailItem == null) continue;
            int temp = positionDetailItem.size();
            if (temp > maxNum) {
                maxNum = temp;
                maxPositionDetailItem = positionDetailItem;
            }
        }

        // Pad shorter rows with empty cells so all rows have the same number of columns
        if (maxPositionDetailItem != null) {
            for (PositionDetail positionDetail : positionDetailList) {
                List<PositionDetailItem> p = positionDetail.getPositionDetailItemList();
                if (p == null || p.size() >= maxNum) {
                    continue;
                }
                // Blank cells have empty texts and index 0. Rows of 5, 3 and 5 cells give the
                // second row 2 blanks. These blanks are added to the caller's own lists in place.
                int diff = maxNum - p.size();
                for (int i = 0; i < diff; i++) {
                    PositionDetailItem item = new PositionDetailItem();
                    item.up = new SpannableString("");
                    item.down = new SpannableString("");
                    item.index = 0;
                    p.add(item);
                }
            }
        }

        // The outer list is copied into dataList, but the cell lists inside each PositionDetail
        // stay shared with the caller.
        dataList.clear();
        dataList.addAll(positionDetailList);
        notifyDataSetChanged();
    }

    /**
     * No notify call here, so a new cap appears only on the next refresh, such as setData.
     */
    public void setItemNum(int ItemNum) {
        this.displayCount = ItemNum;
    }

    public void setOnItemClickListener(PositionRecylerOnItemClickListener<CapitalSymbol> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(MarketPositionItem holder, int position) {

        holder.itemView.setTag(position);

        PositionDetail positionDetail = (PositionDetail) dataList.get(position);

        // The holder keeps its row so that click handlers can look up the row's current index with
        // indexOf when the click happens.
        holder.positionDetail = positionDetail;

        holder.moreLabel.setVisibility(positionDetail.isShowMoreIcon() ? View.VISIBLE : View.GONE);

        holder.typeText.setText(positionDetail.getSpannableString());

        holder.canUseText.setText(positionDetail.getNumStr());

        // INVISIBLE rather than GONE keeps the count's space, so labels stay aligned across rows.
        holder.canUseText.setVisibility(TextUtils.isEmpty(positionDetail.getNumStr()) ? View.INVISIBLE : View.VISIBLE);
        // The cell adapter is created once per holder and reused on rebinding; only its data is
        // replaced.
        if (holder.itemAdapter == null) {
            holder.setAdapter(new DetailsPositionItemAdapter(context, itemWidth, spUnit));
        }

        holder.itemAdapter.setDataList(positionDetail.getPositionDetailItemList());
        // Registering the row's list lets later scrolls elsewhere be mirrored onto it.
        scrolledRecyclers.add(holder.containerView);
        // Bring a newly bound row to the shared scroll offset once
        if (position >= 3 && scrollOffset != 0 && !Objects.equals(holder.containerView.getTag(), "scrolled")) {
            holder.containerView.post(
                () -> {
                    holder.containerView.setTag("scrolled");
                    holder.containerView.clearOnScrollListeners();
                    holder.containerView.scrollBy(DetailsPositionAdapter.this.scrollOffset, 0);
                    holder.containerView.addOnScrollListener(this.scrollListener);
                });
        }
    }

    @NonNull
    @Override
    public MarketPositionItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.detail_onepositionstock_item, parent, false);
        if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
        return new MarketPositionItem(view);
    }

    public class MarketPositionItem extends RecyclerView.ViewHolder {

        private final TextView typeText;
        private final TextView canUseText;
        private final TextView moreLabel;
        private final HorizontalRecycleView containerView;
        private DetailsPositionItemAdapter itemAdapter;
        private PositionDetail positionDetail;

        public MarketPositionItem(View itemView) {
            super(itemView);
            typeText = itemView.findViewById(R.id.oneposition_type);
            canUseText = itemView.findViewById(R.id.oneposition_canuse);
            moreLabel = itemView.findViewById(R.id.position_more_ln);
            containerView = itemView.findViewById(R.id.ll_container);
            moreLabel.setTypeface(TypeFaceManager.getIns().getTypeFace());
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    if (positionDetail != null) {
                        // indexOf finds the row's current position by equality; -1 means the row
                        // is no longer in the list, and the click is then dropped.
                        int postion = dataList.indexOf(positionDetail);
                        if (postion >= 0) {
                            onItemClickListener.onClickItem(positionDetail.getCapitalSymbol(), postion);
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // With no item animator, a rebind that replaces cell data redraws the cells without
            // animating them.
            containerView.setItemAnimator(null);
            // Clearing first ensures the shared listener is attached only once per list.
            containerView.clearOnScrollListeners();
            containerView.addOnScrollListener(scrollListener);
        }

        public void setAdapter(DetailsPositionItemAdapter itemAdapter) {
            this.itemAdapter = itemAdapter;
            containerView.setAdapter(itemAdapter);
            // The cell index passed in is ignored; a cell click reports the whole row, just like a
            // click on the row itself.
            itemAdapter.setOnItemClickListener(position -> {
                if (onItemClickListener != null) {
                    if (positionDetail != null) {
                        int postion = dataList.indexOf(positionDetail);
                        if (postion >= 0) {
                            onItemClickListener.onClickItem(positionDetail.getCapitalSymbol(), postion);
                        }
                    }
                }
            });
        }
    }
}
