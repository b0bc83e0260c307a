/*
 * Lists margin interest detail entries in a ListView, one row per DetailListBean showing its date
 * and its formatted loan amount. Rows are recycled through a holder kept in the view tag. The
 * background alternates by position according to the "isWhiteStyle" preference. The public
 * maxNumber field caps the number of rows shown. The constructor also resolves gain, loss and zero
 * colors from the stored preferences.
 */
package com.telbenex.useraccount.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.model.InterestDetailMarginModel;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.utils.SPUtility;

import java.util.ArrayList;

public class InterestMarginAdapter extends BaseAdapter {

  /**
   * Holds DetailListBean entries as raw objects; getView casts them back, and setItems swaps in
   * the caller's list by reference.
   */
  private ArrayList items;
  private LayoutInflater inflater;
  private Context context;
  /**
   * Row cap for getCount; zero or a negative value shows every item.
   */
  public int maxNumber;
  private int positiveColor;
  private int negativeColor;
  private int zeroColor;

  public InterestMarginAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
    items = new ArrayList();
    initColor(SPUtility.getBoolean2SP("isRed"));
    if (SPUtility.getBoolean2SP("isWhiteStyle")) {
      zeroColor = this.context.getResources().getColor(R.color.SC6);
    } else {
      zeroColor = this.context.getResources().getColor(R.color.SC3);
    }
  }

  private void setRowBackground(int position, View rowView) {
    // Even rows take one shade and odd rows another, each chosen by the theme flag read at call
    // time.
    if (position % 2 == 0) {
      if (SPUtility.getBoolean2SP("isWhiteStyle")) {
        rowView.setBackgroundColor(context.getResources().getColor(R.color.SC7));
      } else {
        rowView.setBackgroundColor(context.getResources().getColor(R.color.SC4));
      }
    } else {
      if (SPUtility.getBoolean2SP("isWhiteStyle")) {
        rowView.setBackgroundColor(context.getResources().getColor(R.color.SC18));
      } else {
        rowView.setBackgroundColor(context.getResources().getColor(R.color.SC17));
      }
    }
  }

  public void addItems(ArrayList<InterestDetailMarginModel.DetailListBean> divideArrayList) {
    if (divideArrayList != null) {
      items.addAll(divideArrayList);
      notifyDataSetChanged();
    }
  }

  public int getCount() {
    // For 25 items and maxNumber 5 this returns 5; with maxNumber 0 it returns 25.
    return (items.size() <= maxNumber) || (maxNumber <= 0) ? items.size() : maxNumber;
  }

  public Object getItem(int position) {
    return items.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    InterestMarginAdapter.MarginViewHolder viewHolder;
    // Recycled rows reuse the holder from their tag; new rows are inflated without a parent and
    // tagged once.
    if (convertView != null) {
      viewHolder = (InterestMarginAdapter.MarginViewHolder) convertView.getTag();
    } else {
      convertView = inflater.inflate(R.layout.item_interest_margin_detail, null);
      viewHolder = new InterestMarginAdapter.MarginViewHolder();
      viewHolder.time = (TextView) convertView.findViewById(R.id.time);
      viewHolder.funds = (TextView) convertView.findViewById(R.id.funds);
      viewHolder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.rel);
      convertView.setTag(viewHolder);
    }

    // The entry is fetched again for each field; a null entry skips the text and background
    // updates for that row.
    if (items.get(position) != null) {
      viewHolder.time.setText(
          ((InterestDetailMarginModel.DetailListBean) items.get(position)).i18nDate());

      // The loan amount goes through the shared decimal formatter and its split step, and
      // getResult yields the text shown.
      viewHolder.funds.setText(BBEnvHelper
          .decimalFormatter(((InterestDetailMarginModel.DetailListBean) items.get(position)).loanAmount)
          .split().getResult());
      setRowBackground(position, viewHolder.rowLayout);
    }
    return convertView;
  }

  /**
   * With isRed true, gains map to SC9 and losses to SC8; false reverses the pair.
   */
  public void initColor(boolean isRed) {
    if (isRed) {
      positiveColor = context.getResources().getColor(R.color.SC9);
      negativeColor = context.getResources().getColor(R.color.SC8);
    } else {
      positiveColor = context.getResources().getColor(R.color.SC8);
      negativeColor = context.getResources().getColor(R.color.SC9);
    }
  }

  public void removeItems() {
    items.clear();
    notifyDataSetChanged();
  }

  /**
   * Null is ignored; otherwise the given list becomes the backing store itself, and the list is
   * redrawn.
   */
  public void setItems(ArrayList<InterestDetailMarginModel.DetailListBean> items) {
    if (items != null) {
      this.items = items;
      notifyDataSetChanged();
    }
  }

  /**
   * Holds the date cell, the amount cell and the row layout of one recycled row.
   */
  static class MarginViewHolder {

    private TextView time;
    private TextView funds;
    private RelativeLayout rowLayout;
  }
}
