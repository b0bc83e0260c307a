/*
 * Feeds a ListView with OptionCurrentModel.PackageListBean rows, each showing a total count, a
 * remaining balance and a status-dependent time line. addItems appends to the list, removeItems
 * clears it and updateList replaces it, and each one calls notifyDataSetChanged so the list
 * rebinds. The constructor reads two stored flags once, so a later change to either flag only
 * shows in adapters built after that change.
 */
package com.telbenex.ustrade.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.model.OptionCurrentModel;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.SpannableFormatter;
import com.evtedex.commonlib.utils.date.DateManager;

import java.util.ArrayList;
import java.util.Locale;

public class OptionAdapter extends BaseAdapter {

    private Context context;
    /**
     * Raw list whose elements getItem and getView cast to PackageListBean. After updateList it is
     * the caller's own list, so addItems and removeItems then change that list as well.
     */
    private ArrayList items;
    private LayoutInflater inflater;
    /**
     * The stored isRed flag decides which of SC9 and SC8 becomes the rise color and which the fall
     * color, and isWhiteStyle picks textColor. All three are fixed at construction.
     */
    private int riseColor;
    private int fallColor;
    private int textColor;

    public OptionAdapter(Context context) {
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
        // updateList(null) can leave the list null, and this check counts that as an empty list.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public OptionCurrentModel.PackageListBean getItem(int position) {
        return (OptionCurrentModel.PackageListBean) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * The ViewHolder kept in a recycled row's tag means findViewById only runs when a row is
     * freshly inflated. Passing parent with attachToRoot false lets the row take its layout params
     * from the list.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_option, parent,
                    false);
            viewHolder = new ViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.textValue);
            viewHolder.numView = (TextView) convertView.findViewById(R.id.textNum);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.textTime);
            
            convertView.setTag(viewHolder);
        }
        // A null element skips all binding for that row.
        if (items.get(position) != null) {
            // Builds text such as "5 <option_count_num label>" from a total of 5. Locale.US keeps
            // the digits ASCII whatever the device locale is.
            viewHolder.titleView.setText(String.format(Locale.US,"%d %s",
                    ((OptionCurrentModel.PackageListBean) items.get(position)).total
                    , context.getString(R.string.option_count_num)));
            viewHolder.numView.setText(SpannableFormatter.formatOne(R.string.option_balance_num, context,
                    ((OptionCurrentModel.PackageListBean) items.get(position)).last + ""));
            // Status 2 and status 3 each show their own fixed resource string. Any other status
            // shows the base_idCard_normal string, a space, and validity as parsed by
            // DateManager.parseYMDHMS.
            if (((OptionCurrentModel.PackageListBean) items.get(position)).status == 2) {
                viewHolder.timeView.setText(context.getResources().getString(R.string.option_package_used));
            } else if (((OptionCurrentModel.PackageListBean) items.get(position)).status == 3) {
                viewHolder.timeView.setText(context.getResources().getString(R.string.base_idCard_overdue));
            } else {
                viewHolder.timeView.setText(context.getResources().getString(R.string.base_idCard_normal) + " "
                        + DateManager.getIns().parseYMDHMS(((OptionCurrentModel.PackageListBean) items.get(position)).validity));
            }
        }
        return convertView;
    }
    /**
     * Appends rather than replaces, so passing the same page twice shows its rows twice.
     */
    public void addItems(ArrayList<OptionCurrentModel.PackageListBean> items1) {
        items.addAll(items1);
        notifyDataSetChanged();
    }
    public void removeItems() {
        items.clear();
        notifyDataSetChanged();
    }
    /**
     * Keeps the reference that is passed in rather than copying it.
     */
    public void updateList(ArrayList<OptionCurrentModel.PackageListBean> model) {
        this.items = model;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        private TextView titleView;
        private TextView numView;
        private TextView timeView;
    }
}
