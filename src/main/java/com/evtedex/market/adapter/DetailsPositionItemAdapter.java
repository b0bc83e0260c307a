/*
 * Draws the cells of one position row as a horizontal list, each cell showing an upper and a lower
 * styled text that is autosized in its view. The row adapter calls setDataList on every bind to
 * replace the cells. Cell width depends only on column index. Any cell click passes index 0 to one
 * listener, which the row adapter uses to report its row.
 */
package com.evtedex.market.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.liberation.adapter.RecylerOnItemClickListener;
import com.evtedex.market.R;
import com.evtedex.market.model.PositionDetailItem;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class DetailsPositionItemAdapter extends RecyclerView.Adapter<DetailsPositionItemAdapter.MarketPositionItemItem> {
    private float itemSp = 0.0F;
    private final List itemList = new ArrayList();
    private final Context context;
    private int itemWidth = 0;
    private RecylerOnItemClickListener itemClickListener;

    public DetailsPositionItemAdapter(Context context, int itemWidth, float itemDp) {
        this.context = context;
        this.itemWidth = itemWidth;
        this.itemSp = itemDp;
    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setDataList(List<PositionDetailItem> positionDetailItemList) {
        // Null input leaves the current cells and does not notify.
        if (positionDetailItemList == null) {
            return;
        }
        itemList.clear();
        itemList.addAll(positionDetailItemList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(RecylerOnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull MarketPositionItemItem holder, int position) {
        // These holders are kept out of the recycle pool, so a bound cell view is not handed to
        // another position.
        holder.setIsRecyclable(false);

        PositionDetailItem positionDetailItem = (PositionDetailItem) itemList.get(position);
        if (positionDetailItem != null) {
            if (positionDetailItem.up != null) {
                // Absolute-size spans are stripped from the item's own SpannableString, so the
                // data object itself changes and the text size is left to the view's autosizing.
                // Later binds of the same item find no such spans.
                AbsoluteSizeSpan[] absoluteSizeSpans = positionDetailItem.up.getSpans(0, positionDetailItem.up.length(), AbsoluteSizeSpan.class);
                for (AbsoluteSizeSpan temp : absoluteSizeSpans) {
                    positionDetailItem.up.removeSpan(temp);
                }
                holder.upText.setText(positionDetailItem.up);
                // The same autosize call with argument 15 is applied to the lower text below.
                ThemeCompat.autoSizeTextView(holder.upText, TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM, 15);
            }

            if (positionDetailItem.down != null) {
                AbsoluteSizeSpan[] absoluteSizeSpans = positionDetailItem.down.getSpans(0, positionDetailItem.down.length(), AbsoluteSizeSpan.class);
                for (AbsoluteSizeSpan temp : absoluteSizeSpans) {
                    positionDetailItem.down.removeSpan(temp);
                }
                holder.downText.setText(positionDetailItem.down);
                ThemeCompat.autoSizeTextView(holder.downText, TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM, 15);
            }
        }

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Columns 0 to 4 are 100dp wide and later ones 130dp; at density 3 that is 300px and
        // 390px, so column 4 is 300px and column 5 is 390px.
        if (position < 5) {
            layoutParams.width = DeviceUtil.dip2px(100, context);
        } else {
            layoutParams.width = DeviceUtil.dip2px(130, context);
        }

        holder.itemView.setLayoutParams(layoutParams);
    }

    @NonNull
    @Override
    public MarketPositionItemItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.detail_position_item_part, parent, false);
        if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
        return new MarketPositionItemItem(view);
    }

    public class MarketPositionItemItem extends RecyclerView.ViewHolder {

        private final TextView upText;
        private final TextView downText;

        public MarketPositionItemItem(View itemView) {
            super(itemView);
            upText = itemView.findViewById(R.id.tv_position_up);
            downText = itemView.findViewById(R.id.tv_position_down);
            itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // Always passes 0 rather than the cell's position; the shown row adapter
                    // ignores this value.
                    itemClickListener.onItemClick(0);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}
