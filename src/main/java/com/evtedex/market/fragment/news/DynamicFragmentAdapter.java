/*
 * Shows a list of Information records as timeline rows, with each row's publish time and its
 * subject rendered from HTML. Rows are reused through a ViewHolder kept in the view's tag, so a
 * layout is inflated only when the list passes no convertView. Because a reused row keeps its old
 * layout rules and colours, getView sets the left line's anchor and colour again on every bind.
 */
package com.evtedex.market.fragment.news;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.evtedex.commonlib.model.Information;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.market.R;
import com.evtedex.market.databinding.DynamicLiveItemBinding;

import java.util.List;

public class DynamicFragmentAdapter extends BaseAdapter {

    /**
     * This is a raw list, and getView casts each element back to Information, so it must hold only
     * Information objects.
     */
    private List items;
    private Context context;

    public DynamicFragmentAdapter(Context context, List<Information> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it belongs to the row slot rather than to the record
        // shown in it.
        return position;
    }

    /**
     * Holds the binding so that a reused row skips inflation and view lookups.
     */
    static class ViewHolder {
        final DynamicLiveItemBinding binding;

        public ViewHolder(DynamicLiveItemBinding binding) {
            this.binding = binding;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Information information = (Information) getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(DynamicLiveItemBinding.inflate(LayoutInflater.from(context)));
            convertView = holder.binding.getRoot();
            // The holder is kept in the tag so that a later reuse of this view can get it back in
            // the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.binding.informationPublishTime.setText(DateUtils.fromEnglish2df2Date2(information.publishTime));
        holder.binding.informationTitile.setText(Html.fromHtml(information.subject));

        // Both branches set the BELOW rule because a reused row may still carry the rule from the
        // position it showed before. Row 0 places the line below R.id.dip, and every other row
        // passes 0, which clears the anchor.
        if (position == 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.binding.leftline.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.dip);
            holder.binding.leftline.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.binding.leftline.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, 0);
            holder.binding.leftline.setLayoutParams(params);
        }
        // The "isWhiteStyle" preference is read on every bind, so a row picks up the current theme
        // colour (SC7 or SC4) even when it is reused.
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            holder.binding.leftline.setBackgroundColor(context.getResources().getColor(R.color.SC7));
        } else {
            holder.binding.leftline.setBackgroundColor(context.getResources().getColor(R.color.SC4));
        }
        return convertView;
    }
}
