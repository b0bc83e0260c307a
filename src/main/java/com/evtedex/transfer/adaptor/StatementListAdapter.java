/*
 * Feeds an AdapterView with statement documents. updateList replaces the owned rows and addList
 * appends to them, and each call notifies observers. getView reuses row views through a binding
 * kept in the view tag, then writes the text that displayDate picks from the document type.
 * Statements, FPSL and tax documents have their raw date string parsed first, while other types
 * hand the raw string straight to a formatter.
 */
package com.evtedex.transfer.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtedex.commonlib.utils.date.format.DataFormat;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.transfer.databinding.ItemStatementlistBinding;
import com.evtedex.transfer.model.ApexPdfModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rows of the statement list: one document per row, shown by its date.
 */
public class StatementListAdapter extends BaseAdapter {

    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private final Context context;
    /**
     * The adapter owns this list: addAll copies the elements in, so later changes to a caller's
     * list do not show until another update call.
     */
    private final List<ApexPdfModel> data = new ArrayList<>();

    public StatementListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows; null leaves the list empty.
     */
    public void updateList(List<ApexPdfModel> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // Observers are notified even for null input, so a clear with null still redraws the list
        // as empty.
        notifyDataSetChanged();
    }

    /**
     * Appends a page of rows; null adds nothing.
     */
    public void addList(List<ApexPdfModel> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ApexPdfModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so after updateList an id points at whatever document now sits at
        // that index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemStatementlistBinding binding;
        // A new row inflates its binding and stores it in the view tag, and a recycled row takes
        // it back from the tag. Every convertView must therefore come from this adapter.
        if (convertView == null) {
            binding = ItemStatementlistBinding.inflate(LayoutInflater.from(context), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemStatementlistBinding) convertView.getTag();
        }
        binding.statementItemDate.setText(displayDate(getItem(position)));
        return convertView;
    }

    /**
     * Monthly statements and FPSL show the full date, tax documents year and month; other types
     * show the date as the server formats it.
     */
    private String displayDate(ApexPdfModel model) {
        // The constant is the receiver of equals, so a null type falls through to the last case
        // instead of throwing.
        if (ApexPdfModel.TYPE_STATEMENT.equals(model.type) || ApexPdfModel.TYPE_FPSL.equals(model.type)) {
            Date date = DateManager.getIns().parse(model.date, DataFormat.mdyVertical, false);
            return DateManager.getIns().parseYMD(date);
        } else if (ApexPdfModel.TYPE_TAX.equals(model.type)) {
            Date date = DateManager.getIns().parse(model.date, DataFormat.mdyVertical, false);
            return DateManager.getIns().parseYM(date);
        }
        // Types other than the three above skip parsing and pass the raw string to the formatter.
        return DateManager.getIns().parseYMDWithCn(model.date);
    }
}
