/*
 * Binds interest records, wrapped as RecycleViewItemData, to a RecyclerView through
 * RecyclerBaseAdapter, which supplies the datas list, the context, the header count and holder
 * creation. Gain, loss and zero colors come once from the "isRed" and "isWhiteStyle" preferences
 * and are handed to an InterestHolder on each bind. A footer row, view type 2, shows a status
 * value that setFooterStatus stores before it redraws the list.
 */
package com.telbenex.useraccount.account.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.model.InterestModel;
import com.telbenex.useraccount.account.viewHolder.FooterHolder;
import com.telbenex.useraccount.account.viewHolder.InterestHolder;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.liberation.adapter.RecyclerBaseAdapter;
import com.evtedex.liberation.adapter.RecyclerBaseViewHolder;
import com.evtedex.liberation.adapter.RecylerOnItemClickListener;
import com.evtedex.liberation.model.RecycleViewItemData;

import java.util.List;

public class InterestAdapter extends RecyclerBaseAdapter<RecycleViewItemData> {

  private int positiveColor;
  private int negativeColor;
  private int zeroColor;
  /**
   * Status handed to FooterHolder on each footer bind; it starts at 0.
   */
  private int footerStatus = 0;

  public InterestAdapter(Context context) {
    super(context);
    initColors();
    initZeroColor();
  }

  private void initColors() {
    boolean isRed = SPUtility.getBoolean2SP("isRed");
    if (isRed) {
      positiveColor = context.getResources().getColor(R.color.SC9);
      negativeColor = context.getResources().getColor(R.color.SC8);
    } else {
      positiveColor = context.getResources().getColor(R.color.SC8);
      negativeColor = context.getResources().getColor(R.color.SC9);
    }
  }

  private void initZeroColor() {
    if (SPUtility.getBoolean2SP("isWhiteStyle")) {
      zeroColor = context.getResources().getColor(R.color.SC6);
    } else {
      zeroColor = context.getResources().getColor(R.color.SC3);
    }
  }

  /**
   * Appends without calling notifyDataSetChanged, so the caller has to refresh the view itself;
   * nothing happens if the base list is null.
   */
  public void addData(List<RecycleViewItemData> items) {
    if (datas != null) {
      datas.addAll(items);
    }
  }

  public void clearData() {
    if (datas != null) {
      datas.clear();
    }
  }

  public List<RecycleViewItemData> getData() {
    return datas;
  }

  public int getFooterStatus() {
    return footerStatus;
  }

  @Override
  public int getItemViewType(int position) {
    // Headers report 1 and the footer 2; other rows report their item's dataType, found by
    // subtracting the header count, so position 3 with one header reads datas index 2.
    if (isHeader(position)) {
      return 1;
    }
    if (isFooter(position)) {
      return 2;
    }
    return datas.get(position - getHeaderCount()).dataType;
  }

  @Override
  protected int getLayoutID(int viewType) {
    // Every view type, the footer included, inflates this same layout.
    return R.layout.item_interest;
  }

  @Override
  protected void onBindView(RecyclerBaseViewHolder holder, int position) {
    if (getItemViewType(position) == 2) {
      // The holder wrappers are created again on every bind instead of being cached with the view
      // holder.
      FooterHolder footerHolder = new FooterHolder(holder, context);
      footerHolder.setStatus(footerStatus);
    } else {
      RecycleViewItemData viewItemData = datas.get(position - getHeaderCount());
      InterestHolder interestHolder = new InterestHolder(holder);
      interestHolder.setColor(positiveColor, negativeColor, zeroColor);
      // The payload is cast to InterestModel, so every non-footer item has to carry one.
      interestHolder.setData((InterestModel) viewItemData.getT(), context, position);
    }
  }

  @Override
  public RecyclerBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return super.onCreateViewHolder(parent, viewType);
  }

  /**
   * A status change redraws the whole list, not just the footer row.
   */
  public void setFooterStatus(int status) {
    footerStatus = status;
    notifyDataSetChanged();
  }

  @Override
  public void setOnItemClickListener(RecylerOnItemClickListener onItemClickListener) {
    super.setOnItemClickListener(onItemClickListener);
  }
}
