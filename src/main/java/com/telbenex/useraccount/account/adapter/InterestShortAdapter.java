/*
 * Shows short-position interest details in a ListView whose rows put rate, interest, shares and
 * collateral columns in a horizontally scrollable container next to fixed symbol and date cells.
 * Each bound row's holder is kept in a shared set. When any row scrolls, its listener scrolls
 * every other stored row to the same x, tells an optional header listener and records the offset.
 * A header can push its own scroll into the rows through syncItemsOffsetX. The SwipeRefreshLayout
 * given to setRefreshLayout is handed to each row's scroll container on bind, and maxNumber caps
 * the row count.
 */
package com.telbenex.useraccount.account.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.model.InterestDetailShortModel;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.view.CustomizeScrollView;
import com.evtedex.commonlib.view.ThemeCompat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import me.grantland.widget.AutofitHelper;

public class InterestShortAdapter extends BaseAdapter {

  private final Context context;
  private final LayoutInflater inflater;
  private ArrayList items;
  private int zeroColor;
  public int maxNumber;
  /**
   * Last horizontal offset reported by any row's scroll; read back through getOffsetX.
   */
  private int offsetX;
  /**
   * Every holder bound so far; being a set, a recycled row's holder is stored only once however
   * often it is rebound.
   */
  private final Set holders = new HashSet();
  private SwipeRefreshLayout refreshLayout;
  private OnHeaderScrollViewListener headerScrollListener;

  public InterestShortAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
    this.items = new ArrayList();
    // Neutral color, used only when a row has no interest value.
    zeroColor = context.getResources().getColor(SPUtility.getBoolean2SP("isWhiteStyle") ? R.color.SC6 : R.color.SC3);
  }

  public void addItems(ArrayList<InterestDetailShortModel.DetailListBean> list) {
    if (list != null) {
      items.addAll(list);
      notifyDataSetChanged();
    }
  }

  public int getCount() {
    // Example: 12 items with maxNumber 8 shows 8 rows; maxNumber 0 shows all 12.
    return (items.size() <= maxNumber) || (maxNumber <= 0) ? items.size() : maxNumber;
  }

  public Object getItem(int position) {
    return items.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  public int getOffsetX() {
    return offsetX;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    InterestShortAdapter.ViewHolder viewHolder;
    if (convertView != null) {
      viewHolder = (InterestShortAdapter.ViewHolder) convertView.getTag();
    } else {
      // Inflating against the parent without attaching it lets the row keep the layout params
      // declared in its layout.
      convertView = inflater.inflate(R.layout.item_interest_short_detail, parent, false);
      viewHolder = InterestShortAdapter.ViewHolder.bindView(convertView);
      convertView.setTag(viewHolder);
    }

    // Keep all rows and the header scrolled to the same horizontal offset
    viewHolder.scrollContainer.setViewListener((scrollX, scrollY, oldScrollX, oldScrollY) -> {
      // The row that raised the event is skipped because it is already at this offset; other rows
      // get the same x with y held at 0.
      for (ViewHolder holder : (Set<ViewHolder>) holders) {
        if (holder != viewHolder) {
          holder.scrollContainer.scrollTo(scrollX, 0);
        }
      }

      // The listener is read when the event fires, so one set after binding still receives later
      // scrolls.
      OnHeaderScrollViewListener listener = InterestShortAdapter.this.headerScrollListener;
      if (listener != null) {
        listener.scrollTo(scrollX, scrollY);
      }

      offsetX = scrollX;
    });

    holders.add(viewHolder);
    // Even positions get the theme background at 0.4 alpha and odd positions get it at full alpha,
    // which stripes the rows.
    viewHolder.scrollContainer.setBackgroundColor(
        ThemeCompat.getColorWithAlpha(position % 2 == 0 ? 0.4F : 1.0F,
            ThemeCompat.attrResource(context.getTheme(), R.attr.backgroundColor)));
    // Set on every bind, so rows bound before setRefreshLayout pick the layout up the next time
    // they are drawn.
    viewHolder.scrollContainer.setRefreshLayout(refreshLayout);
    InterestDetailShortModel.DetailListBean detailListBean = (InterestDetailShortModel.DetailListBean) items
        .get(position);
    if (detailListBean != null) {
      viewHolder.symbol.setText(detailListBean.symbol);
      viewHolder.time.setText(detailListBean.i18nDate());
      // Example: a rate of 1.25 shows as "1.25%"; a null rate leaves the cell's earlier text in
      // place.
      if (detailListBean.rate != null) {
        viewHolder.rate.setText(
            BigDecimalUtility.toPlainString(detailListBean.rate) + "%");
      }

      BigDecimal interest = detailListBean.interest;
      if (interest != null) {
        viewHolder.interest.setText(BigDecimalUtility.toSplitString(interest));
        // Reapplies the layout's own text colors captured in bindView, undoing the neutral color a
        // recycled row may still have from a null interest.
        viewHolder.interest.setTextColor(viewHolder.interestColors);
      } else {
        viewHolder.interest.setText("--");
        viewHolder.interest.setTextColor(zeroColor);
      }

      if (detailListBean.quantity != null) {
        viewHolder.shares.setText(BigDecimalUtility.toSplitString(detailListBean.quantity));
      }

      if (detailListBean.collateral != null) {
        viewHolder.collateral.setText(BigDecimalUtility.toSplitString(detailListBean.collateral));
      }
    }

    return convertView;
  }

  public void removeItems() {
    items.clear();
    notifyDataSetChanged();
  }

  public void setHeaderScrollViewListener(InterestShortAdapter.OnHeaderScrollViewListener listener) {
    headerScrollListener = listener;
  }

  public void setItems(ArrayList<InterestDetailShortModel.DetailListBean> items) {
    if (items != null) {
      this.items = items;
      notifyDataSetChanged();
    }
  }

  public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
    this.refreshLayout = refreshLayout;
  }

  /**
   * Scrolls every stored row, including rows that are no longer on screen, to the given x.
   */
  public void syncItemsOffsetX(int scrollX) {
    for (ViewHolder holder : (Set<ViewHolder>) holders) {
      holder.scrollContainer.scrollTo(scrollX, 0);
    }
  }

  public static class ViewHolder {

    public TextView symbol;
    public TextView time;
    public CustomizeScrollView scrollContainer;
    public TextView rate;
    public TextView interest;
    /**
     * Text colors the layout gives the interest cell, kept so they can be restored after the row
     * was shown in zeroColor.
     */
    public ColorStateList interestColors;
    public TextView shares;
    public TextView collateral;

    public static InterestShortAdapter.ViewHolder bindView(View convertView) {
      InterestShortAdapter.ViewHolder viewHolder = new InterestShortAdapter.ViewHolder();
      viewHolder.symbol = (TextView) convertView.findViewById(R.id.label_symbol);
      viewHolder.time = (TextView) convertView.findViewById(R.id.label_time);
      viewHolder.scrollContainer = (CustomizeScrollView) convertView
          .findViewById(R.id.scroll_container);
      viewHolder.rate = (TextView) convertView.findViewById(R.id.rate);
      viewHolder.interest = (TextView) convertView.findViewById(R.id.interst);
      viewHolder.interestColors = viewHolder.interest.getTextColors();
      viewHolder.shares = (TextView) convertView.findViewById(R.id.shares);
      viewHolder.collateral = (TextView) convertView.findViewById(R.id.collateral);
      // Only the symbol cell autofits, with 8 as its smallest size.
      AutofitHelper.create(viewHolder.symbol).setMinTextSize(8.0F);
      return viewHolder;
    }
  }

  /**
   * Receives each row's scroll position so a header can follow the rows.
   */
  public interface OnHeaderScrollViewListener {

    void scrollTo(int x, int y);
  }
}
