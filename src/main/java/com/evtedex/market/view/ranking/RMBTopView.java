/*
 * A horizontal strip that creates one MarketTopItem per list entry and passes the up, down and
 * flat colors into each cell. Each cell is tagged with its list index, and taps forward that index
 * to a TopViewOnItemClickListener. updateData rebinds the existing cells in place, but only when
 * the list size matches the child count.
 */
package com.evtedex.market.view.ranking;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.evtedex.commonlib.model.TopViewMarketsInfo;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.market.R;
import com.evtedex.market.interfaces.TopViewOnItemClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class RMBTopView extends LinearLayout implements View.OnClickListener {
    private int upColor;
    private int downColor;
    private TopViewOnItemClickListener itemClickListener;
    private int flatColor;

    public RMBTopView(Context context, List<TopViewMarketsInfo> items, int up, int down) {
        super(context);
        upColor = up;
        downColor = down;
        // The isWhiteStyle preference selects SC6 and otherwise SC3. It is read once, here in the
        // constructor.
        flatColor = context.getResources().getColor(SPUtility.getBoolean2SP("isWhiteStyle") ? R.color.SC6 : R.color.SC3);
        this.setOrientation(LinearLayout.HORIZONTAL);
        addItem(items);
    }

    /**
     * Cells are appended after any existing ones. Each call tags its new cells with indices
     * counted from 0 within the list it was given.
     */
    public void addItem(List<TopViewMarketsInfo> items) {
        if (items == null || items.size() == 0) return;
        for (int i = 0; i < items.size(); i++) {
            MarketTopItem item = new MarketTopItem(getContext());
            bindItem(item, items.get(i));
            // This tag is the index that onClick hands to the listener.
            item.setTag(i);
            item.setOnClickListener(this);
            this.addView(item);
        }
    }

    private void bindItem(MarketTopItem item, TopViewMarketsInfo items) {
        if (items != null&&item!=null) {
            item.setViewData(items, flatColor, upColor, downColor);
        }
    }

    public int getItemCount() {
        return this.getChildCount();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The listener has to be set before the first tap. The tag is cast back to the Integer set
        // in addItem.
        itemClickListener.OnItemClickListener(view, (Integer) view.getTag());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setOnItemClickListener(TopViewOnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returns false and changes nothing when the list is null or its size differs from the child
     * count; for example, 3 cells with a 4-entry list gives false. A null entry leaves its cell
     * unchanged.
     */
    public boolean updateData(List<TopViewMarketsInfo> items) {
        int childCount = getChildCount();
        if (items == null || childCount != items.size()) {
            return false;
        }
        for (int i = 0; i < childCount; i++) {
            MarketTopItem childAt = (MarketTopItem) getChildAt(i);
            bindItem(childAt, items.get(i));
        }
        return true;
    }
}
