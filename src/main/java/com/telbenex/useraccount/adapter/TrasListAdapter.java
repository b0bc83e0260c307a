/*
 * Binds a list of AccountTransferHistory records to the rows of a list view, one inflated row per
 * record. Each row shows the agent name, the account name, a date and a time split from
 * createTime, and a status label. Rows are recycled through a ViewHolder kept in each view's tag.
 * setlist swaps the backing list and triggers a redraw, and getstate turns a numeric status into a
 * localized string using the adapter's Context.
 */
package com.telbenex.useraccount.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.model.AccountTransferHistory;
import com.evtedex.commonlib.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class TrasListAdapter extends BaseAdapter {
    /**
     * The Context is kept for resource lookups in getstate, and the inflater is created from it
     * once.
     */
    private Context context;
    private List<AccountTransferHistory> transfers;
    private LayoutInflater inflater;

    public TrasListAdapter(Context context) {
        this.context = context;
        // Starts with an empty list so that getCount returns 0 until setlist is called.
        this.transfers = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return transfers.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not stay with a record when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in its tag, set when it was first
        // inflated, so the findViewById lookups run only once per row view.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // Passing false uses parent for layout params without adding the row to it, because
            // the list view adds the row itself.
            convertView = inflater.inflate(R.layout.tranlist_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.contentHoldView = (TextView) convertView.findViewById(R.id.content_hold);
            viewHolder.dataView = (TextView) convertView.findViewById(R.id.data);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.stateView = (TextView) convertView.findViewById(R.id.state);
            convertView.setTag(viewHolder);
        }
        viewHolder.content.setText(transfers.get(position).tradeAgentName);
        viewHolder.contentHoldView.setText(transfers.get(position).accountName);
        if (transfers.get(position).createTime != null) {
            // The converted string should hold a date and a time separated by a space. The part
            // before the first space goes to dataView and the part after it goes to time.
            formattedTime = DateUtils.fromEnglish2ymdhms(transfers.get(position).createTime);
            viewHolder.dataView.setText(formattedTime.split(" ")[0]);
            viewHolder.time.setText(formattedTime.split(" ")[1]);
        }
        viewHolder.stateView.setText(getstate(transfers.get(position).status));
        return convertView;
    }
    private String formattedTime;

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * on the next redraw.
     */
    public void setlist(List<AccountTransferHistory> transfers) {
        this.transfers = transfers;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        private TextView contentHoldView;
        private TextView dataView;
        private TextView content;
        private TextView time;
        private TextView stateView;
    }

    /**
     * Status 2 and status 3 each get their own string, while 0, 1 and any other value share the
     * same one.
     */
    public String getstate(int status) {
        String state = "";
        switch (status) {
            case 0:
                state = context.getResources().getString(R.string.clz);
                break;
            case 1:
                state = context.getResources().getString(R.string.clz);
                break;
            case 2:
                state = context.getResources().getString(R.string.check_quan1);
                break;
            case 3:
                state = context.getResources().getString(R.string.fail);
                break;
            default:
                state = context.getResources().getString(R.string.clz);
                break;
        }
        return state;
    }
}
