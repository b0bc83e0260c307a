/*
 * Backs a list of address search results. Each row inflates item_searchaddress once, keeps its
 * TextView in a ViewHolder stored as the view's tag, and shows the address of the model at that
 * position. setAddress and updateList swap or clear the backing list and then call
 * notifyDataSetChanged so the list redraws. getList hands out that same live list.
 */
package com.evtedex.open.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtedex.open.R;
import com.evtedex.open.model.AddressModel;

import java.util.ArrayList;

public class SearchAddressAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<AddressModel> addressList;

    public SearchAddressAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        addressList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return addressList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the AddressModel, so callers that want the row's
        // model index into getList().
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the live backing list, so edits made through it appear once notifyDataSetChanged is
     * next called.
     */
    public ArrayList<AddressModel> getList(){
        return addressList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder= null;
        AddressModel model = addressList.get(position);
        // A recycled row already carries the holder set below, so findViewById runs only for newly
        // inflated rows.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView= inflater.inflate(R.layout.item_searchaddress, null);
            holder = new ViewHolder();
            holder.addressText = convertView.findViewById(R.id.address);
            convertView.setTag(holder);
        }

        holder.addressText.setText(model.address);

        return convertView;
    }

    public void setAddress(ArrayList<AddressModel> addressArray) {
        this.addressList = addressArray;
        notifyDataSetChanged();
    }
    static class ViewHolder {
        private TextView addressText;
    }

    /**
     * 更新列表
     * @param pageLDAccountList
     */
    public void updateList(ArrayList<AddressModel> pageLDAccountList) {
        // Null clears the current list in place. Any other list replaces the reference, so the
        // adapter then shares it with the caller.
        if (pageLDAccountList == null) {
            addressList.clear();
        } else {
            addressList = pageLDAccountList;
        }
        notifyDataSetChanged();
    }
}
