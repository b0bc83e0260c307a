/*
 * Shows OptionDetailModel.DetailListBean entries as list rows of title, count and time, using the
 * same item_option layout as OptionAdapter. updateList swaps in a whole list and removeItems
 * empties it, and each is followed by notifyDataSetChanged. The constructor picks rise, fall and
 * text colors once from the stored isRed and isWhiteStyle flags.
 */
package com.telbenex.ustrade.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.model.OptionDetailModel;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.date.DateManager;

import java.util.ArrayList;

public class OptionDetailAdapter extends BaseAdapter {

    private Context context;
    private ArrayList items;
    private LayoutInflater inflater;
    private int riseColor;
    private int fallColor;
    private int textColor;

    public OptionDetailAdapter(Context context) {
        this.context = context;
        items = new ArrayList();
        boolean isRed = SPUtility.getBoolean2SP("isRed");
        this.inflater = LayoutInflater.from(context);
        if (isRed) {
            riseColor = context.getResources().getColor(R.color.SC9);
            fallColor = context.getResources().getColor(R.color.SC8);
        } else {
            riseColor = context.getResources().getColor(R.color.SC8);
            fallColor = context.getResources().getColor(R.color.SC9);
        }
        if (SPUtility.getBoolean2SP("isWhiteStyle")){
            textColor = context.getResources().getColor(R.color.SC6);
        }else{
            textColor = context.getResources().getColor(R.color.SC3);
        }
    }

    @Override
    public int getCount() {
        // updateList(null) leaves the list null, and this check reports that as empty.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Reading the holder from a recycled row's tag saves the three findViewById lookups.
        ViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_option, null);
            viewHolder = new ViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.textValue);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.textNum);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.textTime);
            convertView.setTag(viewHolder);
        }
        viewHolder.titleView.setText(((OptionDetailModel.DetailListBean) items.get(position)).title);
        // Appending "" turns the count into a String. A bare int passed to setText would be read
        // as a string resource id.
        viewHolder.countView.setText(((OptionDetailModel.DetailListBean) items.get(position)).count+"");
        viewHolder.timeView.setText(DateManager.getIns().parseYMDHMS(((OptionDetailModel.DetailListBean) items.get(position)).time));
        return convertView;
    }

    public void removeItems() {
        // The null check is needed because updateList may have stored null.
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }
    public void updateList(ArrayList<OptionDetailModel.DetailListBean> model) {
        // Stores the caller's list itself, so a later removeItems clears that list too.
        this.items = model;
        notifyDataSetChanged();
    }


    static class ViewHolder {
        private TextView titleView;
        private TextView countView;
        private TextView timeView;
    }

}
