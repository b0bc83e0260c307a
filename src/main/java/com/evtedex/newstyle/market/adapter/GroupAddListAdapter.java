/*
 * Binds each group row to its group name, a checkbox that reflects the item's check flag, and a
 * tip shown only on the row whose groupId equals the id given at construction. The two-argument
 * constructor always shows the checkbox, while the three-argument form can hide it.
 */
package com.evtedex.newstyle.market.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evtedex.liberation.adapter.RecyclerBaseAdapter;
import com.evtedex.liberation.adapter.RecyclerBaseViewHolder;
import com.evtedex.market.R;
import com.evtedex.newstyle.market.model.GroupModelBasic;

public class GroupAddListAdapter extends RecyclerBaseAdapter<GroupModelBasic> {

    private final String selectedGroupId;
    private final boolean showCheckBox;

    public GroupAddListAdapter(Context context, String selectedGroupId) {
        this(context, selectedGroupId, true);
    }

    public GroupAddListAdapter(Context context, String selectedGroupId, boolean showCheckBox) {
        super(context);
        this.selectedGroupId = selectedGroupId;
        this.showCheckBox = showCheckBox;
    }

    @Override
    protected int getLayoutID(int type) {
        return R.layout.item_group_add;
    }

    @Override
    protected void onBindView(RecyclerBaseViewHolder holder, int position) {
        TextView tv_group_name = (TextView) holder.getView(R.id.tv_group_name);
        TextView tv_group_tip = (TextView) holder.getView(R.id.tv_group_tip);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox);
        // Rows are offset by the base adapter's header count, so with one header, position 3 reads
        // datas index 2.
        GroupModelBasic item = datas.get(position - headerCount);
        // TextUtils.equals also treats two nulls as equal, so a null selectedGroupId marks any
        // item whose groupId is null.
        if (TextUtils.equals(selectedGroupId, item.groupId)) {
            tv_group_tip.setVisibility(View.VISIBLE);
        } else {
            tv_group_tip.setVisibility(View.GONE);
        }
        tv_group_name.setText(item.groupName);
        // The checked state below is applied even when the checkbox is hidden, so it stays current
        // if a recycled view later shows it.
        checkBox.setVisibility(this.showCheckBox ? View.VISIBLE : View.GONE);
        checkBox.setChecked(item.check);
    }
}
